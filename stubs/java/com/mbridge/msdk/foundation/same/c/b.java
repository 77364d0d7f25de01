// Stand-in for the ad SDK's image cache under its short name (com.mbridge.msdk.foundation.same.c.b).
package com.mbridge.msdk.foundation.same.c;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's image cache, one per process: a(context) gets it, a() empties it. The stand-in loads
 * no images, so there is nothing to keep; a() only logs.
 */
public class b {
    private static final b INSTANCE = new b();

    public static b a(Context context) {
        return INSTANCE;
    }

    public void a() {
        Log.d("M_SDK", "image cache cleared");
    }
}
