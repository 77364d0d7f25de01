// Stand-in for the Kuaishou ad SDK used by the Valretix adapters.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * SDK entry point. init succeeds for a config with a non-empty app id; the load manager is
 * handed out only after that.
 */
public class KsAdSDK {
    private static volatile KsLoadManager sLoadManager;

    /** Returns whether the SDK is initialised. */
    public static synchronized boolean init(Context context, SdkConfig config) {
        if (sLoadManager == null && !TextUtils.isEmpty(config.appId)) {
            sLoadManager = new KsLoadManager();
        }
        Log.d("KsAdSDK", "init: appId=" + config.appId + " initialised=" + (sLoadManager != null));
        return sLoadManager != null;
    }

    /** The load manager, or null before a successful init. */
    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
