/*
 * Maps only the Video event type, in a static table filled once at class load, to one Alliance key
 * and adapter class name, which injectTo copies into a caller's map. Any other event type, or a
 * null map, changes nothing.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllianceChannelFactory {

    private static final Map sPlatform = new HashMap();

    static {
        List<ChannelInfo> channelInfos = null;
        //Video
        channelInfos = new ArrayList<>();
        channelInfos.add(new ChannelInfo("Alliance", "com.valretix.room.alliance.platform.video.AAV"));
        sPlatform.put("Video", channelInfos);
    }

    public static String getCheckerClassName() {
        return "com.valretix.room.alliance.check.AllianceChecker";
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
            // Map.put replaces any earlier value under the Alliance key, so calling twice still
            // leaves one entry.
            channelTobGroup.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
        }
    }
}
