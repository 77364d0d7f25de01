/*
 * Registers Baidu adapter class names for the Video, Banner, Splash and Feed event types in a
 * static table built once at class load. injectTo copies the entries for one type into a caller's
 * map, and getCheckerClassName returns a fixed checker name. Video, Banner and Splash share the
 * Baidu key, so injecting several of them into one map keeps only the last class name. The entries
 * are bean ChannelInfo pairs, not the dynamic ChannelInfo name list.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduChannelFactory {

    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Baidu", "com.valretix.room.baidu.platform.video.BaiduVideo"));
        sPlatform.put("Video", channelInfos);
        //Banner
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Baidu", "com.valretix.room.baidu.platform.banner.BaiduBanner"));
        sPlatform.put("Banner", channelInfos);
        //Splash
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Baidu", "com.valretix.room.baidu.platform.splash.BaiduSplash"));
        sPlatform.put("Splash", channelInfos);
        //Feed
        channelInfos = new ArrayList<>();
        // Feed uses Baidu_V2, so it is the only type that adds a key other than Baidu.
        channelInfos.add(new ChannelInfo("Baidu_V2", "com.valretix.room.baidu.platform.feed.BaiduVideoFeed"));
        sPlatform.put("Feed", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.baidu.check.BaiduChecker";
    }

    public static void injectTo(String eventType, Map channelTobGroup) {
        if (channelTobGroup == null) {
            return;
        }
        List<ChannelInfo> channelInfos = (ArrayList<ChannelInfo>) sPlatform.get(eventType);
        if (channelInfos == null) {
            return;
        }
        for (ChannelInfo channelInfo : channelInfos) {
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
