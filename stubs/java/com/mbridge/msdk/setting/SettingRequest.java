// Stand-in for the ad SDK's SettingRequest (com.mbridge.msdk.setting).
package com.mbridge.msdk.setting;

import android.content.Context;
import android.util.Log;

/** Fetches an app's setting; the stand-in has no server and records a fresh setting at once. */
public class SettingRequest {
    private static final String TAG = "SettingRequest";

    public void request(Context context, String appId, String appKey) {
        Log.i(TAG, "setting request: app " + appId);
        SettingManager.getInstance().saved(appId);
    }
}
