// Stand-in for the ad SDK's SdkController (com.mbridge.msdk.foundation.controller).
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

/**
 * The SDK's process-wide state: the context it runs in (its package names the resources that
 * are looked up by name) and the app id and key it was initialised with.
 */
public class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    private Context mContext;
    private String mAppId;
    private String mAppKey;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    /** What the SDK's init hands over: the context, app id and app key. */
    public void init(Context context, String appId, String appKey) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /** The context's package name, or null before a context is set. */
    public String getPackageName() {
        return mContext == null ? null : mContext.getPackageName();
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
