/*
 * Registers GDT adapter class names for Video, Banner, Splash, NativeV2, Interstitial and Template
 * in a static table built once at class load. On request, it copies one type's key-to-class
 * entries into a caller's map. Every type except Splash lists several keys, drawn from GDT,
 * GDT_V2, GDT_New, GDT_CY and GDT_V3, so one call can add several entries. Feed has no entry and
 * injects nothing.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDTChannelFactory {

    /**
     * Raw map from event type to an ArrayList of bean ChannelInfo pairs. The cast in injectTo
     * holds because only the static block writes to it.
     */
    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room.gdt.platform.video.GDTExpressVideo"));
        channelInfos.add(new ChannelInfo("GDT", "com.valretix.room.gdt.platform.video.GDTVideo"));
        sPlatform.put("Video", channelInfos);
        //Banner
        channelInfos = new ArrayList<>();
        // GDT_V2 and GDT_New are two keys for the same banner class, so either key resolves to
        // GDT2Banner after injection.
        channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room.gdt.platform.banner.GDT2Banner"));
        channelInfos.add(new ChannelInfo("GDT_New", "com.valretix.room.gdt.platform.banner.GDT2Banner"));
        sPlatform.put("Banner", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("GDT", "com.valretix.room.gdt.platform.splash.GDTSplash"));
        sPlatform.put("Splash", channelInfos);
        //NativeV2
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("GDT", "com.valretix.room.gdt.platform.nativead.FixedGDTNativeAd"));
        channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room.gdt.platform.nativead.FixedGDTNativeAdV2"));
        sPlatform.put("NativeV2", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        // GDT_V2 and GDT both map to GDT2Interstitial, while GDT_CY gets its own class.
        channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room.gdt.platform.interstitial.GDT2Interstitial"));
        channelInfos.add(new ChannelInfo("GDT", "com.valretix.room.gdt.platform.interstitial.GDT2Interstitial"));
        channelInfos.add(new ChannelInfo("GDT_CY", "com.valretix.room.gdt.platform.interstitial.GDT_CYInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
        //Template
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("GDT_V3", "com.valretix.room.gdt.platform.nativead.ExpressGDTNativeAdV3"));
        channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room.gdt.platform.nativead.ExpressGDTNativeAdV2"));
        channelInfos.add(new ChannelInfo("GDT", "com.valretix.room.gdt.platform.nativead.ExpressGDTNativeAd"));
        sPlatform.put("Template", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.gdt.check.GDTChecker";
    }

    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        // Entries are put in list order, and the keys within each list are distinct, so no entry
        // overwrites another from the same list.
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
