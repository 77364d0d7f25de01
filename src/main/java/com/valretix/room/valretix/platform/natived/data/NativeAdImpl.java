/*
 * Implements NAI for the ADX channel by loading ad configuration through ADXConfigManager and
 * turning it into one AdxNativeData. fetchAd starts a load unless one is already running; the load
 * marks the status as loading and passes the type, sub-type, app key, block id, timeout and one
 * shared listener to loadAdxConfig. That listener looks up the config data for the block id,
 * reports codes "02" and "03", and posts onAdLoaded or onAdLoadFailed to the outward listener on
 * the UI thread, marking the status finished either way. destroy drops the outward references and
 * resets the status to idle.
 */
package com.valretix.room.valretix.platform.natived.data;

import android.app.Activity;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adx.comm.pi.NAI;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.room.valretix.platform.natived.AdLoadListener;
import com.valretix.room.valretix.platform.natived.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc ADX渠道的原生信息流广告功能实现基类
 */

public class NativeAdImpl implements NAI{

    private static final String TAG = "ValretixAds_ADX_NativeAdImpl";

    /** 广告配置加载超时时间 */
    private static final long TIMEOUT_LOAD_CONFIG = 30 * 1000;
    /**
     * Status goes from IDLE (0) to LOADING (1) in loadNetworkAdData and to FINISHED (2) in the
     * config listener; destroy resets it to IDLE, and fetchAd tells only LOADING apart from the
     * rest.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = STATUS_IDLE + 1;
    private static final int STATUS_FINISHED = STATUS_LOADING + 1;

    /**
     * Defaults kept when the params map has no entry: type 10 and sub-type 0.
     */
    private int adType = 10;
    private int adSubType = 0;
    private String mBlockId;
    private String mAppKey;
    /**
     * volatile so that writes made in the config listener are seen by the thread calling fetchAd.
     */
    private volatile int mStatus = STATUS_IDLE;
    /** 用于记录加载中被合并的重复请求次数 */
    private volatile int adLoadCount = 0;

    private NativeAd mOuterNativeAd;
    private Activity mCurrentActivity;
    private AdLoadListener mOutwardAdListener;
    private Map<String, Object> mAdParams;
    /** ADX渠道广告数据加载监听器 */
    private AdxConfigRequestListener mConfigRequestListener;

    public NativeAdImpl(NativeAd outwardNativeAd, Activity currentActivity,
                        Map<String, Object> adParams, AdLoadListener outwardAdListener) {
        mOuterNativeAd = outwardNativeAd;
        mCurrentActivity = currentActivity;
        mAdParams = adParams;
        mOutwardAdListener = outwardAdListener;

        // adParams must be non-null; each key is read only if present, so absent keys keep the
        // field defaults, while a present value of another type fails the cast.
        if(mAdParams.containsKey("param_app_key")){
            mAppKey = (String) mAdParams.get("param_app_key");
        }
        if (mAdParams.containsKey("param_block_id")) {
            mBlockId = (String) mAdParams.get("param_block_id");
        }
        if (mAdParams.containsKey("param_ad_type")) {
            adType = (Integer) mAdParams.get("param_ad_type");
        }
        if (mAdParams.containsKey("param_ad_sub_type")) {
            adSubType = (Integer) mAdParams.get("param_ad_sub_type");
        }

        mConfigRequestListener = new AdxConfigRequestListener() {

            @Override
            public void onError(final int code, final String msg) {
                LogUtil.w(TAG, "ValreTix-Adx native ads config load failed: code = " + code + ", msg = " + msg);
                mStatus = STATUS_FINISHED;
                MainThreadScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(null != mOutwardAdListener){
                            mOutwardAdListener.onAdLoadFailed(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onFinished(String result) {
                // The data is looked up in ADXConfigManager by the block id taken from the params
                // at construction.
                AdData adData = ADXConfigManager.getInstance()
                        .getConfigDataByBlockId(mBlockId);

                // A null AdData, a null ad list or an empty ad list goes through onError with
                // 1001, which itself marks the load finished and posts the failure.
                if(null == adData || null == adData.getAdInfos() || adData.getAdInfos().size() <= 0){
                    LogUtil.w(TAG, "ValreTix-Adx native ads config load failed: ad data is empty.");
                    onError(1001, "Ads data is empty.");
                }else {
                    LogUtil.d(TAG, "ValreTix-Adx native ads config load success!");

                    AdData.AdInfo adInfo = adData.findAdData();

                    if(null == adInfo){
                        LogUtil.w(TAG, "ValreTix-Adx native ads config load failed: ad data info is invalided.");
                        onError(1001, "Ads data is invalided.");
                    } else {
                        //上报数据
                        AdxReportHelper.report(adInfo, adData.getBlockId(), "02");
                        // Codes "02" and then "03" are reported once per successful load, before
                        // the ad object is built.
                        AdxReportHelper.report(adInfo, adData.getBlockId(), "03");

                        final List nativeAds = new ArrayList();
                        // Exactly one AdxNativeData is delivered per load, built from the whole
                        // AdData, however many ad infos it holds.
                        nativeAds.add(new AdxNativeData(adData));
                        // Finished before the callback, so a fetchAd issued from the listener
                        // starts a new load.
                        mStatus = STATUS_FINISHED;
                        //回调
                        MainThreadScheduler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(null != mOutwardAdListener){
                                    mOutwardAdListener.onAdLoaded(nativeAds);
                                }
                            }
                        });
                    }
                }
                mStatus = STATUS_FINISHED;
            }

        };
    }

    /**
     * 加载原生广告数据
     */
    private void loadNetworkAdData(){
        mStatus = STATUS_LOADING;
        // TIMEOUT_LOAD_CONFIG is 30 * 1000 = 30000 and is passed unchanged; the same listener
        // instance serves every load.
        ADXConfigManager.getInstance().loadAdxConfig(adType, adSubType, mAppKey, mBlockId,
                TIMEOUT_LOAD_CONFIG, mConfigRequestListener);
    }

    @Override
    public void destroy() {
        // With the outward listener cleared, a load still running completes without any callback,
        // because each posted callback checks it for null.
        mOuterNativeAd = null;
        mCurrentActivity = null;
        mOutwardAdListener = null;
        mStatus = STATUS_IDLE;
    }

    @Override
    public void fetchAd() {
        // IDLE and FINISHED both start a new request; while LOADING the call only increments
        // adLoadCount, and the single result of the running load reaches the shared outward
        // listener.
        if(mStatus != STATUS_LOADING){
            loadNetworkAdData();
        } else {
            adLoadCount++;
            LogUtil.d("ADX native ads are loading, merging duplicate requests.");
        }
    }
}
