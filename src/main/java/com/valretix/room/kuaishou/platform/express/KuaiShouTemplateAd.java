/*
 * Kuaishou template (feed) ad platform, registered under channel key "Kuaishou" with type
 * "Template". loadAd builds a KsScene from the slot size, ad count and third-party block id, then
 * asks the Kuaishou load manager for feed ads. FeedAdLoadListener wraps each returned KsFeedAd in
 * a KuaiShouTeamplateAdData, stores the list, sets status 2 and fires event 2. Empty results, a
 * destroyed context and exceptions set status 4 and report a load failure. Per-ad listeners map
 * click, show and dislike to events 8, 4 and 16.
 */
package com.valretix.room.kuaishou.platform.express;

import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.ArrayList;
import java.util.List;

@IChannel(key = "Kuaishou", type = "Template")
public class KuaiShouTemplateAd extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private final static String TAG = "ValretixAds_KuaiShouTemplateAd";
    /**
     * Reassigned on every loadAd call from the global SDK load manager.
     */
    KsLoadManager adRequestManager;


    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.15";
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "Start to load express native ad: " + mUniqueKey);

        AdSlot.ADSize adSize = mSlot.getAdSize();
        // Fallback size passed to KsScene when the slot gives none.
        if (adSize == null) {
            adSize = new AdSlot.ADSize(-1, -2);
        }
        adRequestManager = KsAdSDK.getLoadManager();
        if (adRequestManager != null) {
            try {
                // A non-numeric block id such as "abc" makes Long.parseLong throw. The catch below
                // turns that into status 4 and failure 1900 with the exception message.
                KsScene ksScene = new KsScene.Builder(Long.parseLong(getThirdPartyBlockId())).height(adSize.getHeight()).width(adSize.getWidth()).adNum(mSlot.getAdCount()).build();
                adRequestManager.loadFeedAd(ksScene, new FeedAdLoadListener());
            } catch (Throwable e) {
                LogUtil.e(TAG, "Unknown error for load ad: " + e.getMessage());
                setStatusCode(4);
                callLoadFailedEvent(1900, e.getMessage());
            }
        } else {
            // A null load manager is treated as failed SDK initialization (1003); unlike the other
            // failure paths, the status code is left unchanged here.
            LogUtil.w(TAG, "KuaiShow: Ads provider init fail.");
            callLoadFailedEvent(1003, "Ads provider init fail.");
        }
    }

    @Override
    public boolean isSupported() {
        // Requires API level 16 (JELLY_BEAN) or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }


    /**
     * Creates a fresh listener bound to this adData so each event names the item it belongs to,
     * and replaces any listener previously set on feedAd.
     */
    void registerInteractionListener(ExpressNativeAdData adData, KsFeedAd feedAd, MGExpressAd.ExpressAdInteractCallback callback) {
        AdInteractionListener interactionListener = new AdInteractionListener();
        interactionListener.setAdData(adData);
        feedAd.setAdInteractionListener(interactionListener);
    }


    private class AdInteractionListener implements KsFeedAd.AdInteractionListener {

        /**
         * Passed with every event so the platform layer can tell which loaded item was shown,
         * clicked or dismissed.
         */
        private ExpressNativeAdData adData;

        private void setAdData(ExpressNativeAdData adData) {
            this.adData = adData;
        }

        @Override
        public void onAdClicked() {

            LogUtil.d(TAG, "Click ads success...");
            callAdEvent(8, adData);

        }

        @Override
        public void onAdShow() {
            LogUtil.d(TAG, "Display ads success...");
            callAdEvent(4, adData);
        }

        @Override
        public void onDislikeClicked() {
            LogUtil.d(TAG, "onDislikeClicked()");
            callAdEvent(16, adData);

        }
    }

    private class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

        /**
         * 请求失败
         *
         * @param code Int 错误码
         * @param msg  String 错误信息
         */
        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "Load ads failed");
            // Joins the SDK code and message with a space; for example, code 1 and message "x"
            // become "1 x".
            callLoadFailedEvent(1800, code + " " + msg);
        }

        /**
         * 请求广告加载成功
         *
         * @param list List<KsFeedAd> 请求成功广告数组
         */
        @Override
        public void onFeedAdLoad(List<KsFeedAd> list) {
            // Checked before any view is built, so no feed views are created for a context that is
            // already gone.
            if (!isContextValid()) {
                LogUtil.w(TAG, "Load ads failed, the activity is destroy");
                setStatusCode(4);
                callLoadFailedEvent(4004, "Activity is null of destroy");
                return;
            }
            if (list != null && !list.isEmpty()) {
                LogUtil.i(TAG, "Express native ads load success : " + list);
                List<ExpressNativeAdData> adDataList = new ArrayList<>();

                for (KsFeedAd feedAd : list) {
                    // Set on each ad before its feed view is created.
                    feedAd.setVideoSoundEnable(true);
                    // getFeedView runs once per ad at load time; that view is what render() later
                    // checks for null.
                    adDataList.add(new KuaiShouTeamplateAdData(getContext(), KuaiShouTemplateAd.this, feedAd, feedAd.getFeedView(getContext())));
                }
                // Data is stored and the status is set to 2 before event 2 fires, so listeners see
                // the loaded state.
                setNativeADData(adDataList);
                setStatusCode(2);
                callAdEvent(2, adDataList);
            } else {
                LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, " +
                        "but no data return.");
                // A null or empty list counts as a failed load: status 4, code 1005.
                setStatusCode(4);
                callLoadFailedEvent(1005, "load " +
                        "third party ad return null");
            }
        }
    }

}
