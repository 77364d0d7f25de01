package com.valretix.adutil.network;

import com.valretix.commom.parse.AdData;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.report.BaseReportBean;

/**
 * Reports the events of ADX banner and native ads, which no platform event carries.
 */
public class AdxReportHelper {

    /**
     * Queues the report of eventType (such as "05" for a show) as SSP type 1 with the ad's bid
     * data. The caller knows no ad type, so the report's ad type is 0.
     */
    public static void report(AdData.AdInfo adInfo, String blockId, String eventType) {
        BaseReportBean bean = new BaseReportBean(eventType, 0);
        bean.setOurBlockId(blockId).setSsType(1).setExtraInfo(adInfo);
        ReportStation.getInstance().report(bean);
    }
}
