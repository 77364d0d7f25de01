/*
 * Describes the Jingdong ad integration for checking. It names four SDK ad classes (banner, feed,
 * interstitial and splash) and one activity to be declared in the manifest. It returns null for
 * assets, meta-data and resources, and an empty supported-type list.
 */
package com.valretix.room.jingdong.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Checker
public class JingdongChecker implements IChecker {
    @Override
    public String getName() {
        return "Jingdong";
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList("com.jd.ad.sdk.imp.banner.JadBanner","com.jd.ad.sdk.imp.feed.JadFeed",
                "com.jd.ad.sdk.imp.interstitial.JadInterstitial","com.jd.ad.sdk.imp.splash.JadSplash");
    }

    @Override
    public Collection<String> getAssets() {
        return null;
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Arrays.asList("com.jd.ad.sdk.activity.JadWebviewActivity");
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
        // Arrays.asList() with no arguments gives an empty fixed-size list, not null, unlike the
        // null-returning getters above.
        return Arrays.asList();
    }
}
