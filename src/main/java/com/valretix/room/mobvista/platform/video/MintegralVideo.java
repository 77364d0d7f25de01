/*
 * Wraps the MBridge SDK rewarded video in the base video platform. checkBeforePreload splits the
 * block id into placementId and unitId. preload checks mAppSecret, then on the UI thread creates
 * the handler once and loads it. show clears isReward, watches the activity and shows on the UI
 * thread. The listener records the reward in isReward. When the watched activity resumes,
 * afterActivityResumed sends the reward and close events, then stops watching.
 */
package com.valretix.room.mobvista.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.mobvista.platform.thirdparty.MTGSDKManager;

/**
 * Mintegral 的激励视频广告平台对接实现
 */
@IChannel(key = "Mobvista", type = "Video")
public class MintegralVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + MintegralVideo.class.getSimpleName();
    private MBRewardVideoHandler mRewardVideoHandler; // 激励视频
    /**
     * Never reassigned, so getStatusCode always returns 0.
     */
    private int mStatusCode = 0;
    private String placementId = "";
    private String unitId = "";
    /**
     * Shared by the listener and afterActivityResumed. show clears it, onVideoComplete sets it,
     * and onAdClose then overwrites it with the SDK's rewarded flag.
     */
    private boolean isReward = false;

    /**
     * 初始化广告
     *
     * @param activity 展示广告的 Activity
     * @param codeId 第三方广告位ID
     */
    private void initAd(Activity activity, String codeId) {
        // The handler is built from the placementId and unitId fields, so checkBeforePreload must
        // have run first.
        mRewardVideoHandler = new MBRewardVideoHandler(activity, placementId, unitId);
        mRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            // Only onVideoLoadSuccess below reports the ad as loaded with event 2; this earlier
            // load callback sends nothing.
            @Override
            public void onLoadSuccess(String unitId, String creativeId) {
            }

            @Override
            public void onVideoLoadSuccess(String unitId, String creativeId) {
                LogUtil.d(TAG, "onVideoLoadSuccess" + mUniqueKey);
                callAdEvent(2);
            }

            @Override
            public void onVideoLoadFail(String message) {
                LogUtil.d(TAG, "onVideoLoadFail:" + message);
                callLoadFailedEvent(1800, message);
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                callAdEvent(4);
            }

            @Override
            public void onShowFail(String message) {
                LogUtil.d(TAG, "onShowFail: "+message);
                callShowFailedEvent(2600, message);
            }

            @Override
            public void onVideoAdClicked(String unitId, String creativeId) {
                LogUtil.d(TAG, "onVideoAdClicked: "+unitId);
                callAdEvent(8);
            }

            @Override
            public void onVideoComplete(String unitId, String creativeId) {
                LogUtil.d(TAG, "onVideoComplete: " + mUniqueKey);
                // Marks the reward as earned; a later onAdClose replaces this with its own
                // rewarded value.
                isReward = true;
            }

            @Override
            public void onEndcardShow(String unitId, String creativeId) {
                LogUtil.d(TAG, "onEndcardShow: " + mUniqueKey);
            }

            @Override
            public void onAdClose(boolean rewarded, String reason, float rate) {
                LogUtil.d(TAG, "onAdClose: " + rewarded);
                // Whichever of onVideoComplete and onAdClose runs last decides what
                // afterActivityResumed reports.
                isReward = rewarded;
            }
        });
    }

    @Override
    public boolean checkBeforePreload() {
        // Same rule as the splash platform: "123,456" gives placement "123" and unit "456". A
        // value without a comma becomes the unit with an empty placement. An empty block id keeps
        // the previous ids.
        if (!TextUtils.isEmpty(mThirdPartyBlockId)) {
            String[] splitBlockId = mThirdPartyBlockId.split(",");
            if (splitBlockId != null && splitBlockId.length >= 2) {
                placementId = splitBlockId[0];
                unitId = splitBlockId[1];
            } else {
                placementId = "";
                unitId = mThirdPartyBlockId;
            }
        }

        return super.checkBeforePreload();
    }

    /**
     * 回到展示广告的 Activity 时发出奖励和关闭事件
     *
     * @param activity 恢复的 Activity
     */
    @Override
    public void afterActivityResumed(Activity activity) {
        // Only the activity this platform shows in counts; resumes of other activities are
        // ignored.
        if (getContext() != null && getContext() == activity) {
            LogUtil.d(TAG, "afterActivityResumed: isReward=" + isReward);
            if (isReward) {
                // 通知奖励
                callReward(isReward);
            }
            // Close events are sent after any reward. Unwatching afterwards stops later resumes
            // from repeating them.
            callAdEvent(16);  // 关闭广告
            callAdEvent(8193);
            unWatchActivity(getContext());         // 取消关注 Activity
        }
    }

    @Override
    public String getThirdPartyName() {
        return "Mobvista";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "15.5.47";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Mintegral : [id=" + getUniqueId() + "]");
        // Without an app secret, preload fails with 4003 and no handler is created or loaded.
        if (TextUtils.isEmpty(mAppSecret)) {
            String errorMessage = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, errorMessage);
            callPreloadFailedEvent(4003, "third party appSecret is null");
        } else {
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The handler is created on the first preload and reused. Block ids changed
                    // later do not reach it, and each later preload only calls load again.
                    if (null == mRewardVideoHandler) {
                        initAd(getContext(), mThirdPartyBlockId);
                    }
                    mRewardVideoHandler.load();
                }
            });
        }
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Mintegral showAd: " + mUniqueKey);
        // Clearing the flag stops a reward from an earlier showing from being paid again.
        isReward = false;
        if (mRewardVideoHandler != null && mRewardVideoHandler.isReady()) {
            // Watching starts before the ad opens, so returning to this activity triggers
            // afterActivityResumed.
            watchActivity(getContext());
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardVideoHandler.show("1");
                    // The show report is sent right after the SDK show call, on the UI thread.
                    report(4100);
                }
            });
        } else {
            LogUtil.w(TAG, "No ready but call show()");
            // When the handler is missing or not ready, the show fails with 2006 and the activity
            // is not watched.
            callShowFailedEvent(2006,
                    "call show but ad isn't ready for");
        }
    }

    @Override
    public String[] requiredPermission() {
        // Returns an empty array, never null.
        return new String[0];
    }
}
