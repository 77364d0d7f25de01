package com.valretix.core.report;

import com.valretix.report.info.ReportInfoBuilder;

/**
 * Adds to a report what ReportStation does not take from the platform or the report bean.
 */
public interface IReportFiller {

    void fillUserInfo(ReportInfoBuilder builder, int adType);

    void fillCachePlatform(ReportInfoBuilder builder, int adType, String blockId);
}
