package com.valretix.room.valretix.utils;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.report.BaseReportBean;
import com.valretix.room.valretix.adx.base.AdxPlan;

/**
 * Reports the events of an ADX video plan ("05" show, "06" click, "07" video closed, "08"
 * reward) to ReportStation, as SSP type 1 with the plan's ad type and bid data.
 */
public class ADXReporter {

    public static void report(AdxPlan plan, String blockId, String eventType) {
        BaseReportBean bean = new BaseReportBean(eventType, plan.getAdType());
        bean.setOurBlockId(blockId).setSsType(ValretixAdsConfig.TYPE_ADX).setExtraInfo(plan);
        ReportStation.getInstance().report(bean);
    }
}
