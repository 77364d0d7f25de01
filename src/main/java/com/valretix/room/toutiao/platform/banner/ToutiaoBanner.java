/*
 * Adapts the Toutiao banner SDK to the BaseBannerPlatform contract. load() gets the shared
 * TTAdManager on the UI thread, requests one 640x100 banner and keeps the returned TTBannerAd.
 * show() then takes that stored ad, sets its slide interval and listeners, and places its view
 * into the caller's container, so a successful load() comes before show(). Results go back to the
 * base class through callAdEvent, callLoadFailedEvent and callShowFailedEvent. The isShow flag,
 * reset on each show(), keeps impression reporting to the first onAdShow callback.
 */
package com.valretix.room.toutiao.platform.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room.toutiao.platform.thirdparty.ToutiaoSDKManager;

@IChannel(key = "Toutiao", type = "Banner")
public class ToutiaoBanner extends BaseBannerPlatform {
    private static final String TAG = "ValretixAds_" + ToutiaoBanner.class.getSimpleName();
    /**
     * Image size sent to the SDK in load(); the banner view itself is later stretched to fill its
     * container.
     */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 100;

    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;
    private TTBannerAd mTTBannerAd;


    /**
     * Cleared on each show() and set by the first onAdShow, so repeated onAdShow callbacks raise
     * event 4 only once per show().
     */
    boolean isShow;


    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "4.0.0.1";
    }

    @Override
    protected int getRealInterval() {
        // Clamps the configured interval to 5..120 seconds, the range noted in show(); for example
        // 3 becomes 5, 300 becomes 120 and 30 is kept.
        int interval = getExtraParams().getInterval();
        if (interval < 5) {
            interval = 5;
        } else if (interval > 120) {
            interval = 120;
        }
        return interval;
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public void load() {
        // All SDK work runs on the UI thread; the listener callbacks below either store the ad or
        // report a failure.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String appName = PackageUtil.getAppName(getContext());
                // A null manager means the SDK could not be set up from the app key and app name,
                // which the else branch reports as failure 1003.
                mTTAdManager = ToutiaoManagerHolder.getInstance(mAppKey, appName, getContext());
                if (mTTAdManager != null) {
                    mTTAdNative = mTTAdManager.createAdNative(getContext());
                    // Asks for exactly one banner at DEFAULT_WIDTH x DEFAULT_HEIGHT with deep
                    // links allowed.
                    AdSlot adSlot = new AdSlot.Builder().setCodeId(mThirdPartyBlockId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT).setUserID("user123").build();
                    mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

                        @Override
                        public void onBannerAdLoad(TTBannerAd ad) {
                            LogUtil.d(TAG, "#onBannerAdLoad");
                            // Kept for show(), which reads it on a later call; a new successful
                            // load replaces the previous ad.
                            mTTBannerAd = ad;
                            callAdEvent(2);
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Error 40018 also gets an error-level log naming a package-name
                            // mismatch before the common failure path.
                            if (code == 40018) {
                                Log.e("tag_valretix", "TT: The package names do not match." + message);
                            }
                            LogUtil.w(TAG, "#onError, errorCode " + code + ", msg " + message);
                            // Every SDK error becomes failure 1800 with the SDK code and message
                            // joined into the text, for example code 40018 with message m gives
                            // "40018 m".
                            callLoadFailedEvent(1800, code + " " + message);
                        }
                    });
                } else {
                    callLoadFailedEvent(1003, "Ads provider init fail.");
                }
            }
        });
    }


    @Override
    public void show(final ViewGroup container) {
        // The container is changed here, so the work is posted to the UI thread through the
        // context.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View bannerView = mTTBannerAd.getBannerView();
                if (bannerView == null) {
                    LogUtil.w(TAG, "AD is ready, but view is null");
                    callShowFailedEvent(2010, "ad view is invalid");
                } else {
                    //设置轮播的时间间隔  间隔5秒--120秒
                    isShow = false;
                    // isShow is cleared just above so this show reports its own first impression;
                    // report(4100) is sent before any listener is attached.
                    report(4100);
                    mTTBannerAd.setSlideIntervalTime(getRealInterval());
                    mTTBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtil.d(TAG, "onAdClicked, type is " + type);
                            callAdEvent(8);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtil.d(TAG, "onAdShow, type is " + type);
                            if (!isShow) {
                                isShow = true;
                                callAdEvent(4);
                            }
                        }
                    });
                    // Choosing a dislike option removes the banner and raises event 16 only when
                    // the close button is enabled; cancelling or opening the dialog only logs.
                    mTTBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onCancel() {

                            LogUtil.d(TAG, "onCancel");
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            LogUtil.d(TAG, String.format("Show close button %s, close value %s. " + enforce,
                                    isShowCloseButton(), value));
                            if (isShowCloseButton()) {
                                container.removeAllViews();
                                callAdEvent(16);
                            }
                        }

                        @Override
                        public void onShow() {
                            LogUtil.i(TAG, "onDislikeDialogShow. ");
                        }
                    });

                    // Clears any earlier banner so the container holds only this view, then makes
                    // it visible and fills it.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }
}
