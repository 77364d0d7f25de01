// Stand-in for the ad SDK's LogUtils (com.mbridge.msdk.foundation.tools).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** The SDK's logging, onto Android's log. */
public class LogUtils {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
