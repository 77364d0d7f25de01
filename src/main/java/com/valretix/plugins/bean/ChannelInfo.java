package com.valretix.plugins.bean;

/**
 * One channel of a factory: its key in the aggregation config and the platform class for it.
 */
public class ChannelInfo {

    private final String key;
    private final String qualifiedClassName;

    public ChannelInfo(String key, String qualifiedClassName) {
        this.key = key;
        this.qualifiedClassName = qualifiedClassName;
    }

    public String getKey() {
        return key;
    }

    public String getQualifiedClassName() {
        return qualifiedClassName;
    }
}
