// Stand-in for the Kuaishou ad SDK used by the Valretix adapters.
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import placeholder.AdPlaceholder;

/**
 * A loaded reward video. Showing it lays an orange placeholder over the whole activity: a click
 * on the box is an ad click, "Finish" ends the video and earns the reward, "X" closes the page.
 */
public class KsRewardVideoAd {
    private boolean mShown;
    private RewardAdInteractionListener mListener;

    KsRewardVideoAd() {
    }

    /** True until the ad has been shown once. */
    public boolean isAdEnable() {
        return !mShown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /** Must run on the main thread; the video starts at once. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        mShown = true;
        Log.d("KsRewardVideoAd", "show: sound=" + config.videoSoundEnable
                + " landscape=" + config.showLandscape);
        FrameLayout box = AdPlaceholder.box(activity, 0xFFEF6C00, v -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });
        AdPlaceholder.control(box, "Finish", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, v -> {
            v.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onVideoPlayEnd();
                mListener.onRewardVerify();
            }
        });
        AdPlaceholder.control(box, "X", Gravity.TOP | Gravity.END, v -> {
            AdPlaceholder.removeFromParent(box);
            if (mListener != null) {
                mListener.onPageDismiss();
            }
        });
        activity.addContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onVideoPlayStart();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }
}
