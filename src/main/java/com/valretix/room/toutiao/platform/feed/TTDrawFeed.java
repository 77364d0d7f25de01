/*
 * Adapts the Toutiao draw-feed SDK to BaseFeedAdAdapter. preload() posts a task that gets the SDK
 * controller and creates a TTAdNative, then loadAd() requests 1 to 3 draw-feed ads. Each returned
 * TTDrawFeedAd is wrapped in a TTDrawFeedData, recorded in mDataTable and handed back as a list
 * through event 2. When the host renders or drops an item, TTDrawFeedData calls back into
 * registerViewForInteraction or release with the raw ad, which is looked up in mDataTable so click
 * and show events carry the right wrapper. mStatusCode records the load result for
 * getStatusCode().
 */
package com.valretix.room.toutiao.platform.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Toutiao_V2", type = "Feed")
public class TTDrawFeed extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_TTDrawFeed";

    private TTAdManager ttAdManager;
    private TTAdNative mTTAdNative;

    /**
     * Forwards SDK interaction callbacks for one ad as events tagged with that ad's wrapper; both
     * click callbacks raise the same event 8, and callbacks with a null ad are ignored.
     */
    private class DrawFeedInteractionListener implements TTNativeAd.AdInteractionListener {
        private MGFeedData feedData;

        public DrawFeedInteractionListener(MGFeedData feedData) {
            this.feedData = feedData;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 1");
            if (ad != null) {
                callAdEvent(8, feedData);
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 2");
            if (ad != null) {
                callAdEvent(8, feedData);
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            if (ad != null) {
                LogUtil.d(TAG, "onAdShow : title : " + ad.getTitle() + ", desc : " + ad.getDescription());
                callAdEvent(4, feedData);
            }
        }
    }

    /**
     * 0 until a load finishes, then 2 on success or 4 on an SDK error or an empty result.
     */
    private int mStatusCode = 0;
    /**
     * Maps each raw TTDrawFeedAd to its wrapper so calls that receive only the ad can recover its
     * MGFeedData; entries are added on load and removed in release().
     */
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "4.0.0.1";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public boolean isTimeout() {
        // Always false, so this adapter never reports a timeout itself.
        return false;
    }

    @Override
    public void preload() {
        postTask(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "preload: " + mUniqueKey);
                // A null controller means the SDK is not ready; it is reported as preload failure
                // 1003 and no request is made.
                ttAdManager = getPlatformSDKManager().getSDKController();
                if (ttAdManager != null) {
                    mTTAdNative = ttAdManager.createAdNative(getContext());
                    loadAd();
                } else {
                    LogUtil.w(TAG, "TouTiao: Ads provider init fail.");
                    callPreloadFailedEvent(1003, "Ads provider init fail.");
                }
            }
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup container,
                                           ViewGroup adContainer,
                                           List<View> clickViews,
                                           List<View> creativeViews,
                                           Object entity) {
        // entity must be a TTDrawFeedAd, as TTDrawFeedData passes it; any other type fails this
        // cast.
        TTDrawFeedAd ad = (TTDrawFeedAd) entity;

        adContainer.removeAllViews();
        // The ad's own view replaces whatever adContainer held.
        adContainer.addView(ad.getAdView());
        report(4100);

        // An ad with no entry yields null here, and the listener then reports its events with null
        // feed data.
        MGFeedData data = mDataTable.get(entity);
        ad.registerViewForInteraction(
                container, clickViews, creativeViews, new DrawFeedInteractionListener(data));
    }

    @Override
    public void release(Object entity) {
        // A null entity is ignored; otherwise event 16 is raised and the wrapper is dropped so the
        // table no longer holds the ad.
        if (entity != null) {
            callAdEvent(16);
            mDataTable.remove(entity);
        }
    }

    private void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);

        // Clamps the requested count to 1..3. For example, 5 becomes 3, -1 becomes 1, and 2 is
        // kept.
        int count = mParams.getAdCount();
        if (count <= 0) {
            count = 1;
        } else if (count > 3) {
            count = 3;
        }
        // Unlike the fixed banner size, the accepted image size comes from the caller's params.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mParams.getImageAcceptedWidth(), mParams.getImageAcceptedHeight())
                .setAdCount(count)
                .build();
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "Load ads error, code=" + code + ", message=" + message);
                // Status 4 is set before the failure callback so getStatusCode() already reflects
                // it when listeners react.
                mStatusCode = 4;
                callLoadFailedEvent(1800, code + " " + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list counts as failure 1002 rather than 1800, and also sets
                // status 4.
                if (ads == null || ads.isEmpty() || ads.size() == 0) {
                    LogUtil.e(TAG, "Load ads error, code=1001, message=返回数据为空");
                    mStatusCode = 4;
                    callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
                    return;
                }
                mStatusCode = 2;

                final List<MGFeedData> feedList = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    LogUtil.d(TAG, "TT Item Type : " + ad.getImageMode());
                    TTDrawFeedData data = new TTDrawFeedData(TTDrawFeed.this, ad);
                    // Keyed by the raw ad because registerViewForInteraction and release receive
                    // only the ad.
                    mDataTable.put(ad, data);
                    feedList.add(data);

                    // The Activity is passed for download ads only when the context is one;
                    // otherwise the call is skipped.
                    if (getContext() instanceof Activity) {
                        ad.setActivityForDownloadApp((Activity) getContext());
                    }
                    ad.setCanInterruptVideoPlay(true);
                    ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                        @Override
                        public void onClick() {
                            LogUtil.d(TAG, "onClick: ");
                        }

                        @Override
                        public void onClickRetry() {
                            LogUtil.d(TAG, "onClickRetry: ");
                        }
                    });
                }
                // The success event is posted as a task instead of being raised inside the SDK
                // callback; the loop has already filled feedList by then.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        callAdEvent(2, feedList);
                    }
                });
            }
        });
    }
}
