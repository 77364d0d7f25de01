package com.valretix.room.kuaishou.platform.thirdparty;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.valretix.core.check.IChecker;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.kuaishou.check.KuaiShouCheck;

/**
 * Initialises the Kuaishou SDK with the platform's app key. The platforms reach the SDK through
 * KsAdSDK.getLoadManager(), so there is no controller object.
 */
public class KuaiShouSDKManager extends BasePlatformSDKManager {

    @Override
    protected IChecker getChecker() {
        return new KuaiShouCheck();
    }

    @Override
    public Object getSDKController() {
        return null;
    }

    @Override
    protected void realInit(final String appKey, final InitCallback callback) {
        // The SDK is initialised on the UI thread, and the callback answers there.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkConfig config = new SdkConfig.Builder().appId(appKey).build();
                if (KsAdSDK.init(mContext, config)) {
                    callback.onSuccess();
                } else {
                    callback.onError(6700, "Kuaishou SDK init failed");
                }
            }
        });
    }
}
