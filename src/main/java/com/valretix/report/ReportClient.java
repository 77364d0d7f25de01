/*
 * Single entry point for report data: init fills the shared static ReportConstant with app and
 * device details, and refreshSession starts a new session on it.
 */
package com.valretix.report;

import android.content.Context;

import com.valretix.report.data.ReportConstant;

/**
 * 描述 ：收集数据的入口类
 */

public class ReportClient {
    // 上报常量
    public static final ReportConstant sConstant = new ReportConstant();

    public static ReportClient getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context, String appKey) {
        sConstant.setAppKey(appKey);
        //必须先 App context
        sConstant.setAppContext(context);
        sConstant.catchPhoneInfo();
        sConstant.catchAppInfo();
        sConstant.catchDeviceIds();
    }

    /**
     * Landing time must be updated before the session id, which hashes it; the server-time request
     * runs asynchronously and sets the drift later.
     */
    public void refreshSession() {
        AcquireProxy.getServerTime(sConstant);
        sConstant.updateLandingTime();
        sConstant.updateSessionId();
    }

    private ReportClient() {

    }

    private static final class InstanceHolder {
        private static ReportClient instance = new ReportClient();
    }
}
