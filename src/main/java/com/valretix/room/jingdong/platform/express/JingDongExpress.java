/*
 * Adapts Jingdong feed ads as express native ads. Each loadAd() sizes the ad, then through
 * MainThreadScheduler.runOnUiThread creates a fresh listener and JadFeed, links them and starts
 * the load. On render success, the listener wraps its feed and view in a JingDongExpressData,
 * records the pair in two maps kept in both directions, and delivers it with event 2. Later click,
 * exposure, dismiss and render-failure callbacks look up that data by listener. release(), called
 * from the data's destroy(), removes the pair from both maps.
 */
package com.valretix.room.jingdong.platform.express;

import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingDongExpress extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_JingDongExpress";
    /**
     * Feed from the most recent load only; earlier feeds stay reachable through their own
     * listeners.
     */
    private JadFeed mAdFeed;
    /**
     * Listener to its delivered data, filled on render success and cleared by release(); the
     * callbacks read it.
     */
    private Map<ExpressAdListener, JingDongExpressData> dataMap = new HashMap<>();
    /**
     * Reverse of dataMap, so release() finds the listener from the data in one lookup.
     */
    private Map<JingDongExpressData, ExpressAdListener> dataMapHelp = new HashMap<>();

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public void loadAd() {
        // Runs before the Runnable that reads mWidthDP and mHeightDP.
        fullSize();

        LogUtil.i(TAG, "loadAd: " + mUniqueKey + "widthDp " + mWidthDP + " heightDp=" + mHeightDP);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams adParam = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位ID
                        .setSupportDeepLink(true)
                        .setSize(mWidthDP, mHeightDP)
                        .setCloseHide(false)
                        .build();

                // Each load gets its own listener, so each map key stands for exactly one load, and
                // the listener keeps that load's feed.
                ExpressAdListener listener = new ExpressAdListener();
                mAdFeed = new JadFeed(getContext(), adParam, listener);
                listener.feed = mAdFeed;
                mAdFeed.loadAd();
            }
        });
    }

    private class ExpressAdListener implements JadListener {
        private JadFeed feed;

        @Override
        public void onAdClicked() {
            LogUtil.i(TAG, "onAdClicked: " + mUniqueKey);
            // Before render success or after release, the lookup yields null and the event carries
            // null data.
            callAdEvent(8, dataMap.get(this));
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed: " + mUniqueKey);
            callAdEvent(16, dataMap.get(this));
        }

        @Override
        public void onAdExposure() {
            LogUtil.i(TAG, "onAdExposure: " + mUniqueKey);
            callAdEvent(4, dataMap.get(this));
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdLoadFailed: " + mUniqueKey + " errorCode=" + errorCode + " errorMessage=" + errorMessage);
            // Destroys only this listener's feed, not mAdFeed, which a later load may already have
            // replaced.
            feed.destroy();
            callLoadFailedEvent(1800, errorCode + " " + errorMessage);
        }

        @Override
        public void onAdLoadSuccess() {
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdRenderFailed: " + mUniqueKey + " errorCode+" + errorCode + " errorMessage=" + errorMessage);
            // The data passed below is null unless this listener rendered earlier and has not been
            // released.
            feed.destroy();
            callShowFailedEvent(2600, errorCode + " " + errorMessage, dataMap.get(this));
        }

        @Override
        public void onAdRenderSuccess(View view) {
            LogUtil.i(TAG, "onAdRenderSuccess: " + mUniqueKey);
            List<ExpressNativeAdData> adList = new ArrayList<>();

            // Takes this load's feed. Destroying this data object destroys that feed.
            JingDongExpressData express = new JingDongExpressData(JingDongExpress.this, feed, view);
            adList.add(express);
            // Both maps are written together so release() can remove the pair starting from the
            // data side.
            dataMap.put(this, express);
            dataMapHelp.put(express, this);
            callAdEvent(2, adList);
        }
    }

    /**
     * For data that is unknown or already released, remove returns null, and dataMap.remove(null)
     * removes nothing because no null key is ever stored.
     */
    public void release(JingDongExpressData data) {
        ExpressAdListener listener = dataMapHelp.remove(data);
        dataMap.remove(listener);
    }
}
