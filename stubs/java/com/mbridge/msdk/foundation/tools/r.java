// Stand-in for the ad SDK's log tool under its short name (com.mbridge.msdk.foundation.tools.r).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** The SDK's logging, onto Android's log: d is debug, b is an error with its cause. */
public class r {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg, Throwable tr) {
        LogUtils.e(tag, msg, tr);
    }
}
