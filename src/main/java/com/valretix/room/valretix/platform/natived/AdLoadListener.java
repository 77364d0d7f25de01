package com.valretix.room.valretix.platform.natived;

import com.valretix.room.valretix.platform.natived.data.NativeAdData;

import java.util.List;

/**
 * The outcome of a NativeAd load, on the main thread.
 */
public interface AdLoadListener {

    void onAdLoadFailed(int errorCode, String errorMsg);

    void onAdLoaded(List<NativeAdData> nativeAds);
}
