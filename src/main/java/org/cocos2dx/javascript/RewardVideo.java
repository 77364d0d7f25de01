/*
 * Holds one reward video ad, created and loaded once by initVideo, and turns its reward event into
 * a script callback through the activity stored in Constants.app. showVideo plays the ad when it
 * is ready; otherwise it reports a reward at once.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGVideoAd;

public class RewardVideo {
    private static final String TAG = "LxSdk RewardVideo";
    private static MGVideoAd mVideoAd;
    private static Boolean canReward = false;
    private static Boolean isShowVideo = false;

    private static MGVideoAd.VideoCallback rewardVideoLis = new MGVideoAd.VideoCallback() {

        @Override
        public void onLoaded() {
        }

        @Override
        public void onReward(boolean reward) {
            // Only a granted reward is forwarded, as code 1 with message reward; a false result is
            // just logged.
            if (reward) {
                callBackVideo(1, "reward");
            }
            Log.e(TAG, "onVideo onReward " + reward);
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onLoadedFailed(int code, String message) {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPlayFailed(int code, String message) {
        }

        @Override
        public void onClick() {

        }

    };

    private static void callBackVideo(int code, String message) {
        isShowVideo = false;
        Constants.app.callBackVideo(code, message);
    }

    public static void initVideo() {
        // The null check keeps repeated calls from creating or loading a second ad object.
        if (mVideoAd == null) {
            isShowVideo = false;
            mVideoAd = MGAds.creator().videoObtain(Constants.app, "YOUR_VIDEO_BLOCK_ID", rewardVideoLis);
            mVideoAd.load();
        }
    }

    public static void showVideo() {
        // A loaded video plays and its onReward reports back; without one the callback comes at once.
        if (mVideoAd != null && mVideoAd.isValid()) {
            mVideoAd.show();
        } else {
            callBackVideo(1, "reward");
        }
    }
}
