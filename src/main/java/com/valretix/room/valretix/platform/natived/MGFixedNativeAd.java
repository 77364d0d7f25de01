/*
 * Adapts the Valretix native ad loader to the mediation base class AbstractFixedNativePlatform,
 * registered under channel key "Valretix" and type "NativeV2". init passes its arguments to the
 * base class and then sets the inherited isDSP flag. loadAd builds a NativeAd from the stored app
 * key and block id, starts it, and turns its listener callbacks into the base class's status
 * codes, stored ad data and load events. The SDK manager, version and name methods return fixed
 * values.
 */
package com.valretix.room.valretix.platform.natived;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.valretix.MGSDKManagerStub;
import com.valretix.room.valretix.platform.natived.data.MGNativeData;
import com.valretix.room.valretix.platform.natived.data.NativeAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Platform name: Valretix
 * <p>
 * Instructions:
 * Develop the adapters for Valretix platform to mediate the custom platform
 * with AbstractFixedNativePlatform.
 */

@IChannel(key = "Valretix", type = "NativeV2")
public class MGFixedNativeAd extends AbstractFixedNativePlatform {

    private static final String TAG = "ValretixAds_MGFixedNativeAd";

    /**
     * Replaced on every loadAd call; the field keeps the current loader and its listener reachable
     * while the request runs.
     */
    private NativeAd mNativeAd;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MGSDKManagerStub();
    }

    @Override
    public String getPlatformVersion() {
        return "6.10.0.0";
    }

    @Override
    public String getThirdPartyName() {
        return "Valretix";
    }

    @Override
    public void init(String appKey,
                     String thirdPartyBlockId,
                     String thirdPartyReward,
                     String channel,
                     int orientation,
                     boolean shouldHideAdFlag,
                     boolean shouldDestroyWhenFail) {
        super.init(appKey, thirdPartyBlockId, thirdPartyReward, channel, orientation, shouldHideAdFlag, shouldDestroyWhenFail);
        isDSP = true;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public void loadAd() {
        // Status 1 is set before the request starts; only the success path below changes it again,
        // to 2 and then 3.
        setStatusCode(1);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("param_app_key", mAppKey);
        paramsMap.put("param_block_id", getThirdPartyBlockId());
        // Type 10 is one of the three types NativeAd accepts (5, 10 and 11) and, unlike 11, needs
        // no param_ad_sub_type entry.
        paramsMap.put("param_ad_type", 10);
        // The NativeAd constructor takes an Activity, so getContext() must yield one; a rejected
        // setup is reported through onAdLoadFailed once loadAd runs.
        mNativeAd = new NativeAd(getContext(), paramsMap, new AdLoadListener() {
            // The SDK code and message are joined with a space under code 1800, e.g. 4011 and
            // "params for request invalid" become "4011 params for request invalid".
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                //加载失败
                callLoadFailedEvent(1800, errorCode + " " + errorMsg);
            }

            @Override
            public void onAdLoaded(List<NativeAdData> nativeAds) {
                if (nativeAds != null && nativeAds.size() > 0) {
                    //加载成功
                    LogUtil.d(TAG, "Load ads success, total number of ads is " + nativeAds.size());
                    setStatusCode(2);
                    setStatusCode(3);
                    // Each NativeAdData is wrapped, in the loader's order, in an MGNativeData tied
                    // to this adapter; the same list is stored with setNativeADData and passed to
                    // the load event.
                    List list = new ArrayList<>(nativeAds.size());
                    for (NativeAdData adData : nativeAds) {
                        list.add(new MGNativeData(adData, MGFixedNativeAd.this));
                    }
                    setNativeADData(list);
                    //加载成功回调
                    callAdEvent(2, list);
                } else {
                    // A null or empty result counts as a failure with code 1002, not as a success
                    // with no ads.
                    callLoadFailedEvent(1002,
                            "Ad request returned,  but ad data is empty.");
                }
            }

        });
        mNativeAd.loadAd();
    }
}
