/*
 * Adapts one NativeAdData to the platform's AbstractNativeData. Its getters forward to the wrapped
 * data. bindAdToView registers the app's views with that data and turns its show, click and error
 * callbacks into events on the MGFixedNativeAd that loaded it. Each event carries this adapter, so
 * the platform can tell which ad it concerns.
 */
package com.valretix.room.valretix.platform.natived.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;
import com.valretix.room.valretix.platform.natived.MGFixedNativeAd;
import com.valretix.room.valretix.platform.natived.NativeAdInteractionListener;

import java.util.List;

/**
 * An ADX native ad as MGNativeAd delivers it: the texts and images of its NativeAdData, and its
 * show (4), click (8) and errors (4099) posted to the platform with this object as params.
 */
public class MGNativeData extends AbstractNativeData {

    private static final String TAG = "ValretixAds_" + MGNativeData.class.getSimpleName();

    /**
     * Both fields are set once in the constructor; every later call reads them, so neither may be
     * null.
     */
    private final NativeAdData mData;
    private final MGFixedNativeAd mPlatform;

    public MGNativeData(NativeAdData data, MGFixedNativeAd platform) {
        mData = data;
        mPlatform = platform;
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             MGNativeAd.NativeAdInteractCallback callback) {
        // 4100 is reported on each call, before the data sees the views, so binding twice reports
        // it twice.
        mPlatform.report(4100);
        // The listener passes MGNativeData.this, not the anonymous listener, as the event's
        // object.
        mData.bindAdToView(container, clickViews, creativeViews, new NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.i(TAG, "onAdShow");
                mPlatform.callEventToPlatform(4, MGNativeData.this);
            }

            @Override
            public void onAdClick() {
                LogUtil.i(TAG, "onAdClick");
                mPlatform.callEventToPlatform(8, MGNativeData.this);
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                LogUtil.w(TAG, "onAdError: " + errorCode + " " + errorMsg);
                // For errors, the code and message go ahead of the ad object in the event's
                // arguments.
                mPlatform.callEventToPlatform(4099, errorCode, errorMsg, MGNativeData.this);
            }
        });
    }

    /**
     * The text getters return the data's value unchanged, so a null there reaches the caller as
     * null.
     */
    @Override
    public String getTitle() {
        return mData.getTitle();
    }

    @Override
    public String getDescription() {
        return mData.getDescription();
    }

    @Override
    public String getActionText() {
        return mData.getActionText();
    }

    @Override
    public String getIconUrl() {
        return mData.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return mData.getImageUrl();
    }

    /**
     * The list comes straight from the data, not a copy taken here.
     */
    @Override
    public List<String> getImageUrlList() {
        return mData.getImageUrlList();
    }

    @Override
    public Bitmap getAdLogo() {
        return mData.getAdLogo();
    }

    @Override
    public int getAdType() {
        return mData.getAdType();
    }

    /**
     * The ADX data holds no SDK object, so there is nothing to free.
     */
    @Override
    public void release() {
    }
}
