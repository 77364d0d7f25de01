// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import placeholder.AdPlaceholder;

/**
 * A loaded draw (full-screen vertical video) feed ad. Its view is a brown placeholder, a click on
 * it is a click on the video. The app registers its container and views: exposure when the
 * container is first attached and shown, clicks on the click and creative views. The material is
 * made from the slot: a title and description naming the code id, no pictures (empty URLs).
 */
public class TTDrawFeedAd implements TTNativeAd {
    private static final int IMAGE_MODE_LANDSCAPE = 1;
    private static final int IMAGE_MODE_PORTRAIT = 2;

    private final Context mContext;
    private final AdSlot mSlot;
    private final int mNumber;
    private View mView;
    private Activity mDownloadActivity;
    private boolean mCanInterruptVideoPlay;
    private DrawVideoListener mDrawVideoListener;
    private AdInteractionListener mListener;

    TTDrawFeedAd(Context context, AdSlot slot, int number) {
        mContext = context;
        mSlot = slot;
        mNumber = number;
    }

    @Override
    public String getTitle() {
        return "Draw ad " + mNumber + " of " + mSlot.codeId;
    }

    @Override
    public String getDescription() {
        return "Placeholder video ad for code " + mSlot.codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /** The placeholder ads promote no app, so they have no score. */
    public int getAppScore() {
        return 0;
    }

    /** Portrait unless the slot accepts images wider than high. */
    public int getImageMode() {
        return mSlot.imgAcceptedWidth > mSlot.imgAcceptedHeight ? IMAGE_MODE_LANDSCAPE : IMAGE_MODE_PORTRAIT;
    }

    /** The video's view, made on the first call. */
    public View getAdView() {
        if (mView == null) {
            mView = AdPlaceholder.box(mContext, 0xFF4E342E, v -> {
                if (mDrawVideoListener != null) {
                    mDrawVideoListener.onClick();
                }
            });
        }
        return mView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        mListener = listener;
        bind(clickViews, v -> mListener.onAdClicked(v, this));
        bind(creativeViews, v -> mListener.onAdCreativeClick(v, this));
        AdPlaceholder.whenShown(container, () -> mListener.onAdShow(this));
    }

    public void setActivityForDownloadApp(Activity activity) {
        mDownloadActivity = activity;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        mCanInterruptVideoPlay = canInterrupt;
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        mDrawVideoListener = listener;
    }

    private static void bind(List<View> views, View.OnClickListener onClick) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(onClick);
            }
        }
    }

    public interface DrawVideoListener {
        /** A click on the video. */
        void onClick();

        void onClickRetry();
    }
}
