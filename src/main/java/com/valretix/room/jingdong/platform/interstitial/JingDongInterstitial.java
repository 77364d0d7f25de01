/*
 * Adapts the Jingdong SDK interstitial to the base insert platform. preload() builds placement
 * parameters sized to the screen in dp through MainThreadScheduler.runOnUiThread, destroys any
 * previous interstitial, then creates and loads a new one. The new interstitial's listener turns
 * SDK callbacks into base-class events. show() reports 4100 and asks the current interstitial to
 * display, so a preload must have created it first.
 */
package com.valretix.room.jingdong.platform.interstitial;

import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

public class JingDongInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_JingDongInterstitial";
    /**
     * Current interstitial; each preload destroys the old one before replacing it.
     */
    private JadInterstitial mAd;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    /**
     * Returns 0 for every status key.
     */
    @Override
    public int getStatusCode(String statusKey) {
        return 0;
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams adParam = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位ID
                        .setSupportDeepLink(true)
                        .setSize(ScreenUtil.getScreenWidthDP(getContext()), ScreenUtil.getScreenHeightDP(getContext()))
                        .build();

                // Without this, a repeated preload would drop the previous interstitial without
                // calling destroy() on it.
                if (mAd != null) {
                    mAd.destroy();
                }

                mAd = new JadInterstitial(getContext(), adParam, new InterstitialAdListener());
                mAd.loadAd();
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        report(4100);

        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mAd is read when the Runnable runs, so the interstitial from the latest preload
                // is the one shown.
                mAd.showInterstitialAd(getContext());
            }
        });
    }

    /**
     * Uses the same codes as the other formats: 2 on render success, 4 on exposure, 8 on click, 16
     * on dismiss, 1800 on load failure and 2600 on render failure. The last two carry the code and
     * message joined by a space.
     */
    private class InterstitialAdListener implements JadListener {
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
            LogUtil.e(TAG, "onAdLoadFailed: " + mUniqueKey + " errorCode=" + errorCode + " errorMessage=" + errorMessage);
            callLoadFailedEvent(1800, errorCode + " " + errorMessage);
        }

        /**
         * Load success sends no event; readiness comes from event 2 on render success.
         */
        @Override
        public void onAdLoadSuccess() {
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdRenderFailed: ");
            callShowFailedEvent(2600, errorCode + " " + errorMessage);
        }

        @Override
        public void onAdRenderSuccess(View adView) {
            LogUtil.i(TAG, "onAdRenderSuccess: ");
            callAdEvent(2);
        }
    }

}
