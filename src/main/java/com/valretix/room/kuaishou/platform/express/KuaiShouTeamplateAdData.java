/*
 * Exposes one loaded Kuaishou feed ad as express native ad data. It holds the parent
 * KuaiShouTemplateAd, the KsFeedAd and the feed view built at load time. render() reports the show
 * event to the parent once, or reports an error event when the activity or view is gone.
 * Registering interaction listeners is delegated to the parent.
 */
package com.valretix.room.kuaishou.platform.express;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGExpressAd;

import java.lang.ref.WeakReference;

public class KuaiShouTeamplateAdData implements ExpressNativeAdData {
    private static final String TAG = "ValretixAds_KuaiShouTeamplateAdData";

    private WeakReference<Activity> mActivity;
    private KuaiShouTemplateAd nativeAd;
    private KsFeedAd ksFeedAd;
    private View mediaView;
    /**
     * Makes render() report event 4100 at most once per instance, however often it is called.
     */
    private boolean callSdkShow = false;

    KuaiShouTeamplateAdData(Activity activity, KuaiShouTemplateAd ad, KsFeedAd feedAd, View media) {
        nativeAd = ad;
        ksFeedAd = feedAd;
        mediaView = media;
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void destroy() {
        // Only drops the view reference; a later render() then takes the 2700 error branch.
        if (mediaView != null) {
            mediaView = null;
        }
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return mediaView;
    }

    @Override
    public void render() {
        // The activity is held weakly, so once it is destroyed the parent gets a 4099 event with
        // code 4004 and nothing else happens.
        if (mActivity == null || mActivity.get() == null) {
            LogUtil.w(TAG, "Load ads failed, the activity is destroy");
            nativeAd.callEventToPlatform(4099,
                    4004, "Activity is null of destroy", "");
            return;
        }
        if (mediaView != null) {

            if (!callSdkShow) {
                callSdkShow = true;
                nativeAd.report(4100);
            }
        } else {
            // Reached when getFeedView returned null or destroy() ran; reports 4099 with code
            // 2700.
            nativeAd.callEventToPlatform(4099, 2700,
                    "ks ad view can be render", null);
        }
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        if (nativeAd != null) {
            nativeAd.registerInteractionListener(this,ksFeedAd,callback);
        }

    }
}
