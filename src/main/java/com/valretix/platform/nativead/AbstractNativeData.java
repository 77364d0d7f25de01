package com.valretix.platform.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGNativeAd;

import java.util.List;

/**
 * One native ad as MGNativeAd delivers it: its texts and images for the app's own layout, and
 * bindAdToView to register that layout for the show and clicks.
 */
public abstract class AbstractNativeData {

    public abstract void bindAdToView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                      MGNativeAd.NativeAdInteractCallback callback);

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getActionText();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract List<String> getImageUrlList();

    public abstract Bitmap getAdLogo();

    public abstract int getAdType();

    public abstract void release();
}
