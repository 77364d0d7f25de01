/*
 * Wraps one TTDrawFeedAd as the MGFeedData the host sees, reading text, rating and image fields
 * straight from the ad and sending registerView and release back to the owning TTDrawFeed with the
 * raw ad, which that adapter uses as its lookup key.
 */
package com.valretix.room.toutiao.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

public class TTDrawFeedData implements MGFeedData {

    private TTDrawFeedAd ad;
    private TTDrawFeed platform;

    public TTDrawFeedData(TTDrawFeed platform, TTDrawFeedAd ad) {
        this.platform = platform;
        this.ad = ad;
    }

    @Override
    public String getActionText() {
        return ad.getButtonText();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIcon().getImageUrl();
    }

    @Override
    public String getImageUrl() {
        // Uses the first image in the list, or the icon when the list is null or empty.
        TTImage image = null;
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            image = ad.getImageList().get(0);
        } else {
            image = ad.getIcon();
        }
        return image.getImageUrl();
    }

    @Override
    public double getRating() {
        return ad.getAppScore();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public void registerView(ViewGroup container, ViewGroup adContainer,
                             List<View> clickViews, List<View> creativeViews,
                             MGFeedAd.FeedADInteractCallback callback) {
        // Passes the raw ad as the entity, matching the key TTDrawFeed stored in its table when
        // the ad loaded.
        platform.registerViewForInteraction(container, adContainer,
                clickViews, creativeViews, ad);
    }

    @Override
    public void release() {
        platform.release(ad);
    }
}
