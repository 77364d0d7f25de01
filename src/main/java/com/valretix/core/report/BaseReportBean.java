package com.valretix.core.report;

/**
 * A report that no platform event carries, such as an ADX config step or an ADX ad's own event;
 * ReportStation.report(BaseReportBean) sends it.
 */
public class BaseReportBean {

    private final String reportEventType;
    private final int platformType;
    private String ourBlockId;
    private int ssType;
    private Object extraInfo;

    /**
     * @param step       the report's event code, such as "01"
     * @param adType     the platform type of the ad
     */
    public BaseReportBean(String step, int adType) {
        this.reportEventType = step;
        this.platformType = adType;
    }

    public BaseReportBean setOurBlockId(String ourBlockId) {
        this.ourBlockId = ourBlockId;
        return this;
    }

    public BaseReportBean setSsType(int ssType) {
        this.ssType = ssType;
        return this;
    }

    /**
     * An AdData.AdInfo here adds the ad's bid data to a report of SSP type 1.
     */
    public BaseReportBean setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public String getReportEventType() {
        return reportEventType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getOurBlockId() {
        return ourBlockId;
    }

    public int getSsType() {
        return ssType;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }
}
