/*
 * Wraps the JD ad SDK as a platform SDK manager. It supplies a JingdongChecker, keeps the
 * Application only through a weak reference, and has no controller object to return. On realInit
 * it builds a JadYunSdkConfig from the inherited mAppKey and the debug flag, initializes the SDK
 * on the main thread, and then reports success.
 */
package com.valretix.room.jingdong.thirdparty;

import android.app.Application;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.core.check.IChecker;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.jingdong.check.JingdongChecker;

import java.lang.ref.WeakReference;

/**
 *
 * @desc 京东SDK包装类
 */

public class JingDongSDKManager extends BasePlatformSDKManager {

    private final static String TAG = "ValretixAds_JingDongSDKManager";
    /**
     * Weak, so this manager does not keep the Application alive; if it has been collected, get()
     * yields null at init time.
     */
    private WeakReference<Application> mApplication;

    public JingDongSDKManager(Application application) {

        mApplication = new WeakReference<>(application);
    }

    @Override
    protected IChecker getChecker() {

        return new JingdongChecker();
    }

    @Override
    public Object getSDKController() {
        //京东 SDK没有提供所谓的SDK controller 对象
        return null;
    }

    @Override
    protected void realInit(String mediaKey, final InitCallback callback) {

        // Both init and the success callback run later on the UI thread, not inside the caller's
        // stack.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                        .setAppId(mAppKey)
                        .setEnableLog(ClientProperties.isDebug)
                        .build();
                JadYunSdk.init(mApplication.get(), config);
                // There is no failure branch, so the callback reports success as soon as init
                // returns.
                callback.onSuccess();
            }
        });
    }

}
