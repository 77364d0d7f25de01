// Stand-in for the ad SDK's WallReporter (com.mbridge.msdk.appwall.report).
package com.mbridge.msdk.appwall.report;

import android.content.Context;
import android.util.Log;

/** Reports the wall's own events; the stand-in logs them. */
public class WallReporter {
    private static final String TAG = "WallReporter";

    public WallReporter(Context context) {
    }

    public void reportClose(String unitId, String appId) {
        Log.i(TAG, "close of unit " + unitId + ", app " + appId);
    }
}
