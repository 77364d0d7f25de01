/*
 * Adapts the KsAdSDK rewarded video to BaseVideoPlatform under the channel key "Kuaishou" and type
 * "Video". preload asks the SDK for a reward video on the UI thread, and RewardLoadListener keeps
 * the first ad it returns in curVideo. show must follow a successful load: it checks that curVideo
 * is still enabled, attaches RewardInteractionListener and plays the ad in the current
 * orientation. isReward carries the reward verification from onRewardVerify to onPageDismiss, and
 * mStatusCode records the latest load or play outcome for getStatusCode.
 */
package com.valretix.room.kuaishou.platform.video;

import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.List;

@IChannel(key = "Kuaishou", type = "Video")
public class KuaiShouVideo extends BaseVideoPlatform{
    protected String TAG = "ValretixAds_KuaiShouVideo";

    private String mOurBlockId = "";

    /**
     * Set only by onRewardVerify, then read and cleared by onPageDismiss, so each play starts
     * without a reward.
     */
    private boolean isReward = false;

    /**
     * Starts at 0, becomes 4 on every load or play failure and 2 once an ad is cached.
     */
    private int mStatusCode = 0;

    KsLoadManager adRequestManager;

    /**
     * Null until the first successful load; each later successful load replaces it.
     */
    KsRewardVideoAd curVideo;

    @Override
    public boolean isSupported() {
        // Supported only from API 16 (JELLY_BEAN) upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.15";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "Kuaishou preload : " + mUniqueKey);
        // The request and both of its failure reports run on the UI thread of getContext().
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adRequestManager = KsAdSDK.getLoadManager();

                if (adRequestManager != null) {
                    try {
                        // Long.parseLong throws NumberFormatException for a non-numeric block id;
                        // the catch below reports that as load failure 1900.
                        KsScene scene = new KsScene.Builder(Long.parseLong(mThirdPartyBlockId)).build();
                        adRequestManager.loadRewardVideoAd(scene, new RewardLoadListener());
                    }catch (Throwable t) {
                        LogUtil.e(TAG, "Unknown error for load ad: " + t.getMessage());
                        mStatusCode = 4;
                        callLoadFailedEvent(1900, t.getMessage());
                    }
                } else {
                    LogUtil.w(TAG, "KuaiShow: third party ad controller is null");
                    mStatusCode = 4;
                    callLoadFailedEvent(4015, "third party ad controller is null");
                }
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "KuaiShouVideo show-->" + mMediaBlockId);
        // Orientation is read on the calling thread before posting, and is captured as a final
        // value for the runnable.
        final boolean isLandscape = ScreenUtil.isLandscape(getContext());
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null ad or one the SDK reports as no longer enabled fails with 2008 and
                // returns before report(4100) or any play.
                if (curVideo == null || !curVideo.isAdEnable()) {
                    callShowFailedAndUnlock(2008, "ad expired");
                    return;
                }
                report(4100);
                // The listener is attached on every show, before showRewardVideoAd, so callbacks
                // from this play reach this instance.
                curVideo.setRewardAdInteractionListener(new RewardInteractionListener());

                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true)
                        .showLandscape(isLandscape)
                        .build();
                curVideo.showRewardVideoAd(getContext(), config);
            }
        });
    }

    // 视频播放页交互回调
    private class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked: ");
            callAdEvent(8);
        }

        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG, "onAdClose");
            // Passes whether onRewardVerify fired during this play, then resets the flag so the
            // next play is not rewarded by this one.
            callReward(isReward);
            callAdEvent(16);
            isReward = false;
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            LogUtil.e(TAG, "onVideoPlayError: " + code + " " + extra);
            mStatusCode = 4;
            // The SDK's code becomes the error code and its extra value becomes the message text.
            callShowFailedAndUnlock(code, String.valueOf(extra));
        }

        @Override
        public void onVideoPlayEnd() {
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow");
            callAdEvent(4);
            // The start of playback raises two events, 4 and then 8193.
            callAdEvent(8193);
        }

        @Override
        public void onVideoSkipToEnd(long playDuration) {
            LogUtil.i(TAG, "onVideoSkipToEnd: ");
        }

        @Override
        public void onRewardVerify() {
            isReward = true;
            LogUtil.d(TAG, "onRewardVerify: ");
        }
    }

    // 拉取广告回调
    private class RewardLoadListener implements KsLoadManager.RewardVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "onError:"+code + " " + msg);
            mStatusCode = 4;
            // The SDK's code and message are both folded into the message; the reported code is
            // always 1800.
            callLoadFailedEvent(1800, code + " " + msg);
        }

        @Override
        public void onRequestResult(int adNumber) {
            LogUtil.i(TAG, "onRequestResult: " + adNumber);
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            // A successful request with a null or empty list still counts as a load failure, 1002.
            if (list == null || list.size() <= 0) {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                mStatusCode = 4;
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
                return;
            } else {
                // Only the first ad is kept and any others are dropped; status 2 is set before
                // event 2 so that listeners see the ready state.
                curVideo = list.get(0);
                mStatusCode = 2;
                LogUtil.d(TAG, "onRewardVideoCached");
                callAdEvent(2);
            }
        }
    }
}
