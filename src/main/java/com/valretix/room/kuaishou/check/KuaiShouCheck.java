/*
 * Lists what a Kuaishou SDK integration needs so a checker can verify it: SDK class names,
 * manifest components and resources grouped by type. The class is marked with @Checker and names
 * itself "Kuaishou". Assets, meta-data and supported types are returned as null rather than as
 * empty collections.
 */
package com.valretix.room.kuaishou.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @desc 快手校验类
 */
@Checker
public class KuaiShouCheck implements IChecker {

    @Override
    public Collection<String> getAssets() {
        // Null rather than an empty collection, so consumers must null-check.
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it.
        return Arrays.asList(
                "com.kwad.sdk.api.KsAdSDK",
                "com.kwad.sdk.api.KsLoadManager",
                "com.kwad.sdk.api.KsFullScreenVideoAd",
                "com.kwad.sdk.api.KsScene",
                "com.kwad.sdk.api.KsFeedAd",
                "com.kwad.sdk.api.KsFullScreenVideoAd"
        );
    }

    @Override
    public Collection<String> getManifestDeclare() {
        // Binary class names of the activities, services and file provider that must be declared;
        // "$" separates a nested class from its outer class.
        return Arrays.asList(
                "com.kwad.sdk.api.proxy.app.AdWebViewActivity",
                "com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity",
                "com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity",
                "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity",
                "com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity",
                "com.kwad.sdk.api.proxy.app.FeedDownloadActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$DeveloperConfigActivity",
                "com.kwad.sdk.api.proxy.app.DownloadService",
                "com.kwad.sdk.api.proxy.app.FileDownloadService$SeparateProcessService",
                "com.kwad.sdk.api.proxy.app.AdSdkFileProvider");
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public String getName() {
        return "Kuaishou";
    }

    @Override
    public Map<String, List<String>> getResource() {


        // Keys are Android resource type folders ("drawable", "layout", "xml") and values are
        // resource entry names. A new map is built on every call, so callers may change it freely.
        Map<String, List<String>> map = new HashMap<>();

        List<String> drawables = new ArrayList<>();
        drawables.add("ksad_notification_progress");
        drawables.add("ksad_video_actionbar_app_progress");
        drawables.add("ksad_feed_download_progress");
        drawables.add("ksad_draw_download_progress");
        drawables.add("ksad_video_install_bg");

        List<String> layouts = new ArrayList<>();
        layouts.add("ksad_feed_video_palyer_controller");
        layouts.add("ksad_draw_video_tailframe");
        layouts.add("ksad_activity_reward_video");
        layouts.add("ksad_activity_fullscreen_video");

        List<String> xmls = new ArrayList<>();
        xmls.add("ksad_file_paths");

        map.put("drawable", drawables);
        map.put("layout", layouts);
        map.put("xml", xmls);

        return map;
    }

    @Override
    public Collection<String> getSupportType() {
        return null;
    }
}
