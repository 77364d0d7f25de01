package com.valretix.platform.base;

import android.text.TextUtils;

import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

/**
 * Root of every ad platform: what the core and the report station ask of a platform, and the
 * mapping from its events to report codes.
 */
public abstract class ReportPlatform {

    public abstract boolean checkBeforePreload();

    public abstract boolean checkBeforeInit();

    public abstract void initThirdPartySDK(InitCallback callback);

    public abstract String getMediaBlockId();

    public abstract String getThirdPartyBlockId();

    public abstract int getThirdPartyLevel();

    public abstract boolean isSDKInclude();

    public abstract String getPlatformTypeName();

    public abstract String getUniqueId();

    public abstract boolean isSupported();

    public abstract void destroy();

    /**
     * The ad type: 1 video, 2 interstitial, 4 splash, 5 native, 7 banner, 8 feed, 11 express.
     */
    public abstract int getPlatformType();

    /**
     * The channel name; must not be null.
     */
    public abstract String getThirdPartyName();

    public abstract String getPlatformVersion();

    public abstract IPlatformSDKManager getPlatformSDKManager();

    /**
     * The report code of an event: 128 "03" request, 2 "04" loaded, 4 "05" shown, 8 "06" clicked,
     * 16 "07" closed, 32 "08" reward, 4100 "13" show called; any other event "" (not reported).
     */
    public String getReportEvent(int what) {
        switch (what) {
            case 128:
                return "03";
            case 2:
                return "04";
            case 4:
                return "05";
            case 8:
                return "06";
            case 16:
                return "07";
            case 32:
                return "08";
            case 4100:
                return "13";
            default:
                return "";
        }
    }

    /**
     * Whether the report station reports this event by itself when it arrives: true for every
     * event that has a report code.
     */
    public boolean supportAutoReport(int what) {
        return !TextUtils.isEmpty(getReportEvent(what));
    }
}
