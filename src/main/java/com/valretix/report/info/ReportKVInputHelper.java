/*
 * Turns one ad report event into the flat JSON key-value body the report is sent as. Per-event
 * values come from ReportInfoBuilder, and device, app and session values come from the shared
 * ReportClient.sConstant. Empty strings become the placeholder "-1" or are left out, depending on
 * the field. Play, click and cache events also bump per-adType counters kept on sConstant, so each
 * call changes shared state and the order of calls decides the eventSort numbers.
 */
package com.valretix.report.info;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.SystemUtil;
import com.valretix.report.ReportClient;
import com.valretix.report.data.ReportConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  KV汇报数据入参工作类
 *  主要将ReportInfoBuilder 的数据整理成 kv 所需的Json结构
 */
public class ReportKVInputHelper {


    //安卓类型 :1
    private static final int PLATFORM_ANDROID = 1;

    /**
     * Log tag shared by this class; all the prefixes in this package use the same "ValretixAds_"
     * form.
     */
    private static final String TAG = "ValretixAds_" + ReportKVInputHelper.class.getSimpleName();

    /**
     * These strings are the JSON field names the server receives, so renaming any one of them
     * changes the report format.
     */
    private static final String KEY_PROVIDER_ID = "providerId";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_BID_ID = "bidId";
    private static final String KEY_OUT_BID_ID = "outBidId";
    private static final String KEY_DSP_ID = "dspId";
    private static final String KEY_AD_ID = "adId";
    private static final String KEY_BLOCK_ID = "blockId";
    private static final String KEY_THIRD_BLOCK_ID = "thirdBlockId";
    private static final String KEY_APP_KEY = "appKey";
    private static final String KEY_AD_TYPE = "adType";
    private static final String KEY_AD_SUB_TYPE = "adSubType";
    private static final String KEY_EVENT_TYPE = "eventType";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_MODEL = "model";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_NET_TYPE = "netType";
    private static final String KEY_OPERATOR = "operator";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_UUID2 = "uuid2";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_SDK_VERSION = "sdkVersion";
    private static final String KEY_PRICE = "price";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_CHARGE_TYPE = "chargeType";
    private static final String KEY_DSP_VERSION = "dspVersion";
    private static final String KEY_SSP_TYPE = "sspType";
    private static final String KEY_CHANNEL_ID = "cid";
    private static final String KEY_ORIGINALITY_ID = "originalityId";
    private static final String KEY_EVENT_VALUE = "eventValue";
    private static final String KEY_USED_TIME = "usedTime";
    private static final String KEY_POINT_X = "pointX";
    private static final String KEY_POINT_Y = "pointY";
    private static final String KEY_EVENT_TIME = "eventTime";
    private static final String KEY_CLIENT_TIME = "clientTime"; //客户端时间
    private static final String KEY_VH = "vh";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_CONFIG_ID = "configId";
    private static final String KEY_EVENT_SORT = "eventSort";
    private static final String KEY_REQUEST_TIME = "requestTime";
    private static final String KEY_CACHE_TIME = "cacheTime";

