/*
 * Lists, through IChecker, what this ad SDK integration declares: ad types, SDK class names,
 * manifest components, an XML resource and the platform name. Assets and metadata return null
 * rather than empty collections.
 */
package com.valretix.room.sigmob.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sigmob 平台的检查器
 *
 */
@Checker
public class SigmobChecker implements IChecker {

    @Override
    public Collection<String> getSupportType() {
        // Arrays.asList gives a fixed-size list; adding or removing entries throws.
        return Arrays.asList("Splash", "Video", "Interstitial");
    }

    @Override
    public Collection<String> getAssets() {
        // Null, not an empty collection, so callers must check before iterating; getMetaData below
        // works the same way.
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList("com.sigmob.sdk.SigmobFileProvider",
                "com.sigmob.windad.WindAds",
                "com.sigmob.windad.Splash.WindSplashAD",
                "com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Arrays.asList("com.sigmob.sdk.SigmobFileProvider",
                "com.sigmob.sdk.base.common.AdActivity");
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResource() {
        // Builds a new map on each call with one entry: resource type "xml" mapped to the single
        // name "sigmob_provider_paths".
        Map<String,List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("sigmob_provider_paths");
        map.put("xml",list);
        return map;
    }

    @Override
    public String getName() {
        return "Sigmob";
    }
}
