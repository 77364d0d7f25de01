/*
 * Adapts a banner view to the plugin framework's banner platform contract under the "Valretix"
 * Banner channel key. load() builds a fresh BannerView from the base class's app key and block id.
 * It attaches a listener that turns each ad callback into a numbered event or failure report on
 * the base class, applies the clamped refresh interval and starts fetching. show() places that
 * same view into the caller's container, and destroy() detaches it and drops the reference, so
 * show() depends on load() having run first.
 */
package com.valretix.room.valretix.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.valretix.MGSDKManagerStub;

import java.util.concurrent.TimeUnit;

@IChannel(key = "Valretix", type = "Banner")
public class AdxBannerAd extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_ValretixBannerAd";
    /**
     * Set by load() and cleared by the first onAdLoaded after it, so only that first load reports
     * the loaded event; later loads from the view's own refresh are logged but not reported.
     */
    private volatile boolean isInLoadingProcess = false;
    /**
     * Replaced by every load(); read by show(), destroy() and the listener callbacks.
     */
    private BannerView mBannerView;

    public AdxBannerAd() {
    }

    @Override
    public void destroy() {
        if (mBannerView != null) {
            try {
                ViewGroup parent = (ViewGroup) mBannerView.getParent();
                if (parent != null) {
                    parent.removeView(mBannerView);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            } finally {
                // Cleared in finally so the reference is dropped even when detaching from the
                // parent throws.
                mBannerView = null;
            }
        }
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MGSDKManagerStub();
    }

    @Override
    public String getPlatformVersion() {
        return "6.10.0.0";
    }

    @Override
    protected int getRealInterval() {
        // The configured interval is in milliseconds; toSeconds truncates, then the value is
        // clamped to 5..120, e.g. 3000 ms gives 3 then 5, 5999 ms gives 5, 200000 ms gives 200
        // then 120.
        long readInterval = getExtraParams().getInterval();
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(readInterval);
        // edge case 1: time is lower than the limit, use min time to replace
        time = time < 5 ? 5 : time;
        // edge case 2: time is bigger than the limit, use max time to replace
        time = time > 120 ? 120 : time;
        return time;
    }

    @Override
    public String getThirdPartyName() {
        return "Valretix";
    }

    @Override
    public void init(String appKey, String blockId, String appId, String secret, int waitTime, boolean isFirstRequest, boolean isDebugDevice) {
        super.init(appKey, blockId, appId, secret, waitTime, isFirstRequest, isDebugDevice);
        isDSP = true;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public void load() {
        isInLoadingProcess = true;
        // Each callback logs and forwards to the base class: clicks, shows and closes as events,
        // errors as show failures with code 2600 and load failures with code 1800, both carrying
        // the SDK code and message.
        mBannerView = new BannerView(getContext(), mAppKey, mThirdPartyBlockId, new BannerAdListener() {
            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "[AdxBannerAd] #onAdClicked ");
                callAdEvent(8);
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(TAG, "[AdxBannerAd] #onAdClosed ");
                // Detaches the view from whatever parent show() put it in before reporting the
                // close event.
                if (mBannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                callAdEvent(16);
            }

            @Override
            public void onAdError(int errorCode, String message) {
                LogUtil.w(TAG, "[AdxBannerAd] #onAdError : errorCode=" + errorCode + ",msg=" + message);
                callShowFailedEvent(2600, errorCode + " " + message);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String message) {
                LogUtil.w(TAG, "[AdxBannerAd] #onAdLoadFailed : errorCode=" + errorCode + ",msg=" + message);
                callLoadFailedEvent(1800, errorCode + " " + message);
            }

            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, "[AdxBannerAd] #onAdLoaded : " + isInLoadingProcess);
                if (isInLoadingProcess) {
                    isInLoadingProcess = false;
                    callAdEvent(2);
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "[AdxBannerAd] #onAdShow ");
                callAdEvent(4);
            }
        });
        // The interval and close button are set before loadAd so the first fetch already uses
        // them.
        mBannerView.setRefreshInterval(getRealInterval());
        mBannerView.setShowCloseButton(true);
        mBannerView.loadAd();
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // The report is sent before attaching; any Throwable while clearing the container or
            // adding the view is caught and reported as a show failure with code 2700 instead of
            // propagating.
            report(4100);
            container.setVisibility(View.VISIBLE);
            // Clearing first leaves the banner as the container's only child.
            container.removeAllViews();
            container.addView(mBannerView);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.w(TAG, "[AdxBannerAd] #show: Unknown error, " + e.getMessage());
            callShowFailedEvent(2700, e.getMessage());
        }
    }
}
