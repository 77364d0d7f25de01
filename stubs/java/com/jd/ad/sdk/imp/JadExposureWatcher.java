// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an exposure action once, when a view is attached to a window and shown. A view attached
 * while hidden is checked again before each draw until it is shown or detached.
 */
public final class JadExposureWatcher implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnPreDrawListener {
    private final View mView;
    private Runnable mOnExposure;

    /** Runs onExposure at once when the view is already attached and shown. */
    public JadExposureWatcher(View view, Runnable onExposure) {
        mView = view;
        mOnExposure = onExposure;
        view.addOnAttachStateChangeListener(this);
        if (view.isAttachedToWindow()) {
            onViewAttachedToWindow(view);
        }
    }

    /** Stops watching; the action will not run any more. */
    public void stop() {
        mOnExposure = null;
        mView.removeOnAttachStateChangeListener(this);
        mView.getViewTreeObserver().removeOnPreDrawListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!check()) {
            v.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.getViewTreeObserver().removeOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        check();
        return true;
    }

    /** Returns false while the view still waits to be shown. */
    private boolean check() {
        Runnable action = mOnExposure;
        if (action == null) {
            return true;
        }
        if (!mView.isShown()) {
            return false;
        }
        stop();
        action.run();
        return true;
    }
}
