package com.valretix.core.crew.pool;

import org.json.JSONObject;

/**
 * One platform entry of a block's aggregation config: which channel serves the block, with which
 * keys and third-party block id, at which priority. interval and showCloseButton are the
 * banner's extra parameters.
 */
public class Advertisers {
    private final String name;
    private final String appKey;
    private final String appSecret;
    private final String thirdPartyBlockId;
    private final int priority;
    private final boolean isPriority;
    private final boolean isShare;
    private final int interval;
    private final boolean showCloseButton;

    public Advertisers(JSONObject json) {
        name = json.optString("name");
        appKey = json.optString("appKey");
        appSecret = json.optString("appSecret");
        thirdPartyBlockId = json.optString("thirdPartyBlockId");
        priority = json.optInt("priority");
        isPriority = json.optBoolean("isPriority");
        isShare = json.optBoolean("isShare");
        interval = json.optInt("interval");
        showCloseButton = json.optBoolean("showCloseButton");
    }

    /** The channel key, e.g. "Jingdong" or "Jingdong_V2". */
    public String getName() {
        return name;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getThirdPartyBlockId() {
        return thirdPartyBlockId;
    }

    /** Smaller numbers are shown first. */
    public int getPriority() {
        return priority;
    }

    public boolean isPriority() {
        return isPriority;
    }

    public boolean isShare() {
        return isShare;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }
}
