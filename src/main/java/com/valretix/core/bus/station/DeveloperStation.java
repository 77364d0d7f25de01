package com.valretix.core.bus.station;

import android.util.Log;

import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdStation;
import com.valretix.platform.base.BasicPlatform;

/**
 * Station of the developer mode: it logs every event it receives, such as the debug info (8195)
 * that AdBus.postDebugInfo posts.
 */
public class DeveloperStation implements AdStation {

    private static final String TAG = "ValretixAds_DeveloperStation";

    /**
     * Logged whatever the debug flag says: this station exists only in developer mode.
     */
    @Override
    public void onArrival(AdEvent event) {
        if (event.getWhat() == 8195) {
            Log.i(TAG, "debug info: " + event.getMsg());
            return;
        }
        StringBuilder builder = new StringBuilder("event ").append(event.getWhat())
                .append(" code=").append(event.getCode())
                .append(" msg=").append(event.getMsg())
                .append(" params=").append(event.getParams());
        if (event.getPlatform() != null) {
            builder.append(getBaseInfoString(event.getPlatform()));
        }
        Log.i(TAG, builder.toString());
    }

    /**
     * The platform's identity: name, level, our and the third party's block ids, ad type.
     */
    public static String getBaseInfoString(BasicPlatform platform) {
        return " [name=" + platform.getName()
                + ", level=" + platform.getThirdPartyLevel()
                + ", blockId=" + platform.getMediaBlockId()
                + ", thirdPartyBlockId=" + platform.getThirdPartyBlockId()
                + ", type=" + platform.getPlatformTypeName() + "]";
    }
}
