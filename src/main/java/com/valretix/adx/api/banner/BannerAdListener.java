package com.valretix.adx.api.banner;

/**
 * What happens to an ADX banner (BannerView): its load, show, clicks, close and errors.
 */
public interface BannerAdListener {

    void onAdClicked();

    void onAdClosed();

    void onAdError(int errorCode, String message);

    void onAdLoadFailed(int errorCode, String message);

    void onAdLoaded();

    void onAdShow();
}
