package com.valretix.adutil.network;

import com.valretix.adx.config.ADXConfigManager;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.report.BaseReportBean;

/**
 * Reports the events of ADX banner and native ads, which no platform event carries.
 */
public class AdxReportHelper {

    /**
     * Queues the report of eventType (such as "05" for a show) as SSP type 1 with the ad's bid
     * data and the ad type of the block's ADX request.
     */
    public static void report(AdData.AdInfo adInfo, String blockId, String eventType) {
        BaseReportBean bean = new BaseReportBean(eventType, ADXConfigManager.getInstance().getAdType(blockId));
        bean.setOurBlockId(blockId).setSsType(ValretixAdsConfig.TYPE_ADX).setExtraInfo(adInfo);
        ReportStation.getInstance().report(bean);
    }
}
