// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.jd.ad.sdk.model.error.JadError;

/**
 * SDK entry point. init records the config; the SDK counts as initialised once a config with a
 * non-empty app id has been given. Every load checks its request here first.
 */
public class JadYunSdk {
    private static final String TAG = "JadYunSdk";
    /** A load came before a successful init. */
    private static final int ERROR_NOT_INITIALISED = 10001;
    /** The request has no placement id. */
    private static final int ERROR_NO_PLACEMENT = 10002;

    private static volatile JadYunSdkConfig sConfig;

    public static void init(Application application, JadYunSdkConfig config) {
        sConfig = config;
        log("init: appId=" + config.appId + " initialised=" + isInitialised());
    }

    private static boolean isInitialised() {
        JadYunSdkConfig config = sConfig;
        return config != null && !TextUtils.isEmpty(config.appId);
    }

    /**
     * Checks a load request: returns the error it fails with, or null when it can be served.
     */
    public static JadError verifyRequest(String placementId) {
        JadError error = null;
        if (!isInitialised()) {
            error = new JadError(ERROR_NOT_INITIALISED, "SDK is not initialised");
        } else if (TextUtils.isEmpty(placementId)) {
            error = new JadError(ERROR_NO_PLACEMENT, "placement id is empty");
        }
        log("request " + placementId + ": " + (error == null ? "ok" : error.getMessage()));
        return error;
    }

    /** Logs only when the config enabled logging. */
    public static void log(String msg) {
        JadYunSdkConfig config = sConfig;
        if (config != null && config.enableLog) {
            Log.d(TAG, msg);
        }
    }
}
