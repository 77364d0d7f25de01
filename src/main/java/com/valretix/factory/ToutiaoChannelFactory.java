/*
 * Registers Toutiao adapter class names for Video, Banner, Splash, NativeV2, Interstitial,
 * Template and Feed in a static table built once at class load. injectTo copies every key-to-class
 * pair of one event type into a caller's map. A null map or an unregistered type returns with no
 * change. Keys vary by suffix, and one call can add up to eight entries.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToutiaoChannelFactory {

    /**
     * Raw map from event type to an ArrayList of bean ChannelInfo pairs. Only the static block
     * writes it, which is why the cast in injectTo holds.
     */
    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room.toutiao.platform.video.ToutiaoVideoV2"));
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.video.ToutiaoVideo"));
        sPlatform.put("Video", channelInfos);
        //Banner
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room.toutiao.platform.banner.Toutiao2Banner"));
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.banner.ToutiaoBanner"));
        sPlatform.put("Banner", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.splash.ToutiaoSplash"));
        sPlatform.put("Splash", channelInfos);
        //NativeV2
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.nativead.FixedToutiaoNativeAd"));
        sPlatform.put("NativeV2", channelInfos);
        //Interstitial
        channelInfos = new ArrayList<>();
        // Interstitial holds eight distinct keys. Underscore and hyphen forms such as Toutiao_CY
        // and Toutiao-CY, or Toutiao_CY_V2 and Toutiao-CY_V2, are separate keys bound to different
        // classes.
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.interstitial.ToutiaoInterstitial"));
        channelInfos.add(new ChannelInfo("Toutiao_CY_V2", "com.valretix.room.toutiao.platform.interstitial.Toutiao_CY_V2Interstitial"));
        channelInfos.add(new ChannelInfo("Toutiao-CY", "com.valretix.room.toutiao.platform.interstitial.ToutiaoVideoInterstitial"));
        channelInfos.add(new ChannelInfo("Toutiao_CY_V3", "com.valretix.room.toutiao.platform.interstitial.Toutiao_CYInterstitialV3"));
        channelInfos.add(new ChannelInfo("Toutiao-CY_V2", "com.valretix.room.toutiao.platform.interstitial.ToutiaoVideoV2Interstitial"));
        channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room.toutiao.platform.interstitial.Toutiao2Interstitial"));
        channelInfos.add(new ChannelInfo("Toutiao_V3", "com.valretix.room.toutiao.platform.interstitial.ToutiaoInterstitial3"));
        channelInfos.add(new ChannelInfo("Toutiao_CY", "com.valretix.room.toutiao.platform.interstitial.Toutiao_CYInterstitial"));
        sPlatform.put("Interstitial", channelInfos);
        //Template
        channelInfos = new ArrayList<>();
        // Template binds Toutiao and Toutiao_V2 to two different classes.
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.nativead.ExpressTTNativeAd"));
        channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room.toutiao.platform.nativead.TTDrawExpress"));
        sPlatform.put("Template", channelInfos);
        //Feed
        channelInfos = new ArrayList<>();
        // Feed adds three entries, Toutiao_V2, Toutiao_V3 and Toutiao, each bound to its own
        // class.
        channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room.toutiao.platform.feed.TTDrawFeed"));
        channelInfos.add(new ChannelInfo("Toutiao_V3", "com.valretix.room.toutiao.platform.feed.TTExpressDrawFeed"));
        channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room.toutiao.platform.feed.TTFeedAdAdapter"));
        sPlatform.put("Feed", channelInfos);
    }

    /**
     * Fixed qualified name of the checker class; this class only returns it and never loads it.
     */
    public static String getCheckerClassName() {
        return "com.valretix.room.toutiao.check.ToutiaoChecker";
    }

    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        // For Splash on an empty map, the result is one entry: Toutiao to ToutiaoSplash. A later
        // Video call replaces that value with ToutiaoVideo, since both use the Toutiao key, and
        // also adds Toutiao_V2.
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
