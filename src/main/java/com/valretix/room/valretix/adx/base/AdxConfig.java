/*
 * Fetches the ADX configuration for one media block over HTTP, filters its ad plans and hands the
 * outcome to the owning AdxMedia. loadAdxConfig reports step "01" and sends a DSP request typed by
 * the subclass's getAdType(). A 200 response with a body goes through parseConfig, which decodes
 * it into AdData and drops unusable plans. On success, step "02" is reported with the first plan
 * and onLoadConfigSucceed is called. On each failure path, onLoadConfigFailed is called once with
 * its own code, either here or inside parseConfig.
 */
package com.valretix.room.valretix.adx.base;

import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: Obtain configuration from the network，and parse it
 */
public abstract class AdxConfig {
    private String TAG = "";

    /**
     * Receives every success and failure outcome of a config request.
     */
    private AdxMedia mMedia;

    private WorkCountDownTimer mCountDownTimer;
    private WorkCountDownTimer.OnFinishListener onFinishListener;

    /**
     * Selects the request type; it is also used in logs, in reports and in the CheckPlugin error
     * report.
     */
    protected abstract int getAdType();

    public AdxConfig (AdxMedia mediaOwner) {
        // getClass() in the constructor gives the concrete subclass, so the tag is "ValretixAds_"
        // followed by that subclass's simple name.
        TAG = "ValretixAds_" + getClass().getSimpleName();
        this.mMedia = mediaOwner;
    }

    public void loadAdxConfig(String appId, final String mediaBlockId) {
        // Step "01" is reported before the request is sent, with no plan attached.
        report("01", mediaBlockId, null);
        HttpHelper.getInstance().getDSPRequest(ValretixAdsConfig.TYPE_ADX,
                getAdType(), appId, mediaBlockId, "").send(new Callback() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.d(TAG, "get aggregate config failed:\n" + LogUtil.getStackTrace(e));
                mMedia.onLoadConfigFailed(5006, e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (response.getCode() == 200) {
                    String data = response.getBody();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtil.d(TAG, "[type=" + getAdType() + "] this is aggregate config: ->>>  "  + data);
                        // 解析配置
                        AdData adData = parseConfig(data, mediaBlockId);
                        // A null result needs no further handling here, because parseConfig has
                        // already reported the failure before returning null.
                        if (adData != null) {
                            // get(0) cannot fail here, because parseConfig returns non-null only
                            // when at least one plan remains.
                            report("02", mediaBlockId, adData.getAdInfos().get(0));
                            mMedia.onLoadConfigSucceed(adData);
                        }
                    } else {
                        LogUtil.d(TAG, "[type=" + getAdType() + "] this is aggregate config: null ");
                        mMedia.onLoadConfigFailed(500101, "Response body if empty");
                    }
                } else {
                    LogUtil.e(TAG, "response code not 200, code-->"+response.getCode());
                    mMedia.onLoadConfigFailed(3004, "HTTP response error. --- " + response.getCode());
                }

            }
        });
    }

    protected AdData parseConfig(String response, String blockId) {

        try {
            JSONObject object = new JSONObject(response);
            // optInt returns 0 when "ret" is absent, so a response without "ret" follows the
            // success branch.
            if (object.optInt("ret") == 0) {
                JSONObject data = object.optJSONObject("data");
                if (data == null) {
                    LogUtil.e(TAG, "response key \"data\" is empty");
                    mMedia.onLoadConfigFailed(5005, "failed to parse config");
                    return null;
                }
                // Yes is 联调环境
                if ("YES".equals(object.optString("devMode"))) {
                    ValretixAdsConfig.DEV_MODE_2 = true;
                    ValretixAdsConfig.notifyConfigChange((short) 0);
                }
                AdData adData = new AdData();
                adData.decode(data);
                // The block id comes from the request argument, not from the response.
                adData.setBlockId(blockId);
                // 无填充方案
                if (adData.getAdInfos() == null || adData.getAdInfos().size() == 0) {
                    mMedia.onLoadConfigFailed(5011, "get dsp config, but it's content is empty.");
                    return null;
                }

                // 去除信息缺失的方案和已安装在本机的方案
                List<AdData.AdInfo> adInfoList = new ArrayList<>();
                for (AdData.AdInfo adInfo : adData.getAdInfos()) {
                    // A plan is dropped if it has no basic info, or if its installDirectType is 1
                    // and its non-empty package is already installed on the device.
                    if (adInfo.getBasicInfo() == null) {
                        adInfoList.add(adInfo);
                        LogUtil.w(TAG, "exclude plan that lack of information, dsp id=" + adInfo.getpDspId() + " bid is=" + adInfo.getpBidId());
                    }else if (adInfo.getBasicInfo().getInstallDirectType() == 1 &&
                            !TextUtils.isEmpty(adInfo.getBasicInfo().getPackageName()) &&
                            ContextUtil.isApplicationInstalled(ClientProperties.sApplicationContext, adInfo.getBasicInfo().getPackageName())) {
                        adInfoList.add(adInfo);
                        LogUtil.w(TAG, "exclude plan it has been installed. dsp id=" + adInfo.getpDspId() + " bid=" + adInfo.getpBidId() + " package name is=" + adInfo.getBasicInfo().getPackageName());
                    }
                }

                for (AdData.AdInfo adInfo : adInfoList) {
                    adData.getAdInfos().remove(adInfo);
                }

                // Example: two plans that both target installed packages are both removed, so the
                // load fails with 501201.
                if (adData.getAdInfos().size() == 0) {
                    mMedia.onLoadConfigFailed(501201, "parse dsp plan, all of they are eliminate.");
                    return null;
                }

                return adData;

            } else {
                LogUtil.e(TAG, "response key \"ret\" Not equal 0");
                int code = object.optInt("ret");
                // A non-zero ret is also sent to CheckPlugin together with the ad type, and the
                // load fails with 5006 with ret in the message.
                CheckPlugin.get().reportConfigError("异常", code, getAdType());
                mMedia.onLoadConfigFailed(5006, "service code is " + code);
                return null;
            }
        } catch (JSONException e) {
            // A body that is not valid JSON fails with 500501; execution then reaches the final
            // return null.
            LogUtil.e(TAG, "response not valid aggregate config json：\n" + LogUtil.getStackTrace(e));
            mMedia.onLoadConfigFailed(500501, "config format of json is invalid.");
        }

        return null;
    }

    protected void report(String step, String mediaBlockId, AdData.AdInfo adInfo) {
        // Each report carries the step, the ad type, the media block id, the ADX source type and
        // the plan, which may be null.
        BaseReportBean bean = new BaseReportBean(step, getAdType());
        bean.setOurBlockId(mediaBlockId).setSsType(ValretixAdsConfig.TYPE_ADX).setExtraInfo(adInfo);
        ReportStation.getInstance().report(bean);
    }
}
