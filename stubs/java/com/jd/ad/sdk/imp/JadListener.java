// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp;

import android.view.View;

/**
 * Events of a banner, feed, interstitial or splash ad, all on the main thread.
 */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View adView);

    void onAdRenderFailed(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
