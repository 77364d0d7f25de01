// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * SDK entry point. init succeeds for a config with a non-empty app id; the ad manager is handed
 * out only after that.
 */
public class TTAdSdk {
    private static volatile TTAdManager sManager;

    /** Returns whether the SDK is initialised. */
    public static synchronized boolean init(Context context, TTAdConfig config) {
        if (sManager == null && !TextUtils.isEmpty(config.appId)) {
            sManager = new TTAdManager();
        }
        Log.d("TTAdSdk", "init: appId=" + config.appId + " appName=" + config.appName
                + " initialised=" + (sManager != null));
        return sManager != null;
    }

    /** The ad manager, or null before a successful init. */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}
