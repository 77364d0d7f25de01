// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads native ads. A load answers on the main thread with one ad whose material is derived from
 * the placement id, or with the error its request fails with.
 */
public class JadNative {
    private static final JadNative INSTANCE = new JadNative();

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String placementId = slot.getPlacementId();
            JadError error = JadYunSdk.verifyRequest(placementId);
            if (error != null) {
                callback.nativeAdDidFail(null, error);
                return;
            }
            JadMaterialData data = new JadMaterialData("Ad " + placementId,
                    "Placeholder ad for placement " + placementId, new ArrayList<>());
            callback.nativeAdDidLoad(new JadNativeAd(Collections.singletonList(data)));
        });
    }
}
