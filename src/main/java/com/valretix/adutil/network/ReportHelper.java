/*
 * Takes reports to the network and to the check panel. postReport turns a ReportInfoBuilder into a
 * JSON body and posts it asynchronously. reportChecker hands the checker module one text line, but
 * only when CheckPlugin.enable has registered that module. Both run on the one instance that the
 * lazy holder creates.
 */
package com.valretix.adutil.network;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.ioc.module.ICheckerPlug;
import com.valretix.ioc.module.base.IModule;
import com.valretix.ioc.module.base.ModuleManager;
import com.valretix.network.http.builder.Headers;
import com.valretix.network.http.builder.Request;
import com.valretix.network.http.core.Response;
import com.valretix.network.http.core.call.Callback;
import com.valretix.report.info.ReportInfoBuilder;
import com.valretix.report.info.ReportKVInputHelper;

import org.json.JSONObject;

/**
 * Sends reports to the statistics server and shows them to the integration checker.
 */
public class ReportHelper {

    private static final String TAG = "ValretixAds_ReportHelper";

    public static ReportHelper getInstance() {
        return Holder.INSTANCE;
    }

    private ReportHelper() {
    }

    /**
     * POSTs the report as JSON to STAT_HOST, read now. The outcome is only logged.
     */
    public void postReport(ReportInfoBuilder builder) {
        JSONObject report = new JSONObject();
        ReportKVInputHelper.putKVForReport(report, builder);
        // Made final so both callbacks can log exactly the body that was sent.
        final String body = report.toString();
        LogUtil.d(TAG, "report: " + body);
        new Request.Builder()
                .url(ValretixAdsConfig.STAT_HOST)
                .headers(new Headers.Builder().addHeader("Content-Type", "application/json; charset=utf-8"))
                .post(body)
                .build()
                .send(new Callback() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.w(TAG, "report failed: " + e.getMessage() + ", report: " + body);
                    }

                    @Override
                    public void onResponse(Response response) {
                        // Codes below 300 count as delivered and log nothing; neither branch
                        // retries, so a failed report is lost after its warning.
                        if (response.getCode() >= 300) {
                            LogUtil.w(TAG, "report answered " + response.getCode() + ", report: " + body);
                        }
                    }
                });
    }

    /**
     * In check mode, when the checker module is registered, hands it one line about the report;
     * otherwise does nothing.
     */
    public void reportChecker(ReportInfoBuilder builder) {
        IModule module = ModuleManager.getInstance().getModule(ICheckerPlug.class);
        // The module exists only once CheckPlugin.enable has registered it, so outside check mode
        // this returns before any text is built.
        if (module == null) {
            return;
        }
        ((ICheckerPlug) module).postPlatformMessage(builder.getAdType(), builder.getBlockId(),
                new StringBuilder()
                        .append("上报事件: ")
                        .append(builder.getEventType())
                        .append("  平台: ")
                        .append(builder.getDspId())
                        .append("  广告位: ")
                        .append(builder.getThirdBlockID())
                        .append("\n")
                        .toString());
    }

    /**
     * The holder class is loaded only on the first getInstance, and JVM class initialisation makes
     * that single creation thread-safe.
     */
    private static class Holder {
        private static final ReportHelper INSTANCE = new ReportHelper();
    }
}
