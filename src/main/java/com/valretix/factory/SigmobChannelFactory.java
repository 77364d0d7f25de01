/*
 * Registers Sigmob adapter class names for Video, Splash and Interstitial in a static table built
 * once at class load. injectTo copies one event type's entries into a caller's map. Banner,
 * NativeV2, Template and Feed have no entry, so they inject nothing.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobChannelFactory {

    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Sigmob", "com.valretix.room.sigmob.platform.video.SigMobVideo"));
        sPlatform.put("Video", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Sigmob", "com.valretix.room.sigmob.platform.splash.SigMobSplash"));
        sPlatform.put("Splash", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        // Interstitial is the only type with two keys, Sigmob_V2 and Sigmob, so it adds two
        // entries.
        channelInfos.add(new ChannelInfo("Sigmob_V2", "com.valretix.room.sigmob.platform.interstitial.SigmobInterstitialV2"));
        channelInfos.add(new ChannelInfo("Sigmob", "com.valretix.room.sigmob.platform.interstitial.SigmobInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.sigmob.check.SigmobChecker";
    }

    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        // Put overwrites an existing value under the same key, for example Sigmob from an earlier
        // Video call.
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