    /**
     * Fills jo in place with one report's fields, taken from builder and the shared
     * ReportClient.sConstant. A JSONException is only logged, so any keys put before the failure
     * stay in jo.
     */
    public static void putKVForReport(JSONObject jo, ReportInfoBuilder builder) {
        // Read once and used throughout; a null sConstant would throw NullPointerException, which
        // the JSONException catch below does not handle.
        ReportConstant sConstant = ReportClient.sConstant;
        try {
            // ssp 标识
            jo.put(KEY_PROVIDER_ID, "1");

            // TextUtils.isEmpty treats null and "" alike, so either becomes "-1" here; a bidId of
            // "" is sent as "-1". Most of the builder's string fields below follow the same rule.
            jo.put(KEY_BID_ID, (TextUtils.isEmpty(builder.getBidId()) ? "-1" : builder.getBidId()));
            // 竞价过程中广告输出方的bidid
            jo.put(KEY_OUT_BID_ID, (TextUtils.isEmpty(builder.getOutBidId()) ? "-1" : builder.getOutBidId()));
            // 广告主ID
            jo.put(KEY_DSP_ID, (TextUtils.isEmpty(builder.getDspId()) ? "-1" : builder.getDspId()));
            // 具体投放的创意条例ID
            jo.put(KEY_AD_ID, (TextUtils.isEmpty(builder.getAdId()) ? "-1" : builder.getAdId()));
            // 使用的云控广告ID
            jo.put(KEY_BLOCK_ID, (TextUtils.isEmpty(builder.getBlockId()) ? "-1" : builder.getBlockId()));
            // 使用的云控 第三方广告Block ID
            jo.put(KEY_THIRD_BLOCK_ID, (TextUtils.isEmpty(builder.getThirdBlockID()) ? "-1" : builder.getThirdBlockID()));

            jo.put(KEY_APP_KEY, (TextUtils.isEmpty(sConstant.getAppKey()) ? "-1" : sConstant.getAppKey()));
            // adType is a number and goes in as is, with no placeholder.
            jo.put(KEY_AD_TYPE, builder.getAdType());
            jo.put(KEY_EVENT_TYPE, (TextUtils.isEmpty(builder.getEventType()) ? "-1" : builder.getEventType()));

            jo.put(KEY_BRAND, (TextUtils.isEmpty(sConstant.getPhoneBrand()) ? "-1" : sConstant.getPhoneBrand()));
            jo.put(KEY_MODEL, (TextUtils.isEmpty(sConstant.getPhoneModel()) ? "-1" : sConstant.getPhoneModel()));

            // imei is put unchecked; with org.json, putting a null value removes the key, so a
            // null imei leaves no imei field.
            jo.put(KEY_IMEI, sConstant.getImei());
            // oaid is only sent on API levels above P, that is 29 and up; on 28 and below the key
            // is absent, not "-1".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                jo.put(KEY_OAID, (TextUtils.isEmpty(sConstant.getOaid()) ? "-1" : sConstant.getOaid()));
            }
            // An empty imsi is turned into null, which drops the key instead of sending "-1".
            jo.put(KEY_IMSI, TextUtils.isEmpty(sConstant.getImsi()) ? null : sConstant.getImsi());

            // Network type is read live from the app context on every call, not cached on
            // sConstant.
            jo.put(KEY_NET_TYPE, SystemUtil.getNetworkType(sConstant.getAppContext()));
            jo.put(KEY_OPERATOR, ReportClient.sConstant.getOperator());

            jo.put(KEY_PLATFORM, PLATFORM_ANDROID);
            // 分辨率
            jo.put(KEY_RESOLUTION, String.valueOf(sConstant.getResolutionString()));

            // uuid is dropped when empty; uuid2 below is only added when it has a value, so both
            // can be absent.
            jo.put(KEY_UUID, TextUtils.isEmpty(sConstant.getUuid()) ? null : sConstant.getUuid());
            if (!TextUtils.isEmpty(sConstant.getUuid2())) {
                jo.put(KEY_UUID2, sConstant.getUuid2());
            }

            jo.put(KEY_APP_VERSION, TextUtils.isEmpty(sConstant.getAppVersionName()) ? null : sConstant.getAppVersionName());
            jo.put(KEY_SDK_VERSION, ValretixAdsConfig.SDK_VERSION);

            // price, currency and chargeType are copied from the builder without placeholders or
            // checks.
            jo.put(KEY_PRICE, builder.getPrice());
            jo.put(KEY_CURRENCY, builder.getCurrency());
            jo.put(KEY_CHARGE_TYPE, builder.getChargeType());

            jo.put(KEY_DSP_VERSION, TextUtils.isEmpty(builder.getDspVersion()) ? "-1" : builder.getDspVersion());
            jo.put(KEY_SSP_TYPE, builder.getSspType());

            jo.put(KEY_CHANNEL_ID, TextUtils.isEmpty(sConstant.getChannelId()) ? null : sConstant.getChannelId());
            // 展示的创意ID
            jo.put(KEY_ORIGINALITY_ID, (TextUtils.isEmpty(builder.getOriginalityId()) ? "-1" : builder.getOriginalityId()));

            jo.put(KEY_USED_TIME, builder.getUserTime());
            jo.put(KEY_POINT_X, builder.getPointX());
            jo.put(KEY_POINT_Y, builder.getPointY());

            // A session id set on the builder wins; otherwise the global session id from sConstant
            // is used.
            jo.put(KEY_SESSION_ID, (TextUtils.isEmpty(builder.getSessionId()) ? ReportClient.sConstant.getSessionId() : builder.getSessionId()));

            // 广告类型
            int adType = builder.getAdType();

            // 展示、点击、缓存事件按广告类型分别累加计数
            if ("05".equals(builder.getEventType())) {
                // eventSort counts events per adType in a map held on sConstant, so it keeps
                // growing across calls. The first event for an adType gets 1 and the third gets 3.
                // Clicks and cache events use their own maps.
                SparseIntArray playMap = sConstant.getPlayMap();
                int eventSort;
                // SparseIntArray.get returns 0 for a missing key, so the first event for an adType
                // is stored as 1.
                if (playMap.indexOfKey(adType) >= 0) {
                    eventSort = playMap.get(adType) + 1;
                    playMap.put(adType, eventSort);
                } else {
                    eventSort = 1;
                    playMap.put(adType, 1);
                }
                jo.put(KEY_EVENT_SORT, eventSort);
            } else if ("06".equals(builder.getEventType())) {
                // Same counting as the play branch, but in the click map, so clicks are numbered
                // apart from plays.
                SparseIntArray clickMap = sConstant.getClickMap();
                int eventSort;
                if (clickMap.indexOfKey(adType) >= 0) {
                    eventSort = clickMap.get(adType) + 1;
                    clickMap.put(adType, eventSort);
                } else {
                    eventSort = 1;
                    clickMap.put(adType, 1);
                }
                jo.put(KEY_EVENT_SORT, eventSort);
            } else if (builder.getEventType() != null && builder.getEventType().startsWith("17")) {
                // Any event type starting with "17" shares this one cache map, so "17" and "1701"
                // events count together per adType.
                SparseIntArray cacheReadyMap = sConstant.getCacheReadyMap();
                int eventSort;
                if (cacheReadyMap.indexOfKey(adType) >= 0) {
                    eventSort = cacheReadyMap.get(adType) + 1;
                    cacheReadyMap.put(adType, eventSort);
                } else {
                    eventSort = 1;
                    cacheReadyMap.put(adType, 1);
                }
                jo.put(KEY_EVENT_SORT, eventSort);
            }

            // 事件类型 15 且广告类型为 0 时 EventTime 设置为 0
            if ("15".equals(builder.getEventType()) && builder.getAdType() == 0) {
                // Event "15" with adType 0 always sends 0; else a positive builder time is used;
                // else the time since landing is sent. With a landing time of 1,000,000 ms and a
                // current time of 1,004,500 ms, the value is 4500.
                jo.put(KEY_EVENT_TIME, 0);
            } else if (builder.getEventTime() > 0) {
                jo.put(KEY_EVENT_TIME, builder.getEventTime());
            } else {
                // The difference is cast to int, so a gap above Integer.MAX_VALUE milliseconds
                // would wrap.
                jo.put(KEY_EVENT_TIME, (int) (System.currentTimeMillis() - ReportClient.sConstant.getLandingTime()));
            }

            // 单位是秒。
            jo.put(KEY_CLIENT_TIME, (int) ((System.currentTimeMillis()
                    + ReportClient.sConstant.getDriftTime()) / 1000));

            jo.put(KEY_EVENT_VALUE, (TextUtils.isEmpty(builder.getEventValue()) ? "-1" : builder.getEventValue()));
            jo.put(KEY_USER_TYPE, builder.getUserType());

            // configId stays null unless the builder has a non-empty value, and a null put removes
            // the key.
            String configId = null;

            if (!TextUtils.isEmpty(builder.getConfigId())) configId = builder.getConfigId();
            jo.put(KEY_CONFIG_ID, configId);

            //拉取广告请求时间
            if (builder.getStartRequestTime() != 0L) {
                jo.put(KEY_REQUEST_TIME, builder.getStartRequestTime());
                jo.put(KEY_CACHE_TIME, builder.getCacheTime());
            }
        } catch (JSONException e) {
            // Errors are only logged at info level; jo keeps every key put before the failure and
            // the caller gets no signal.
            LogUtil.i(TAG, LogUtil.getStackTrace(e));
        }
    }
}
