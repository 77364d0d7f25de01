/*
 * Keeps two maps per block, both concurrent because answers arrive on worker threads. One holds
 * the ad type of the latest request, which AdxReportHelper reads to tag its reports; the other
 * holds the plans of the latest successful answer. loadAdxConfig records the type, reports step
 * 01, starts a timeout timer and sends the request. The timer and the HTTP callbacks race on one
 * AtomicBoolean, and only a response that wins is parsed by onAnswer. A failed or fully filtered
 * answer leaves the block's earlier plans in place.
 */
package com.valretix.adx.config;

import android.text.TextUtils;

import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.ads.checker.CheckPlugin;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.helper.WorkCountDownTimer;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.ContextUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.report.BaseReportBean;
import com.valretix.network.http.core.Response;
import com.valretix.network.http.core.call.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the ADX plans of the banner and native blocks from CONFIG_HOST + DSP_API and keeps the
 * latest plans of each block. The answer is read as AdxConfig reads the video's: the same
 * failure codes, developer mode on for "devMode":"YES", and plans without basic info or of an
 * installed app (install-direct type 1) dropped. Step "01" is reported before the request; the
 * callers report "02".
 */
public class ADXConfigManager {

    private static final String TAG = "ValretixAds_ADXConfigManager";
    private static final ADXConfigManager INSTANCE = new ADXConfigManager();

    private final Map<String, AdData> mConfigs = new ConcurrentHashMap<>();
    private final Map<String, Integer> mAdTypes = new ConcurrentHashMap<>();

    public static ADXConfigManager getInstance() {
        return INSTANCE;
    }

    private ADXConfigManager() {
    }

    /** The plans of the block's latest successful load, or null. */
    public AdData getConfigDataByBlockId(String blockId) {
        // ConcurrentHashMap throws on a null key, so a null id is answered here rather than passed
        // to get.
        return blockId == null ? null : mConfigs.get(blockId);
    }

    /** The ad type of the block's latest request, or 0. */
    public int getAdType(String blockId) {
        // A block never requested, or a null id, gives 0 instead of failing on unboxing.
        Integer adType = blockId == null ? null : mAdTypes.get(blockId);
        return adType == null ? 0 : adType;
    }

    public void loadAdxConfig(int adType, String appKey, String blockId, long timeout,
                              AdxConfigRequestListener listener) {
        // Callers without a sub type pass 0.
        loadAdxConfig(adType, 0, appKey, blockId, timeout, listener);
    }

