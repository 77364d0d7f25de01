// Stand-in for the ad SDK's AppWallRequest (com.mbridge.msdk.appwall.net.request).
package com.mbridge.msdk.appwall.net.request;

import android.content.Context;
import android.util.Log;

/** Asks the ad server for a unit's wall; the stand-in has no server and logs the request. */
public class AppWallRequest {
    private static final String TAG = "AppWallRequest";

    public AppWallRequest(Context context) {
    }

    public void request(String appId, String appKey, String unitId) {
        Log.i(TAG, "wall request: app " + appId + ", unit " + unitId);
    }
}
