/*
 * Lists, for the core's IChecker, the five Toutiao SDK classes the app must contain. Every other
 * requirement method returns null. The @Checker annotation marks this class as a platform checker.
 */
package com.valretix.room.toutiao.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What the Toutiao platforms need in the app: the SDK classes of init, banner and draw feed.
 */
@Checker
public class ToutiaoChecker implements IChecker {
    @Override
    public String getName() {
        return "Toutiao";
    }

    @Override
    public Collection<String> getClassName() {
        // A fixed-size list from Arrays.asList, so a new required class is added by editing this
        // literal.
        return Arrays.asList("com.bytedance.sdk.openadsdk.TTAdSdk",
                "com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTAdNative",
                "com.bytedance.sdk.openadsdk.TTBannerAd",
                "com.bytedance.sdk.openadsdk.TTDrawFeedAd");
    }

    @Override
    public Collection<String> getAssets() {
        // Null rather than an empty list here and in the methods below; MobvistaChecker differs
        // only in naming a manifest activity.
        return null;
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return null;
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResource() {
        return null;
    }

    @Override
    public Collection<String> getSupportType() {
        return null;
    }
}
