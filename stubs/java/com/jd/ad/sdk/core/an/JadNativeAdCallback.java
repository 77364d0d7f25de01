// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

/**
 * Result of a native ad load, on the main thread.
 */
public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    /** ad is null: a failed load produces no ad. */
    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
