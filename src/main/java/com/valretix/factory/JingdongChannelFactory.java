/*
 * Registers Jingdong adapter class names for Banner, Interstitial, NativeV2, Template and Splash
 * in a static table built once at class load. injectTo copies the entries for one event type into
 * a caller's map. Every type but Splash uses the single Jingdong key. There are no Video or Feed
 * entries, so those types inject nothing.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingdongChannelFactory {

    /**
     * Shared by every call and filled only in the static block below.
     */
    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Banner
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Jingdong", "com.valretix.room.jingdong.platform.banner.JingDongBanner"));
        sPlatform.put("Banner", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Jingdong", "com.valretix.room.jingdong.platform.interstitial.JingDongInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
        //NativeV2
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Jingdong", "com.valretix.room.jingdong.platform.natived.JingDongNative"));
        sPlatform.put("NativeV2", channelInfos);
        //Template
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Jingdong", "com.valretix.room.jingdong.platform.express.JingDongExpress"));
        sPlatform.put("Template", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        // Jingdong and Jingdong_V2 are distinct keys for two splash classes, so both go into the
        // target map.
        channelInfos.add(new ChannelInfo("Jingdong", "com.valretix.room.jingdong.platform.splash.JingDongSplash"));
        channelInfos.add(new ChannelInfo("Jingdong_V2", "com.valretix.room.jingdong.platform.splash.JingDongSplashV2"));
        sPlatform.put("Splash", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.jingdong.check.JingdongChecker";
    }

    /**
     * Returns quietly on a null map or an unregistered type; neither case throws or creates an
     * entry.
     */
    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        // Injecting Banner and then Template into one map leaves only JingDongExpress under
        // Jingdong, since put replaces the earlier value.
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
