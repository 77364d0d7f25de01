/*
 * Splash ad object on top of MGBaseAd, using platform type 4 and the "Splash" channel key.
 * Platforms are started with preload(); the base's events map onto SplashCallback, and the only
 * extra event handled is 64, which becomes onTick. show(container) takes one ready platform, gives
 * it the container and shows it.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.core.bus.AdEvent;
import com.valretix.platform.splash.BaseSplashPlatform;

/**
 * A splash block. show(container) puts the loaded splash of the first platform by priority into
 * the container; onTick gives its countdown.
 */
public class MGSplashAd extends MGBaseAd<BaseSplashPlatform> {

    private final SplashCallback mCallback;

    MGSplashAd(Activity activity, String blockId, SplashCallback callback) {
        super(activity, blockId, 4, "Splash");
        mCallback = callback;
    }

    public void show(ViewGroup container) {
        // With none ready, the callback has already had onShowFailed 2001 and nothing is shown.
        BaseSplashPlatform platform = takeReady("splash");
        if (platform == null) {
            return;
        }
        // Set first, so the platform already has the container when show() runs.
        platform.setAdContainer(container);
        platform.show();
    }

    @Override
    protected void request(BaseSplashPlatform platform) {
        platform.preload();
    }

    @Override
    protected void onLoaded(Object params) {
        mCallback.onLoaded();
    }

    @Override
    protected void onLoadFailed(int code, String msg) {
        mCallback.onLoadFailed(code, msg);
    }

    @Override
    protected void onShow(Object params) {
        mCallback.onShow();
    }

    @Override
    protected void onShowFailed(int code, String msg) {
        mCallback.onShowFailed(code, msg);
    }

    @Override
    protected void onClick(Object params) {
        mCallback.onClick();
    }

    @Override
    protected void onClose(Object params) {
        mCallback.onClose();
    }

    @Override
    protected void onOtherEvent(AdEvent event) {
        // Any other extra event, such as 128 sent before each request, is dropped; a tick's params
        // are the Long handed on as the milliseconds left.
        if (event.getWhat() == 64) {
            mCallback.onTick((Long) event.getParams());
        }
    }

    public interface SplashCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onTick(long millisUntilFinished);

        void onClose();
    }
}
