// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.work.JadPlacementParams;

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
    private JadExposureWatcher mWatcher;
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
            mWatcher = new JadExposureWatcher(mView, () -> {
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
            mWatcher.stop();
            removeFromParent(mView);
            mView = null;
        }
    }

    private View createView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        FrameLayout box = new FrameLayout(mContext);
        box.setBackgroundColor(mColor);
        box.setLayoutParams(new ViewGroup.LayoutParams(toPx(mParams.getWidth(), density),
                toPx(mParams.getHeight(), density)));
        box.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });

        TextView label = new TextView(mContext);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (!mParams.isCloseHide()) {
            TextView close = new TextView(mContext);
            close.setText(mCloseLabel);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            int pad = (int) (6 * density);
            close.setPadding(pad, pad / 2, pad, pad / 2);
            close.setOnClickListener(v -> {
                removeFromParent(box);
                if (mListener != null) {
                    mListener.onAdDismissed();
                }
            });
            box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return box;
    }

    /** A requested size in dp, or the whole parent when none was requested. */
    private static int toPx(float dp, float density) {
        return dp > 0 ? Math.round(dp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
