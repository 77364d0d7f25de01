package com.valretix.room.valretix.platform.natived;

/**
 * What happens to a native ad once it is bound to its views, on the main thread.
 */
public interface NativeAdInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdError(int errorCode, String errorMsg);
}
