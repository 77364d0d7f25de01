// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.work.JadPlacementParams;

import placeholder.AdPlaceholder;

/**
 * Shared part of the banner, feed, interstitial and splash ads. A load answers from its request
 * with one placeholder: a box in the ad kind's colour showing "AD", with a close control unless
 * the request hides it. Exposure, click and close events follow what is done to that box.
 */
public abstract class JadPlaceholderAd {
    private final Context mContext;
    private final JadPlacementParams mParams;
    private final int mColor;
    private final String mCloseLabel;
    private JadListener mListener;
    /** The placeholder, set once the load has succeeded and cleared by destroy(). */
    protected View mView;

    protected JadPlaceholderAd(Context context, JadPlacementParams params, JadListener listener,
                               int color, String closeLabel) {
        mContext = context;
        mParams = params;
        mListener = listener;
        mColor = color;
        mCloseLabel = closeLabel;
    }

    /** Answers on the main thread: onAdLoadFailed, or onAdLoadSuccess then onAdRenderSuccess. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            JadError error = JadYunSdk.verifyRequest(mParams.getPlacementId());
            if (error != null) {
                mListener.onAdLoadFailed(error.getCode(), error.getMessage());
                return;
            }
            mListener.onAdLoadSuccess();
            mView = createView();
            AdPlaceholder.whenShown(mView, () -> {
                if (mListener != null) {
                    mListener.onAdExposure();
                }
            });
            mListener.onAdRenderSuccess(mView);
        });
    }

    /** Detaches the placeholder and drops the listener, so nothing more is reported. */
    public void destroy() {
        mListener = null;
        if (mView != null) {
            AdPlaceholder.removeFromParent(mView);
            mView = null;
        }
    }

    private View createView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        FrameLayout box = AdPlaceholder.box(mContext, mColor, v -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });
        box.setLayoutParams(new ViewGroup.LayoutParams(toPx(mParams.getWidth(), density),
                toPx(mParams.getHeight(), density)));
        if (!mParams.isCloseHide()) {
            AdPlaceholder.control(box, mCloseLabel, Gravity.TOP | Gravity.END, v -> {
                AdPlaceholder.removeFromParent(box);
                if (mListener != null) {
                    mListener.onAdDismissed();
                }
            });
        }
        return box;
    }

    /** A requested size in dp, or the whole parent when none was requested. */
    private static int toPx(float dp, float density) {
        return dp > 0 ? Math.round(dp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
