package com.valretix.core.report;

import com.valretix.report.ReportClient;
import com.valretix.report.info.ReportInfoBuilder;

/**
 * Fills a report's user data from the shared ReportClient state.
 */
public class TheaterReportDataFiller implements IReportFiller {

    /**
     * Sets the ad type, which a report bean hands over only here, and the current session.
     */
    @Override
    public void fillUserInfo(ReportInfoBuilder builder, int adType) {
        builder.setAdType(adType)
                .setSessionId(ReportClient.sConstant.getSessionId());
    }

    /**
     * A show of a cached ad adds nothing here: the block and ad type are already on the report,
     * and the cache timing went with the load report (ReportInfoBuilder.recordCacheTime).
     */
    @Override
    public void fillCachePlatform(ReportInfoBuilder builder, int adType, String blockId) {
    }
}
