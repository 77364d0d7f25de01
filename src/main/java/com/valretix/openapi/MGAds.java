/*
 * Gives the app its ad objects: creator() returns one shared instance, and each of its methods
 * builds a new ad object of one type for the given activity, block id and callback. Nothing is
 * cached, so two calls for the same block give two separate objects, each loading and showing on
 * its own.
 */
package com.valretix.openapi;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;

/**
 * Hands out the ad objects, one per call, each for one block of the app.
 */
public class MGAds {

    /**
     * Built when the class loads; it has no fields, so every caller shares it.
     */
    private static final MGAds sCreator = new MGAds();

    public static MGAds creator() {
        return sCreator;
    }

    public MGVideoAd videoObtain(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
        return new MGVideoAd(activity, blockId, callback);
    }

    public MGBannerAd bannerObtain(Activity activity, String blockId, MGBannerAd.BannerAdCallback callback) {
        return new MGBannerAd(activity, blockId, callback);
    }

    public MGInterstitialAd interstitialObtain(Activity activity, String blockId, MGInterstitialAd.InterstitialCallback callback) {
        return new MGInterstitialAd(activity, blockId, callback);
    }

    public MGSplashAd splashObtain(Activity activity, String blockId, MGSplashAd.SplashCallback callback) {
        return new MGSplashAd(activity, blockId, callback);
    }

    public MGNativeAd nativeObtain(Activity activity, String blockId, MGNativeAd.NativeCallback callback) {
        return new MGNativeAd(activity, blockId, callback);
    }

    /**
     * Express and feed objects also take an AdSlot, which each passes to every platform in setUp
     * before it loads.
     */
    public MGExpressAd expressObtain(Activity activity, String blockId, AdSlot slot, MGExpressAd.ExpressCallback callback) {
        return new MGExpressAd(activity, blockId, slot, callback);
    }

    public MGFeedAd feedObtain(Activity activity, String blockId, AdSlot slot, MGFeedAd.FeedCallback callback) {
        return new MGFeedAd(activity, blockId, slot, callback);
    }
}
