/*
 * Registers Mobvista adapter class names for Video, Banner, Splash, Interstitial, Template and
 * Feed in a static table built once at class load. injectTo copies one event type's entries into a
 * caller's map. NativeV2 has no entry and injects nothing. Every type but Interstitial uses the
 * single Mobvista key.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobvistaChannelFactory {

    /**
     * Maps each event type to an ArrayList and is written only by the static block.
     */
    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Mobvista", "com.valretix.room.mobvista.platform.video.MintegralVideo"));
        sPlatform.put("Video", channelInfos);
        //Banner
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Mobvista", "com.valretix.room.mobvista.platform.banner.MintegralBannerAdapter"));
        sPlatform.put("Banner", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Mobvista", "com.valretix.room.mobvista.platform.splash.MTGSplash"));
        sPlatform.put("Splash", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Mobvista", "com.valretix.room.mobvista.platform.interstitial.MintegralInterstitial"));
        // Mobvista_CY and Mobvista-CY differ only in underscore versus hyphen, yet they are
        // separate keys bound to different classes. An Interstitial call therefore adds both next
        // to Mobvista.
        channelInfos.add(new ChannelInfo("Mobvista_CY", "com.valretix.room.mobvista.platform.interstitial.Mintegral_CYInterstitial"));
        channelInfos.add(new ChannelInfo("Mobvista-CY", "com.valretix.room.mobvista.platform.interstitial.MintegralVideoInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
        //Template
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Mobvista", "com.valretix.room.mobvista.platform.nativead.ExpressMintegralNativeAdAdapter"));
        sPlatform.put("Template", channelInfos);
        //Feed
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Mobvista", "com.valretix.room.mobvista.platform.feed.MTGFeedAdAdapter"));
        sPlatform.put("Feed", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.mobvista.check.MobvistaChecker";
    }

    /**
     * Does nothing for a null map or an event type missing from the table.
     */
    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        // Injecting Video and then Feed into one map leaves MTGFeedAdAdapter under Mobvista, as
        // put replaces the first value.
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
