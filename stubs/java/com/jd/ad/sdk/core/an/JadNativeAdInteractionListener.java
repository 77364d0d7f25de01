// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.core.an;

import android.view.View;

/**
 * Events of a native ad bound with {@link JadNativeAd#registerNativeView}.
 */
public interface JadNativeAdInteractionListener {
    void nativeAdBecomeVisible(JadNativeAd ad);

    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdDidClose(JadNativeAd ad, View view);
}
