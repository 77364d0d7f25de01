/*
 * Adapts one loaded JD feed ad to the AbstractNativeData interface used by the platform layer. The
 * constructor keeps the ad and its first material, and the getters read the title, description and
 * images from that material, filling the other fields with fixed values. bindAdToView registers
 * the container with the SDK. Its interaction listener forwards visibility, click and close events
 * to the owning JingDongNative together with this data object.
 */
package com.valretix.room.jingdong.platform.natived;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.List;

/**
 * @Description: Native原生广告数据
 */
public class JingDongNativeData extends AbstractNativeData {
    private static final String TAG = "ValretixAds_" + JingDongNativeData.class.getSimpleName();
    private JingDongNative mPlatform;
    private JadNativeAd mAd;
    private JadMaterialData mData;

    /**
     * Expects ad to be non-null with a non-empty data list, which JingDongNative checks before
     * calling. Only the first material is used.
     */
    JingDongNativeData(JingDongNative platform, JadNativeAd ad) {
        this.mPlatform = platform;
        this.mAd = ad;
        this.mData = ad.getDataList().get(0);
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> clickViews, List<View> creativeViews, MGNativeAd.NativeAdInteractCallback callback) {
        // Registration happens only for a non-null container that is currently VISIBLE. Otherwise
        // the platform gets a failure event and no listener is attached, so no visibility or click
        // events can follow.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            mPlatform.report(4100);
            mAd.registerNativeView(mPlatform.getContext(), container, clickViews, null, new NativeAdInteractionListener());
        } else {
            mPlatform.callEventToPlatform(4099, 2004, "container is null or invisible", null);
        }
    }

    @Override
    public String getActionText() {
        return "立即查看";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getDescription() {
        return mData.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        // Returns the first image URL, or an empty string when the list is null or empty. By
        // contrast, getImageUrlList passes the list through as it is, including null.
        if (mData.getAdImages() != null && mData.getAdImages().size() > 0) {
            return mData.getAdImages().get(0);
        }
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        return mData.getAdImages();
    }

    @Override
    public String getTitle() {
        return mData.getAdTitle();
    }

    @Override
    public void release() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

    /**
     * 广告点击、展示、关闭回调接口
     */
    private class NativeAdInteractionListener implements JadNativeAdInteractionListener {

        @Override
        public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
            LogUtil.i(TAG, "nativeAdBecomeVisible: ");
            // Each callback passes JingDongNativeData.this, so the platform can tell which data
            // object the event belongs to.
            mPlatform.callEventToPlatform(4, JingDongNativeData.this);
        }

        @Override
        public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
            LogUtil.i(TAG, "nativeAdDidClick: ");
            mPlatform.callEventToPlatform(8, JingDongNativeData.this);
        }

        @Override
        public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {
            LogUtil.i(TAG, "nativeAdDidClose: ");
            mPlatform.callEventToPlatform(16, JingDongNativeData.this);
        }
    }
}
