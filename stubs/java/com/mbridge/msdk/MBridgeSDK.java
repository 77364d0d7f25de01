// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK entry point, obtained from MBridgeSDKFactory. init succeeds when the configuration holds a
 * non-empty app id and app key, and then hands them with the context to the SDK's controller.
 */
public class MBridgeSDK {
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    /** The configuration that init takes. */
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    /** Answers on the main thread. */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        final boolean ok = !TextUtils.isEmpty(config.get(APP_ID)) && !TextUtils.isEmpty(config.get(APP_KEY));
        Log.d("MBridgeSDK", "init: appId=" + config.get(APP_ID) + " ok=" + ok);
        if (ok) {
            SdkController.getInstance().init(context.getApplicationContext(), config.get(APP_ID), config.get(APP_KEY));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail();
            }
        });
    }
}
