/*
 * Registers Kuaishou adapter class names for Video, Splash, Interstitial, NativeV2 and Template in
 * a static table built once at class load. injectTo copies one type's key-to-class entries into a
 * caller's map, and getCheckerClassName returns the checker's class name. Banner and Feed have no
 * entry, so they inject nothing.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KuaishouChannelFactory {

    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        // Video adds two entries, Kuaishou_V2 and Kuaishou, each bound to its own class.
        channelInfos.add(new ChannelInfo("Kuaishou_V2", "com.valretix.room.kuaishou.platform.video.KuaiShouVideoV2"));
        channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room.kuaishou.platform.video.KuaiShouVideo"));
        sPlatform.put("Video", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room.kuaishou.platform.splash.KuaiShouSplash"));
        sPlatform.put("Splash", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        // Interstitial holds three distinct keys, so one call puts three entries: Kuaishou,
        // Kuaishou_CY_V2 and Kuaishou_CY.
        channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room.kuaishou.platform.interstitial.KuaiShouIntestitial"));
        channelInfos.add(new ChannelInfo("Kuaishou_CY_V2", "com.valretix.room.kuaishou.platform.interstitial.KuaiShou_CYInterstitialV2"));
        channelInfos.add(new ChannelInfo("Kuaishou_CY", "com.valretix.room.kuaishou.platform.interstitial.KuaiShou_CYInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
        //NativeV2
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room.kuaishou.platform.natived.KuaiShouNative"));
        sPlatform.put("NativeV2", channelInfos);
        //Template
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room.kuaishou.platform.express.KuaiShouTemplateAd"));
        sPlatform.put("Template", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.kuaishou.check.KuaiShouCheck";
    }

    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        // The cast holds because the static block stores only ArrayLists. An unknown type yields
        // null and returns early.
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        // Put replaces any value already stored under a key, such as Kuaishou from an earlier
        // Splash injection.
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
