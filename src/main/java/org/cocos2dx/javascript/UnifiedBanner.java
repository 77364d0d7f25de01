/*
 * Manages a single banner ad: showAd triggers a load, and when loading finishes the callback
 * places the ad into the activity's banner container. The ad object is created on first load and
 * reused afterwards, and destroy releases it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGBannerAd;

public class UnifiedBanner {

    private static final String TAG = "LxSdk UnifiedBanner";
    private static MGBannerAd mBannerAd;

    public static void destroy() {
        if (mBannerAd != null)
            mBannerAd.destroy();
    }

    public static void loadAd() {
        if (mBannerAd == null) {
            mBannerAd = MGAds.creator().bannerObtain(Constants.app, "YOUR_BANNER_BLOCK_ID", bannerLis);
        }
        // Every call loads again, even when an ad already exists, so each showBannerAd requests
        // fresh content.
        mBannerAd.load();
    }

    private static MGBannerAd.BannerAdCallback bannerLis = new MGBannerAd.BannerAdCallback() {

        @Override
        public void onLoaded() {
            // Display is tied to load completion, so mBannerContainer must already be set by
            // MyActivity.initBanner.
            if (mBannerAd.isValid()) {
                Log.e(TAG, "onLoaded Banner ");
                mBannerAd.show(Constants.app.mBannerContainer);
            }
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onShowFailed(int code, String message) {
            Log.e(TAG, "onShowFailed Banner " + code + message);
        }

        @Override
        public void onLoadFailed(int code, String message) {
            Log.e(TAG, "onLoadFailed Banner " + code + message);
        }

        @Override
        public void onCLose() {
        }

        @Override
        public void onClick() {
        }
    };

    protected static void showAd() {
        loadAd();
        Log.e(TAG, "showAdBanner");
    }

}
