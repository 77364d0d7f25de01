/*
 * Builds a static table, once at class load, from six event types to adapter class names under
 * this platform's key. injectTo copies the entry for one requested type into a caller's map.
 * Because every type shares that key, injecting Video and then Banner into one map leaves only
 * AdxBannerAd under Valretix.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each registered event type maps to a single "Valretix" key. There is no "Feed" entry, so Feed
 * injects nothing.
 */
public class ValretixChannelFactory {

    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Valretix", "com.valretix.room.valretix.platform.video.ValretixVideo"));
        sPlatform.put("Video", channelInfos);
        //Banner
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Valretix", "com.valretix.room.valretix.platform.banner.AdxBannerAd"));
        sPlatform.put("Banner", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Valretix", "com.valretix.room.valretix.platform.splash.ValretixSplash"));
        sPlatform.put("Splash", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Valretix", "com.valretix.room.valretix.platform.interstitial.ValretixInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
        //NativeV2
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Valretix", "com.valretix.room.valretix.platform.natived.MGFixedNativeAd"));
        sPlatform.put("NativeV2", channelInfos);
        //Template
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Valretix", "com.valretix.room.valretix.platform.express.MGExpressNativeAd"));
        sPlatform.put("Template", channelInfos);
    }

    /**
     * Returns an empty string instead of the qualified checker class name the other factories
     * give.
     */
    public static String getCheckerClassName() {
        return "";
    }

    /**
     * A null map or an unregistered type returns at once. The map is never cleared, so existing
     * entries under other keys stay in place.
     */
    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        // The cast holds since the static block stores only ArrayLists in this private map.
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
