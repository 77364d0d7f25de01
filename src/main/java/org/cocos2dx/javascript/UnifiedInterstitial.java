/*
 * Requests an interstitial ad on demand and shows it as soon as it finishes loading; one ad object
 * is created on first use and reloaded on each request.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;

public class UnifiedInterstitial {
    private static String TAG = "LxSdk UnifiedInterstitial";
    private static MGInterstitialAd mInterstitialAd;

    private static void load() {
        if (mInterstitialAd == null) {
            mInterstitialAd = MGAds.creator().interstitialObtain(Constants.app, "YOUR_INTERSTITIAL_BLOCK_ID", intersLis);
        }
        mInterstitialAd.load();
    }

    private static MGInterstitialAd.InterstitialCallback intersLis = new MGInterstitialAd.InterstitialCallback() {

        @Override
        public void onLoaded() {
            // isValid is checked before show so a load that finished without a usable ad displays
            // nothing.
            if (mInterstitialAd.isValid()) {
                mInterstitialAd.show();
            }
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onShowFailed(int code, String message) {
        }

        // Failures land in empty callbacks, so a failed request shows nothing and is not retried.
        @Override
        public void onLoadFailed(int code, String message) {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onClick() {

        }

    };

    public static void showInterstAd() {
        Log.e(TAG, "showInterstAd:start");
        load();
    }


}
