// Stand-in for the Kuaishou ad SDK used by the Valretix adapters.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import placeholder.AdPlaceholder;

/**
 * A loaded feed (template) ad. Its view is a pink placeholder of the scene's size: exposure when
 * it is first attached and shown, a click on the box is an ad click, "X" is a dislike and takes
 * the view out of its parent.
 */
public class KsFeedAd {
    /** Height of the box when the scene leaves it to the SDK. */
    private static final int MIN_HEIGHT_DP = 120;

    private final KsScene mScene;
    private boolean mVideoSoundEnable;
    private AdInteractionListener mListener;
    private View mView;

    KsFeedAd(KsScene scene) {
        mScene = scene;
    }

    public void setVideoSoundEnable(boolean enable) {
        mVideoSoundEnable = enable;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /** The ad's view, made on the first call. */
    public View getFeedView(Context context) {
        if (mView == null) {
            FrameLayout box = AdPlaceholder.box(context, 0xFFAD1457, v -> {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            });
            AdPlaceholder.control(box, "X", Gravity.TOP | Gravity.END, v -> {
                AdPlaceholder.removeFromParent(box);
                if (mListener != null) {
                    mListener.onDislikeClicked();
                }
            });
            box.setMinimumHeight(AdPlaceholder.dp(context, MIN_HEIGHT_DP));
            box.setLayoutParams(new ViewGroup.LayoutParams(
                    mScene.width > 0 ? AdPlaceholder.dp(context, mScene.width) : ViewGroup.LayoutParams.MATCH_PARENT,
                    mScene.height > 0 ? AdPlaceholder.dp(context, mScene.height) : ViewGroup.LayoutParams.WRAP_CONTENT));
            AdPlaceholder.whenShown(box, () -> {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            });
            mView = box;
        }
        return mView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
