/*
 * Holds the fields of one report in a chainable builder: each setter stores its value and returns
 * this, and each getter reads the value back. Unset String fields are null and unset numbers are
 * 0. recordCacheTime is the only method that derives values, and it does so from the wall clock.
 * The builder has no validation or copying, so a field set twice keeps only the last value.
 */
package com.valretix.report.info;

/**
 * The fields of one report, filled by ReportStation and its filler and turned into the report's
 * JSON by ReportKVInputHelper. Fields without a setter keep their defaults: nothing in the SDK
 * measures them.
 */
public class ReportInfoBuilder {

    private String eventType;
    private String blockId;
    private String thirdBlockID;
    private String dspId;
    private String dspVersion;
    private int adType;
    private int sspType;
    private String bidId;
    private String outBidId;
    private String adId;
    /**
     * Stored as given; the builder does no rounding or currency conversion.
     */
    private float price;
    private int currency;
    private int chargeType;
    private String originalityId;
    private String sessionId;
    /**
     * Epoch milliseconds, written only by recordCacheTime; 0 until it runs.
     */
    private long startRequestTime;
    /**
     * Milliseconds from the request to the cache, written only by recordCacheTime.
     */
    private long cacheTime;
    private long userTime;
    private int pointX;
    private int pointY;
    private long eventTime;
    private String eventValue;
    private int userType;
    private String configId;

    /**
     * Returning this lets a report be filled in one chain, e.g. new
     * ReportInfoBuilder().setEventType(type).setBlockId(id).
     */
    public ReportInfoBuilder setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public ReportInfoBuilder setBlockId(String blockId) {
        this.blockId = blockId;
        return this;
    }

    public ReportInfoBuilder setThirdBlockID(String thirdBlockID) {
        this.thirdBlockID = thirdBlockID;
        return this;
    }

    public ReportInfoBuilder setDspId(String dspId) {
        this.dspId = dspId;
        return this;
    }

    public ReportInfoBuilder setDspVersion(String dspVersion) {
        this.dspVersion = dspVersion;
        return this;
    }

    public ReportInfoBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public ReportInfoBuilder setSspType(int sspType) {
        this.sspType = sspType;
        return this;
    }

    public ReportInfoBuilder setBidId(String bidId) {
        this.bidId = bidId;
        return this;
    }

    public ReportInfoBuilder setOutBidId(String outBidId) {
        this.outBidId = outBidId;
        return this;
    }

    public ReportInfoBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportInfoBuilder setPrice(float price) {
        this.price = price;
        return this;
    }

    public ReportInfoBuilder setCurrency(int currency) {
        this.currency = currency;
        return this;
    }

    public ReportInfoBuilder setChargeType(int chargeType) {
        this.chargeType = chargeType;
        return this;
    }

    public ReportInfoBuilder setOriginalityId(String originalityId) {
        this.originalityId = originalityId;
        return this;
    }

    public ReportInfoBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Records when the ad was requested and how long it took until now to have it cached.
     */
    public ReportInfoBuilder recordCacheTime(long requestTime) {
        // requestTime must be a System.currentTimeMillis reading for the difference to be a
        // duration. For example, with requestTime 8500 and a clock now at 10000, startRequestTime
        // becomes 8500 and cacheTime becomes 1500. Calling this again overwrites both fields.
        this.startRequestTime = requestTime;
        // Computed at call time, so this must be called when the ad becomes cached, not later when
        // the report is built.
        this.cacheTime = System.currentTimeMillis() - requestTime;
        return this;
    }

    /**
     * Getters return the stored value unchanged; they do not substitute defaults for null.
     */
    public String getEventType() {
        return eventType;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getThirdBlockID() {
        return thirdBlockID;
    }

    public String getDspId() {
        return dspId;
    }

    public String getDspVersion() {
        return dspVersion;
    }

    public int getAdType() {
        return adType;
    }

    public int getSspType() {
        return sspType;
    }

    public String getBidId() {
        return bidId;
    }

    public String getOutBidId() {
        return outBidId;
    }

    public String getAdId() {
        return adId;
    }

    public float getPrice() {
        return price;
    }

    public int getCurrency() {
        return currency;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getOriginalityId() {
        return originalityId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * 0 if recordCacheTime never ran, which cannot be told apart from an instant cache.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Returns 0, as do getPointX, getPointY, getEventTime and getUserType; getEventValue and
     * getConfigId return null.
     */
    public long getUserTime() {
        return userTime;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getEventValue() {
        return eventValue;
    }

    public int getUserType() {
        return userType;
    }

    public String getConfigId() {
        return configId;
    }
}
