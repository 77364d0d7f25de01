package com.valretix.openapi;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.crew.pool.Advertisers;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

/**
 * A feed block. onLoaded hands over the ads of the first platform that loads; the app registers
 * each into its layout with registerView, after which its show, clicks and close come to the
 * callback.
 */
public class MGFeedAd extends MGBaseAd<BaseFeedAdAdapter> {

    private final AdSlot mSlot;
    private final FeedCallback mCallback;

    MGFeedAd(Activity activity, String blockId, AdSlot slot, FeedCallback callback) {
        super(activity, blockId, 8, "Feed");
        mSlot = slot;
        mCallback = callback;
    }

    @Override
    protected void setUp(BaseFeedAdAdapter platform, Advertisers advertisers) {
        platform.setParams(mSlot);
    }

    @Override
    protected void request(BaseFeedAdAdapter platform) {
        platform.preload();
    }

    @Override
    protected void onLoaded(Object params) {
        mCallback.onLoaded((List<MGFeedData>) params);
    }

    @Override
    protected void onLoadFailed(int code, String msg) {
        mCallback.onLoadFailed(code, msg);
    }

    @Override
    protected void onShow(Object params) {
        mCallback.onShow((MGFeedData) params);
    }

    @Override
    protected void onShowFailed(int code, String msg) {
        mCallback.onShowFailed(code, msg);
    }

    @Override
    protected void onClick(Object params) {
        mCallback.onClick((MGFeedData) params);
    }

    @Override
    protected void onClose(Object params) {
        mCallback.onClose((MGFeedData) params);
    }

    public interface FeedCallback {
        void onLoaded(List<MGFeedData> ads);

        void onLoadFailed(int code, String message);

        void onShow(MGFeedData ad);

        void onShowFailed(int code, String message);

        void onClick(MGFeedData ad);

        void onClose(MGFeedData ad);
    }

    /** Handed to registerView; the ad's events come to the FeedCallback. */
    public interface FeedADInteractCallback {
    }
}
