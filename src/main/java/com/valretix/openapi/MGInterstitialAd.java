/*
 * Interstitial ad object on top of MGBaseAd, using platform type 2 and the "Interstitial" channel
 * key. Platforms are started with preload(), and the base's events map one to one onto
 * InterstitialCallback; show() takes one ready platform and shows it, with no container.
 */
package com.valretix.openapi;

import android.app.Activity;

import com.valretix.platform.interstitial.BaseInsertPlatform;

/**
 * An interstitial block. show() shows the loaded ad of the first platform by priority.
 */
public class MGInterstitialAd extends MGBaseAd<BaseInsertPlatform> {

    private final InterstitialCallback mCallback;

    MGInterstitialAd(Activity activity, String blockId, InterstitialCallback callback) {
        super(activity, blockId, 2, "Interstitial");
        mCallback = callback;
    }

    public void show() {
        // Removes the chosen platform from the ready list, so a second show() needs another loaded
        // platform or a new load(); with none ready the callback gets onShowFailed 2001 and
        // nothing is shown.
        BaseInsertPlatform platform = takeReady("interstitial");
        if (platform == null) {
            return;
        }
        platform.show();
    }

    @Override
    protected void request(BaseInsertPlatform platform) {
        // Preload rather than load; the ad is displayed later, only when show() takes this
        // platform.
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

    public interface InterstitialCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onClose();
    }
}
