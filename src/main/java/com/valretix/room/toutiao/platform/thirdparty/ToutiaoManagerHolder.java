package com.valretix.room.toutiao.platform.thirdparty;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valretix.commom.utils.LogUtil;

/**
 * Hands out the Toutiao SDK's TTAdManager, initialising the SDK on first use.
 */
public class ToutiaoManagerHolder {
    private static final String TAG = "ValretixAds_ToutiaoManagerHolder";

    /**
     * Initialises the SDK with the app id and name unless it already is; the first successful
     * init fixes the app id. Returns null when the SDK cannot be initialised.
     */
    public static synchronized TTAdManager getInstance(String appKey, String appName, Context context) {
        if (TTAdSdk.getAdManager() == null) {
            TTAdConfig config = new TTAdConfig.Builder().appId(appKey).appName(appName).build();
            if (!TTAdSdk.init(context.getApplicationContext(), config)) {
                LogUtil.w(TAG, "Toutiao SDK init failed, appKey=" + appKey);
            }
        }
        return TTAdSdk.getAdManager();
    }
}
