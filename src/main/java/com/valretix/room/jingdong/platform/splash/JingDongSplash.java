/*
 * Loads and shows a JD splash ad. preload first sizes the request in dp so that its
 * width-to-height ratio falls inside the band given by getWHRatioLower and getWHRatioHigher, then
 * creates a JadSplash on the UI thread and starts loading it. The loaded event is raised only once
 * the SDK has rendered a view, which is kept in mAdView. show later adds that view to
 * mAdContainer, so it must come after the render callback. Subclasses change the band by
 * overriding the two ratio methods.
 */
package com.valretix.room.jingdong.platform.splash;

import android.util.Log;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

/**
 * 京东 v1.2.0
 */
@IChannel(key = "Jingdong", type = "Splash")
public class JingDongSplash extends BaseSplashPlatform {

    /**
     * Empty until init runs. init fills it from the runtime class name, so subclasses log under
     * their own name.
     */
    protected String TAG = "";
    /**
     * Set by calculateSize in preload and read when the UI-thread task builds the request params.
     */
    protected float requestWidthDP, requestHeightDP;
    /**
     * Holds the rendered splash view from onAdRenderSuccess. It stays null until then, and show
     * treats null as a failure.
     */
    private View mAdView;

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public int getStatusCode(String status) {
        // Every status maps to 0.
        return 0;
    }

    @Override
    public void init(String appId, String appKey, String thirdPartyBlockId, String blockId, int instanceId,
                     boolean hotLaunch, boolean isTest) {
        super.init(appId, appKey, thirdPartyBlockId, blockId, instanceId, hotLaunch, isTest);
        TAG = "ValretixAds_" + getClass().getSimpleName();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        calculateSize();
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams params = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位id
                        .setSupportDeepLink(true) // 设置是否支持DeepLink跳转
                        .setSize(requestWidthDP, requestHeightDP) // 单位是dp
                        .setTolerateTime(3.5f) // 设置容忍的超时时长
                        .setSkipTime(5) // 设置可跳过广告的时长
                        .build();
                JadSplash jadSplash = new JadSplash(getContext(), params, new SplashAdListener());
                jadSplash.loadAd();
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        // The null check runs on the calling thread; only adding the view is posted to the UI
        // thread.
        if (mAdView == null) {
            callShowFailedEvent(2010, "ad view is invalid");
        } else {
            report(4100);
            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdContainer.addView(mAdView);
                }
            });
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 计算广告宽高 单位是dp
     */
    private void calculateSize() {
        // Starts from the full screen size and trims one side only when the ratio lies outside the
        // band, which includes both ends.
        float lowerRatio = getWHRatioLower();
        float higherRatio = getWHRatioHigher();
        float width = ScreenUtil.getScreenWidthDP(getContext());
        float height = ScreenUtil.getScreenHeightDP(getContext());
        requestWidthDP = width;
        requestHeightDP = height;
        float ratio = requestWidthDP / requestHeightDP;
        LogUtil.i(TAG, "origin size: width=" + requestWidthDP + " height=" + requestHeightDP);
        if (ratio >= lowerRatio && ratio <= higherRatio) {
            return;
        }
        // When the screen is too tall, height shrinks to fit the lower ratio, minus 1 dp. For a
        // 360 x 800 dp screen the ratio is 0.45, below 0.62, so height becomes 360 / 0.62 - 1,
        // about 579.6, for a ratio of about 0.621.
        if (ratio < lowerRatio) {
            requestHeightDP = requestWidthDP / lowerRatio - 1;
        } else {
            // When the screen is too wide, width shrinks to fit the higher ratio, minus 1 dp. For
            // 800 x 1000 dp the ratio of 0.8 is above 0.75, so width becomes 1000 * 0.75 - 1 =
            // 749.
            requestWidthDP = requestHeightDP * higherRatio - 1;
        }
        LogUtil.i(TAG, "adjust size: width=" + requestWidthDP + " height=" + requestHeightDP);
    }

    protected float getWHRatioLower() {
        return 0.62f;
    }

    protected float getWHRatioHigher() {
        return 0.75f;
    }

    /**
     * 开屏广告回调监听
     */
    private class SplashAdListener implements JadListener {

        @Override
        public void onAdLoadSuccess() {
            // Load success only logs. The loaded event waits for onAdRenderSuccess, because show
            // needs the rendered view.
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdLoadFailed(int code, String errMsg) {
            LogUtil.e(TAG, "onAdLoadFailed: " + code + " " + errMsg);
            callLoadFailedEvent(1800, code + " " + errMsg);
        }

        @Override
        public void onAdRenderSuccess(View adView) {
            LogUtil.i(TAG, "onAdRenderSuccess: " + mUniqueKey);
            mAdView = adView;
            callAdEvent(2);
        }

        @Override
        public void onAdRenderFailed(int code, String errMsg) {
            LogUtil.e(TAG, "onAdRenderFailed: " + code + " " + errMsg);
            // A render failure is reported through the show-failure path, not as a load failure.
            callShowFailedEvent(2600, code + " " + errMsg);
        }

        @Override
        public void onAdExposure() {
            LogUtil.i(TAG, "onAdExposure: " + mUniqueKey);
            callAdEvent(4);
        }

        @Override
        public void onAdClicked() {
            Log.i(TAG, "onAdClicked: " + mUniqueKey);
            callAdEvent(8);
        }


        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed: " + mUniqueKey);
            callAdEvent(16);
        }
    }


}
