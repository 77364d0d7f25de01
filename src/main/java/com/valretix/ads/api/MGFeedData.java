package com.valretix.ads.api;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * One feed ad as MGFeedAd delivers it: its texts and images, and registerView to put the ad into
 * the app's layout.
 */
public interface MGFeedData {

    String getTitle();

    String getDescription();

    String getActionText();

    String getIconUrl();

    String getImageUrl();

    double getRating();

    void registerView(ViewGroup container, ViewGroup adContainer, List<View> clickViews,
                      List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback);

    void release();
}