    /**
     * Requests the block's plans; the listener hears once: onFinished, onError with the failure
     * code, or onError 1100 when no answer came within timeout ms.
     */
    public void loadAdxConfig(final int adType, int adSubType, String appKey, final String blockId, long timeout,
                              final AdxConfigRequestListener listener) {
        // Shared by the timer and both HTTP callbacks: whichever sets it first owns the outcome,
        // so an answer that comes after a timeout is neither parsed nor stored.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final WorkCountDownTimer timer = new WorkCountDownTimer(timeout, new WorkCountDownTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                if (answered.compareAndSet(false, true)) {
                    LogUtil.w(TAG, "config of block " + blockId + " timed out");
                    listener.onError(1100, "load config of dsp timeout.");
                }
            }
        });
        // Recorded before sending, so the step 01 report and reports made while loading see this
        // request's type even if the load fails; blockId must not be null, as the map refuses null
        // keys.
        mAdTypes.put(blockId, adType);
        ReportStation.getInstance().report(new BaseReportBean("01", adType).setOurBlockId(blockId).setSsType(ValretixAdsConfig.TYPE_ADX));
        // Started before the send so the timeout covers the whole request; for example, with
        // timeout 3000 the listener hears 1100 when no callback has won within 3 seconds.
        timer.start();
        // The sub type is handed over as the request's extra, which the server does not take.
        HttpHelper.getInstance().getDSPRequest(ValretixAdsConfig.TYPE_ADX, adType, appKey, blockId, String.valueOf(adSubType))
                .send(new Callback() {
                    @Override
                    public void onFailure(Exception e) {
                        if (answered.compareAndSet(false, true)) {
                            // Stops the timer; should it fire anyway, its onFinish loses the
                            // compareAndSet and does nothing.
                            timer.quit();
                            LogUtil.d(TAG, "get dsp config failed:\n" + LogUtil.getStackTrace(e));
                            listener.onError(5006, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (answered.compareAndSet(false, true)) {
                            timer.quit();
                            onAnswer(response, adType, blockId, listener);
                        }
                    }
                });
    }

    private void onAnswer(Response response, int adType, String blockId, AdxConfigRequestListener listener) {
        // Only exactly 200 passes; any other code, including another 2xx, is reported as 3004.
        if (response.getCode() != 200) {
            LogUtil.e(TAG, "response code not 200, code-->" + response.getCode());
            listener.onError(3004, "HTTP response error. --- " + response.getCode());
            return;
        }
        String body = response.getBody();
        if (TextUtils.isEmpty(body)) {
            listener.onError(500101, "Response body if empty");
            return;
        }
        LogUtil.d(TAG, "[type=" + adType + "] dsp config of " + blockId + ": " + body);
        try {
            JSONObject object = new JSONObject(body);
            // optInt reads a missing ret as 0, so such an answer counts as success; a nonzero ret
            // also goes to the check panel as a config error.
            if (object.optInt("ret") != 0) {
                int code = object.optInt("ret");
                CheckPlugin.get().reportConfigError("异常", code, adType);
                listener.onError(5006, "service code is " + code);
                return;
            }
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                listener.onError(5005, "failed to parse config");
                return;
            }
            // Developer mode is switched on here and never off; the notification lets observers,
            // such as the one ValreTixAdSDK.init registers, set up the developer station.
            if ("YES".equals(object.optString("devMode"))) {
                ValretixAdsConfig.DEV_MODE_2 = true;
                ValretixAdsConfig.notifyConfigChange((short) 0);
            }
            AdData adData = new AdData();
            adData.decode(data);
            adData.setBlockId(blockId);
            // Empty before filtering gives 5011 and empty after filtering gives 501201, which
            // tells a server with no plans apart from plans all dropped on the device.
            if (adData.getAdInfos().isEmpty()) {
                listener.onError(5011, "get dsp config, but it's content is empty.");
                return;
            }
            Iterator<AdData.AdInfo> it = adData.getAdInfos().iterator();
            while (it.hasNext()) {
                AdData.AdInfo info = it.next();
                AdData.BasicInfo basic = info.getBasicInfo();
                // For example, install-direct type 1 with a package that is already installed is
                // dropped, while type 1 with an empty package name, or any other type, is kept.
                if (basic == null || (basic.getInstallDirectType() == 1 && !TextUtils.isEmpty(basic.getPackageName())
                        && ContextUtil.isApplicationInstalled(ClientProperties.sApplicationContext, basic.getPackageName()))) {
                    LogUtil.w(TAG, "exclude plan, dsp id=" + info.getpDspId() + " bid=" + info.getpBidId());
                    it.remove();
                }
            }
            if (adData.getAdInfos().isEmpty()) {
                listener.onError(501201, "parse dsp plan, all of they are eliminate.");
                return;
            }
            // Stored only after every check has passed, replacing the block's previous plans; each
            // earlier return keeps the old entry.
            mConfigs.put(blockId, adData);
            listener.onFinished(body);
        } catch (JSONException e) {
            // A body that is not a JSON object, or a decode that throws JSONException, ends as
            // 500501 with nothing stored.
            LogUtil.e(TAG, "response not valid dsp config json:\n" + LogUtil.getStackTrace(e));
            listener.onError(500501, "config format of json is invalid.");
        }
    }
}
