/*
 * Requests the config host and uses the HTTP Date header of the reply to measure how far the
 * device clock is from the server clock, storing the gap in the given ReportConstant.
 */
package com.valretix.report;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.network.http.builder.Request;
import com.valretix.network.http.core.Response;
import com.valretix.network.http.core.call.Callback;
import com.valretix.report.data.ReportConstant;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述 ：获取网络数据
 */
public class AcquireProxy {

    /**
     * 获取服务器时间
     * @param reportConstant manager data
     */
    public static void getServerTime(final ReportConstant reportConstant){
        Request request = new Request.Builder()
                .url(ValretixAdsConfig.CONFIG_HOST)
                .build();
        request.send(new Callback() {
            @Override
            public void onFailure(Exception error) {

            }

            // Drift is server minus local time: a header of 10:00:05 read at local 10:00:00 stores
            // 5000 ms. A missing header or unparsable date lands in the catch and leaves the
            // previous drift in place; request failures are ignored the same way.
            @Override
            public void onResponse(Response response) {
                try {
                    Map<String, ?> mapHeader = response.getHeaders();
                    List<String> valueList = (List<String>) mapHeader.get("Date");
                    long dateLong = new Date(valueList.get(0)).getTime();
                    long sysTime = System.currentTimeMillis();
                    reportConstant.setDriftTime(dateLong - sysTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
