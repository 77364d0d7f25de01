/*
 * Checks native ad request parameters and hands a valid request to a delegate obtained from
 * MGADManager. The constructor checks the Activity, map and listener, the ad type (5, 10 or 11,
 * with sub-type 51, 52 or 53 for type 11), and that app key and block id are non-empty; any failed
 * check logs and returns, leaving the object uninitialised. loadAd then either forwards to the
 * delegate's fetchAd or, when uninitialised, posts a 4011 failure to the listener on the main
 * thread.
 */
package com.valretix.room.valretix.platform.natived;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.adx.comm.pi.NAI;
import com.valretix.commom.utils.LogUtil;
import com.valretix.room.valretix.platform.MGADManager;

import java.util.Map;

/**
 * @desc 原生广告的总入口
 */
public final class NativeAd {

    /**
     * Delegate that does the fetching; set only when the constructor passed every check and
     * MGADManager supplied one.
     */
    private NAI nai;
    private boolean isInitialized;
    private AdLoadListener mLoadListener;

    /**
     * @param context       上下文Context，必须为Activity
     * @param paramsMap     参数对
     * @param adLoadListener 广告事件回调
     */
    public NativeAd(Activity context, Map paramsMap, AdLoadListener adLoadListener) {
        if (context == null || paramsMap == null || adLoadListener == null) {
            LogUtil.e(String.format("NativeAd Constructor params error, activity=%s, params=%s, listener=%s",
                    context, paramsMap, adLoadListener));
            return;
        }

        // Stored before the type, key and block-id checks, so loadAd can still report those
        // failures; when the Activity or map is null it is never stored and loadAd gives no
        // callback.
        mLoadListener = adLoadListener;
        String appKey = (String) paramsMap.get("param_app_key");
        String blockId = (String) paramsMap.get("param_block_id");
        int adType = (Integer) paramsMap.get("param_ad_type");
        if ((adType != 5 && adType != 10 && adType != 11)
                || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(blockId)) {
            LogUtil.e(String.format("NativeAd Constructor params error, appKey=%s, adType=%s, blockId=%s",
                    appKey, adType, blockId));
            return;
        }
        if (adType == 11) {
            // Only type 11 reads param_ad_sub_type, and the entry must then be present.
            int adSubType = (Integer) paramsMap.get("param_ad_sub_type");
            if (adSubType != 51
                    && adSubType != 52
                    && adSubType != 53) {
                LogUtil.e(String.format("NativeAd Constructor params error, adSubType=%s", adSubType));
                return;
            }
        }

        // Set before the delegate lookup, and cleared again when there is no delegate, so that
        // loadAd then fails with 4011.
        isInitialized = true;
        nai = MGADManager.getInstance().getNativeAdDelegate(this, context, paramsMap, adLoadListener);
        if (nai == null) {
            LogUtil.e("NativeAd plugins load error!");
            isInitialized = false;
        }
    }

    /**
     * Loads native ads.
     */
    public void loadAd() {
        if (isInitialized) {
            if (nai != null) {
                nai.fetchAd();
            } else {
                LogUtil.e("NativeAd init error, see more logs");
            }
        } else {
            LogUtil.e("NativeAd init Params or Activity error, see more logs while new NativeAd.");
            if (mLoadListener != null) {
                // Posted to the main looper instead of called directly, so the failure arrives on
                // the main thread after loadAd has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadListener.onAdLoadFailed(4011,
                                "params for request invalid");
                    }
                });
            }
        }
    }

}
