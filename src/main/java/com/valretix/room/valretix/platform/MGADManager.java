/*
 * One shared factory that builds the delegates behind the ADX banner and native views, handing
 * each view's arguments unchanged to a new BannerViewImpl or NativeAdImpl.
 */
package com.valretix.room.valretix.platform;

import android.app.Activity;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.adx.comm.pi.BVI;
import com.valretix.adx.comm.pi.NAI;
import com.valretix.room.valretix.platform.banner.BannerView;
import com.valretix.room.valretix.platform.banner.BannerViewImpl;
import com.valretix.room.valretix.platform.natived.AdLoadListener;
import com.valretix.room.valretix.platform.natived.NativeAd;
import com.valretix.room.valretix.platform.natived.data.NativeAdImpl;

import java.util.Map;

/**
 * Hands the ADX ad views their delegates: BannerViewImpl for a BannerView, NativeAdImpl for a
 * NativeAd.
 */
public class MGADManager {

    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final MGADManager INSTANCE = new MGADManager();

    public static MGADManager getInstance() {
        return INSTANCE;
    }

    private MGADManager() {
    }

    /**
     * Each call builds a fresh delegate and nothing is cached, so two calls for one view give two
     * delegates.
     */
    public BVI getBannerViewDelegate(BannerView bannerView, Activity activity, String appKey, String blockId,
                                     BannerAdListener listener) {
        return new BannerViewImpl(bannerView, activity, appKey, blockId, listener);
    }

    public NAI getNativeAdDelegate(NativeAd nativeAd, Activity activity, Map<String, Object> params,
                                   AdLoadListener listener) {
        return new NativeAdImpl(nativeAd, activity, params, listener);
    }
}
