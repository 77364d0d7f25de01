// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import placeholder.AdPlaceholder;

/**
 * Splash ad of one placement and unit. preLoad fails for an empty unit id and otherwise makes one
 * ad ready; show fills the container with a teal placeholder that counts down 5 seconds (one tick
 * a second), reports clicks on the box and ends on "Skip" or at the end of the countdown.
 */
public class MBSplashHandler {
    private static final int REQ_PRELOAD = 1;
    private static final int DISMISS_SKIP = 1;
    private static final int DISMISS_COUNTDOWN = 2;
    private static final long COUNTDOWN_MS = 5000;
    private static final long TICK_MS = 1000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private final String mUnitId;
    private MBSplashLoadListener mLoadListener;
    private MBSplashShowListener mShowListener;
    private boolean mReady;
    private View mView;
    private long mLeft;
    private final Runnable mTick = this::tick;

    public MBSplashHandler(String placementId, String unitId) {
        mPlacementId = placementId;
        mUnitId = unitId;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        mLoadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        mShowListener = listener;
    }

    /** Answers on the main thread. */
    public void preLoad() {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(mUnitId)) {
                mLoadListener.onLoadFailed("unit id is empty (placement " + mPlacementId + ")", REQ_PRELOAD);
                return;
            }
            mReady = true;
            mLoadListener.onLoadSuccessed(REQ_PRELOAD);
        });
    }

    /** True from a successful preload until the ad is shown. */
    public boolean isReady() {
        return mReady;
    }

    /** Must run on the main thread. */
    public void show(ViewGroup container) {
        if (!mReady) {
            mShowListener.onShowFailed("no ad is ready");
            return;
        }
        mReady = false;
        FrameLayout box = AdPlaceholder.box(container.getContext(), 0xFF00695C,
                v -> mShowListener.onAdClicked());
        AdPlaceholder.control(box, "Skip", Gravity.TOP | Gravity.END, v -> dismiss(DISMISS_SKIP));
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mView = box;
        mShowListener.onShowSuccessed();
        mLeft = COUNTDOWN_MS;
        tick();
    }

    private void tick() {
        if (mLeft <= 0) {
            dismiss(DISMISS_COUNTDOWN);
            return;
        }
        mShowListener.onAdTick(mLeft);
        mLeft -= TICK_MS;
        mMainHandler.postDelayed(mTick, TICK_MS);
    }

    private void dismiss(int type) {
        if (mView == null) {
            return;
        }
        mMainHandler.removeCallbacks(mTick);
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mShowListener.onDismiss(type);
    }
}
