package com.valretix.room.valretix.platform.natived.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.room.valretix.platform.natived.NativeAdInteractionListener;

import java.util.List;

/**
 * One ADX native ad as NativeAd delivers it: its texts and images, and bindAdToView to register
 * the app's views for the show and clicks.
 */
public interface NativeAdData {

    String getTitle();

    String getDescription();

    String getActionText();

    Bitmap getAdLogo();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrlList();

    int getAdType();

    void bindAdToView(ViewGroup container, List<View> actionViews, List<View> customizedViews,
                      NativeAdInteractionListener listener);
}
