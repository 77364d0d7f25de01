/*
 * Banner ad object on top of MGBaseAd, which fetches the block's config for platform type 7 and
 * the "Banner" channel key, then creates and starts the platforms. Each platform gets its
 * Advertisers entry in setUp and is started with load(), and the base's events map one to one onto
 * BannerAdCallback. show(container) takes one ready platform and shows it in the container.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.core.crew.pool.Advertisers;
import com.valretix.platform.banner.BaseBannerPlatform;

/**
 * A banner block. show(container) puts the loaded banner of the first platform by priority into
 * the container.
 */
public class MGBannerAd extends MGBaseAd<BaseBannerPlatform> {

    private final BannerAdCallback mCallback;

    MGBannerAd(Activity activity, String blockId, BannerAdCallback callback) {
        super(activity, blockId, 7, "Banner");
        mCallback = callback;
    }

    public void show(ViewGroup container) {
        // Takes the platform out of the ready list, so each loaded banner shows at most once; on
        // null the callback has already had onShowFailed 2001.
        BaseBannerPlatform platform = takeReady("banner");
        if (platform == null) {
            return;
        }
        platform.show(container);
    }

    @Override
    protected void setUp(BaseBannerPlatform platform, Advertisers advertisers) {
        // Unlike init(), this passes the whole config entry to the platform.
        platform.setExtraParams(advertisers);
    }

    @Override
    protected void request(BaseBannerPlatform platform) {
        platform.load();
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
        mCallback.onCLose();
    }

    public interface BannerAdCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onCLose();
    }
}
