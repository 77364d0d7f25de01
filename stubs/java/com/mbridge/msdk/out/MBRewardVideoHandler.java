// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import placeholder.AdPlaceholder;

/**
 * Reward video of one placement and unit. load fails for an empty unit id and otherwise makes one
 * ad ready; show plays it in its own screen (MBRewardVideoActivity) started from the handler's
 * activity: an indigo placeholder where a click on the box is an ad click, "Finish" completes the
 * video and "X" closes the screen, rewarded when the video was completed.
 */
public class MBRewardVideoHandler {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mPlacementId;
    private final String mUnitId;
    private RewardVideoListener mListener;
    private boolean mReady;
    private int mLoads;
    private String mCreativeId;

    public MBRewardVideoHandler(Activity activity, String placementId, String unitId) {
        mActivity = activity;
        mPlacementId = placementId;
        mUnitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        mListener = listener;
    }

    /** Answers on the main thread. */
    public void load() {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(mUnitId)) {
                mListener.onVideoLoadFail("unit id is empty (placement " + mPlacementId + ")");
                return;
            }
            mCreativeId = mUnitId + "#" + (++mLoads);
            mReady = true;
            mListener.onLoadSuccess(mUnitId, mCreativeId);
            mListener.onVideoLoadSuccess(mUnitId, mCreativeId);
        });
    }

    /** True from a successful load until the ad is shown. */
    public boolean isReady() {
        return mReady;
    }

    /** Must run on the main thread; rewardId names the reward the app gives. */
    public void show(String rewardId) {
        if (!mReady) {
            mListener.onShowFail("no ad is ready");
            return;
        }
        mReady = false;
        final String creativeId = mCreativeId;
        Log.d("MBRewardVideoHandler", "show " + creativeId + " for reward " + rewardId);
        MBRewardVideoActivity.start(mActivity, screen -> {
            final boolean[] completed = {false};
            FrameLayout box = AdPlaceholder.box(screen, 0xFF283593,
                    v -> mListener.onVideoAdClicked(mUnitId, creativeId));
            AdPlaceholder.control(box, "Finish", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, v -> {
                v.setVisibility(View.GONE);
                completed[0] = true;
                mListener.onVideoComplete(mUnitId, creativeId);
                mListener.onEndcardShow(mUnitId, creativeId);
            });
            AdPlaceholder.control(box, "X", Gravity.TOP | Gravity.END, v -> {
                v.setEnabled(false);
                mListener.onAdClose(completed[0], completed[0] ? "completed" : "closed early",
                        completed[0] ? 1f : 0f);
                screen.finish();
            });
            screen.setContentView(box);
            mListener.onAdShow();
        });
    }
}
