// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import placeholder.AdPlaceholder;

/**
 * A loaded banner. Its view is a blue-grey placeholder: exposure when it is first attached and
 * shown, a click on the box is an ad click. Once setShowDislikeIcon is given a callback, an "X"
 * control opens the dislike, which answers with the reason "not interested".
 */
public class TTBannerAd {
    /** The stand-in's banners have one interaction: opening a landing page. */
    private static final int INTERACTION_TYPE = 1;

    private final FrameLayout mView;
    private final TextView mDislike;
    private int mSlideIntervalTime;
    private AdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TTBannerAd(Context context) {
        mView = AdPlaceholder.box(context, 0xFF37474F, v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
        mDislike = AdPlaceholder.control(mView, "X", Gravity.TOP | Gravity.END, v -> {
            mDislikeCallback.onShow();
            mDislikeCallback.onSelected(0, "not interested", false);
        });
        mDislike.setVisibility(View.GONE);
        AdPlaceholder.whenShown(mView, () -> {
            if (mListener != null) {
                mListener.onAdShow(mView, INTERACTION_TYPE);
            }
        });
    }

    public View getBannerView() {
        return mView;
    }

    /** Seconds between carousel slides; the stand-in's banner has a single slide. */
    public void setSlideIntervalTime(int interval) {
        mSlideIntervalTime = interval;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /** Shows the "X" control, which reports the dislike to the callback. */
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
        mDislike.setVisibility(callback != null ? View.VISIBLE : View.GONE);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
