/*
 * Starts the MBridge SDK for the shared platform SDK manager. realInit posts the work to
 * mMainHandler. On the main thread it builds a configuration map from mAppSecret and the given app
 * key, then calls init with mContext. The SDK's success or failure goes to the InitCallback, and
 * getChecker supplies the matching checker.
 */
package com.valretix.room.mobvista.platform.thirdparty;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.mobvista.check.MobvistaChecker;

import java.util.Map;

/**
 * MTG SDK 的初始化管理器
 *
 */
public class MTGSDKManager extends BasePlatformSDKManager {

    /**
     * 初始化MTG广告平台
     * @param appKey 第三方平台的ID
     * @param callback 接收初始化到结果
     */
    @Override
    protected void realInit(final String appKey, final InitCallback callback) {
        // The try wraps only the post call; code inside run executes later on the main thread,
        // outside this catch.
        try {
            mMainHandler.post(new Runnable(){

                @Override
                public void run() {
                    LogUtil.d("ValretixAds_" + MTGSDKManager.class.getSimpleName(), "realInit: appkey=" + appKey);
                    MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                    Map<String, String> map = sdk.getMBConfigurationMap(mAppSecret, appKey);

                    sdk.init(map, mContext, new SDKInitStatusListener() {
                        @Override
                        public void onInitFail() {
                            // The callback may be null, so every path checks it before reporting.
                            if (callback != null) {
                                // The SDK failure callback carries no detail, so a fixed code 6700
                                // and text are sent; the catch below uses the same code with the
                                // exception message.
                                callback.onError(6700, "unknown reason");
                            }
                        }

                        @Override
                        public void onInitSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            });
        } catch(Exception e) {
            if (callback != null) {
                callback.onError(6700, e.getMessage());
            }
        }
    }

    @Override
    protected IChecker getChecker() {
        return new MobvistaChecker();
    }

    @Override
    public Object getSDKController() {
        // Returns null as the controller object.
        return null;
    }
}
