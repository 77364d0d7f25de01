// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

/**
 * Events of a shown splash ad.
 */
public interface MBSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String msg);

    /** Time left before the splash ends, in ms. */
    void onAdTick(long time);

    void onAdClicked();

    /** type: 1 skipped, 2 the countdown ended. */
    void onDismiss(int type);
}
