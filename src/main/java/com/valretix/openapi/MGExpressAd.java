package com.valretix.openapi;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.crew.pool.Advertisers;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.List;

/**
 * An express block. onLoaded hands over the rendered ads of the first platform that loads; the
 * app adds each view and calls render(), after which its show, clicks and close come to the
 * callback. With Kuaishou they come only once the app has also called
 * ExpressNativeAdData.setNativeAdInteractionListener on each ad, where its adapter registers its
 * listener; Jingdong needs no such call.
 */
public class MGExpressAd extends MGBaseAd<AbstractExpressNativePlatform<?>> {

    private final AdSlot mSlot;
    private final ExpressCallback mCallback;

    MGExpressAd(Activity activity, String blockId, AdSlot slot, ExpressCallback callback) {
        super(activity, blockId, 11, "Template");
        mSlot = slot;
        mCallback = callback;
    }

    @Override
    protected void setUp(AbstractExpressNativePlatform<?> platform, Advertisers advertisers) {
        platform.setAdSlot(mSlot);
    }

    @Override
    protected void request(AbstractExpressNativePlatform<?> platform) {
        platform.loadAd();
    }

    @Override
    protected void onLoaded(Object params) {
        mCallback.onLoaded((List<ExpressNativeAdData>) params);
    }

    @Override
    protected void onLoadFailed(int code, String msg) {
        mCallback.onLoadFailed(code, msg);
    }

    @Override
    protected void onShow(Object params) {
        mCallback.onShow((ExpressNativeAdData) params);
    }

    @Override
    protected void onShowFailed(int code, String msg) {
        mCallback.onShowFailed(code, msg);
    }

    @Override
    protected void onClick(Object params) {
        mCallback.onClick((ExpressNativeAdData) params);
    }

    @Override
    protected void onClose(Object params) {
        mCallback.onClose((ExpressNativeAdData) params);
    }

    public interface ExpressCallback {
        void onLoaded(List<ExpressNativeAdData> ads);

        void onLoadFailed(int code, String message);

        void onShow(ExpressNativeAdData ad);

        void onShowFailed(int code, String message);

        void onClick(ExpressNativeAdData ad);

        void onClose(ExpressNativeAdData ad);
    }

    /** Handed to setNativeAdInteractionListener; the ad's events come to the ExpressCallback. */
    public interface ExpressAdInteractCallback {
    }
}
