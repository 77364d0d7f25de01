package com.valretix.checker.bean;

/**
 * One check-mode log record: the ad type, the source it is grouped under and the message.
 */
public class LogBean {

    private final int adType;
    private final String source;
    private final String message;

    public LogBean(int adType, String source, String message) {
        this.adType = adType;
        this.source = source;
        this.message = message;
    }

    public int getAdType() {
        return adType;
    }

    public String getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }
}
