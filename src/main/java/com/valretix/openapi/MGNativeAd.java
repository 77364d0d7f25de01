package com.valretix.openapi;

import android.app.Activity;

import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.List;

/**
 * A native block. onLoaded hands over the ads of the first platform that loads; the app lays
 * each out and calls bindAdToView, after which its show, clicks and close come to the callback.
 */
public class MGNativeAd extends MGBaseAd<AbstractFixedNativePlatform> {

    private final NativeCallback mCallback;

    MGNativeAd(Activity activity, String blockId, NativeCallback callback) {
        super(activity, blockId, 5, "NativeV2");
        mCallback = callback;
    }

    @Override
    protected void request(AbstractFixedNativePlatform platform) {
        platform.loadAd();
    }

    @Override
    protected void onLoaded(Object params) {
        mCallback.onLoaded((List<AbstractNativeData>) params);
    }

    @Override
    protected void onLoadFailed(int code, String msg) {
        mCallback.onLoadFailed(code, msg);
    }

    @Override
    protected void onShow(Object params) {
        mCallback.onShow((AbstractNativeData) params);
    }

    @Override
    protected void onShowFailed(int code, String msg) {
        mCallback.onShowFailed(code, msg);
    }

    @Override
    protected void onClick(Object params) {
        mCallback.onClick((AbstractNativeData) params);
    }

    @Override
    protected void onClose(Object params) {
        mCallback.onClose((AbstractNativeData) params);
    }

    public interface NativeCallback {
        void onLoaded(List<AbstractNativeData> ads);

        void onLoadFailed(int code, String message);

        void onShow(AbstractNativeData ad);

        void onShowFailed(int code, String message);

        void onClick(AbstractNativeData ad);

        void onClose(AbstractNativeData ad);
    }

    /** Handed to bindAdToView; the ad's events come to the NativeCallback. */
    public interface NativeAdInteractCallback {
    }
}
