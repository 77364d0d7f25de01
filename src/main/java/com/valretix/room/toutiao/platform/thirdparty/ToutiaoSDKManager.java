package com.valretix.room.toutiao.platform.thirdparty;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.toutiao.check.ToutiaoChecker;

/**
 * Initialises the Toutiao SDK through ToutiaoManagerHolder. Its controller is the TTAdManager,
 * kept by the instance SDKCenter registered first, so a fresh manager answers with it too.
 */
public class ToutiaoSDKManager extends BasePlatformSDKManager<TTAdManager> {

    private TTAdManager mTTAdManager;

    @Override
    protected IChecker getChecker() {
        return new ToutiaoChecker();
    }

    /**
     * Null until an init has succeeded.
     */
    @Override
    public TTAdManager getSDKController() {
        return ((ToutiaoSDKManager) that).mTTAdManager;
    }

    @Override
    protected void realInit(final String appKey, final InitCallback callback) {
        // The SDK is initialised on the UI thread, and the callback answers there.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTAdManager = ToutiaoManagerHolder.getInstance(appKey,
                        PackageUtil.getAppName(mContext), mContext);
                if (mTTAdManager != null) {
                    callback.onSuccess();
                } else {
                    callback.onError(6700, "Toutiao SDK init failed");
                }
            }
        });
    }
}
