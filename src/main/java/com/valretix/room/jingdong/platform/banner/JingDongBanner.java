/*
 * Adapts the Jingdong SDK banner to the base banner platform. load() sizes the banner, then
 * through MainThreadScheduler.runOnUiThread builds placement parameters and starts a JadBanner
 * load. The listener turns SDK callbacks into base-class events and stores the rendered view on
 * render success. show() reports 4100 and adds that stored view to the caller's container, so it
 * expects onAdRenderSuccess to have run first. destroy() drops the view and destroys the SDK
 * banner.
 */
package com.valretix.room.jingdong.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

public class JingDongBanner extends BaseBannerPlatform {
    private static final String TAG = "ValretixAds_JingDongBanner";
    /**
     * Created inside the scheduled Runnable each time load() runs, so it is still null right after
     * load() returns.
     */
    private JadBanner mAd;
    /**
     * Rendered view handed over by onAdRenderSuccess; null before that and after destroy().
     */
    private View mAdView;

    @Override
    public void destroy() {
        if (mAdView != null) {
            mAdView = null;
        }

        if (mAd != null) {
            mAd.destroy();
        }
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public void load() {
        LogUtil.i(TAG, "load: " + mUniqueKey);

        // Runs before the Runnable is scheduled, ahead of the Runnable reading mBannerWidth and
        // mBannerHeight for the placement size.
        fullBannerSize();
        // The SDK banner is built and loaded inside the scheduled Runnable, so load() may return
        // before the SDK load begins.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams adParam = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位ID
                        .setSupportDeepLink(true)
                        .setSize(mBannerWidth, mBannerHeight)
                        .build();

                mAd = new JadBanner(getContext(), adParam, new BannerAdListener());
                mAd.loadAd();
            }
        });
    }

    @Override
    public void show(final ViewGroup container) {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        report(4100);

        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.addView(mAdView);
            }
        });
    }

    /**
     * Maps SDK callbacks to base-class event codes: 2 on render success, 4 on exposure, 8 on click
     * and 16 on dismiss. Load failure is reported as 1800 and render failure as 2600, each with
     * the SDK code and message joined by a space; for example, code 5 and message "timeout" give
     * "5 timeout".
     */
    private class BannerAdListener implements JadListener {
        @Override
        public void onAdClicked() {
            LogUtil.i(TAG, "onAdClicked: " + mUniqueKey);
            callAdEvent(8);
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed: " + mUniqueKey);
            callAdEvent(16);
        }

        @Override
        public void onAdExposure() {
            LogUtil.i(TAG, "onAdExposure: " + mUniqueKey);
            callAdEvent(4);
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdLoadFailed: " + mUniqueKey + " errorCode" + errorCode + " errorMessage" + errorMessage);
            callLoadFailedEvent(1800,errorCode+" "+errorMessage);
        }

        /**
         * Load success sends no event; readiness is signalled by event 2 on render success, which
         * also carries the view.
         */
        @Override
        public void onAdLoadSuccess() {
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdRenderFailed: " + mUniqueKey + " errorCode" + errorCode + " errorMessage" + errorMessage);
            callShowFailedEvent(2600,errorCode+" "+errorMessage);
        }

        @Override
        public void onAdRenderSuccess(View view) {
            LogUtil.e(TAG, "onAdRenderSuccess: " + mUniqueKey);

            // keep the rendered view until show() attaches it
            mAdView = view;
            //callback
            callAdEvent(2);
        }
    }
}
