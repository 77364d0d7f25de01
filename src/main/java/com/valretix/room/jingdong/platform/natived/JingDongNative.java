/*
 * Loads a JD feed ad for one placement and hands the result to the platform layer. loadAd builds a
 * JadNativeSlot from mThirdPartyBlockId and starts the request on the UI thread. The SDK callback
 * then either raises a load failure or wraps the returned ad in a JingDongNativeData and passes it
 * up through callAdEvent.
 */
package com.valretix.room.jingdong.platform.natived;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Native原生广告
 */
public class JingDongNative extends AbstractFixedNativePlatform {
    private static final String TAG = "ValretixAds_" + JingDongNative.class.getSimpleName();

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        // A new manager object is built from the current context's application on every call, so
        // nothing is kept here between calls.
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "loadAd: " + mUniqueKey);
        // Building the slot and starting the SDK load are handed to MainThreadScheduler to run on
        // the UI thread.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadNativeSlot slot = new JadNativeSlot.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位Id
                        .setSupportDeepLink(false) // 若传false则无法进行deepLink跳转
                        .build();
                JadNative jadNative = JadNative.getInstance();
                jadNative.loadFeedAd(getContext(), slot, new JadNativeAdCallback() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                        // A null ad, a null data list and an empty list all count as a failed
                        // load. This check is also what keeps the get(0) in the JingDongNativeData
                        // constructor within range.
                        if (jadNativeAd == null || jadNativeAd.getDataList() == null || jadNativeAd.getDataList().size() == 0) {
                            callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
                        } else {
                            List list = new ArrayList<>();
                            // Only one data object is made per load, and it keeps a back reference
                            // to this platform for event reporting.
                            list.add(new JingDongNativeData(JingDongNative.this, jadNativeAd));
                            callAdEvent(2, list);
                        }
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError error) {
                        LogUtil.e(TAG, "nativeAdDidFail: " + mUniqueKey + " errorCode=" + error.getCode() + " errorMessage=" + error.getMessage());
                        // The SDK error code and message are joined with a space into one text, so
                        // code 40 with message timeout gives "40 timeout".
                        callLoadFailedEvent(1800, error.getCode() + " " + error.getMessage());
                    }
                });
            }
        });
    }
}
