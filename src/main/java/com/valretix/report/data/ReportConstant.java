/*
 * Collects the app, device and identifier details used in reports and serializes them into JSON
 * sections for app, phone, user and extra data. setAppContext must come before catchPhoneInfo,
 * catchAppInfo and catchDeviceIds, which fill the fields from that context; the JSON builders then
 * read those fields, and any still null are left out because org.json drops null values. The OAID
 * arrives later from a background thread, so it reads "-1" until that lookup reports back. Session
 * id, landing time and drift are set separately through their own setters and update methods.
 */
package com.valretix.report.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseIntArray;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.utils.ContextUtil;
import com.valretix.commom.utils.DeviceUtil;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.commom.utils.SystemUtil;
import com.valretix.commom.utils.UDIDUtil;
import com.valretix.commom.utils.Utils;
import com.valretix.report.oaid.DevicesSafeHelper;
import com.valretix.report.oaid.base.APPIDS;
import com.valretix.report.oaid.base.AppIdsUpdater;
import com.valretix.report.uuid.UUIDUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：SDK上报所需要的字段封装
 */
public class ReportConstant {

    private static final String TAG = "ValretixAds_ReportConstant";

    // App可用的上下文
    private Context appContext;

    // 是否读取了READ_PHONE_STATE权限
    private boolean hasReadPhonePermission;

    // 后台校准时间差（以毫秒计算） 单位：ms
    private long driftTime;

    // UUID 与 landingTime 拼接后的 MD5
    private String sessionId;

    // session id的更新时间
    private long landingTime;

    /**
     * Set from outside via setUserId; sent as "sid" only when non-empty.
     */
    private String userId;

    // Valretix appkey
    private String appKey;

    // 包名
    private String bundle;

    // app 版本号
    private String appVersionName;

    // 是否是新增用户 1-是 0-不是
    private String isNewUser;

    // 渠道号
    private String channelId;

    // APP名字
    private String appName;

    // 手机型号
    private String phoneModel;
    // 手机品牌编码
    private int phoneBrandCode;

    // 手机品牌
    private String phoneBrand;
    // Android ID
    private String androidId;

    // 手机分辨率 宽，高
    private int[] resolution;

    // 手机屏幕尺寸
    private double screenSize;

    // 操作系统
    private int phoneSystem = 1;

    // 操作系统版本号
    private String phoneSystemVersion;

    // MAC
    private String mac;

    /**
     * Filled by catchPhoneInfo from SystemUtil and reported as a number.
     */
    private int operator;

    private String ua;

    /**
     * The only identifier placed in the user JSON section.
     */
    private String udid;

    /**
     * OAID，未获取时为 -1
     */
    private String oaid = "-1";


    private String uuid2;
    private String uuid;
    private String imsi;
    private String imei;

    /**
     * Per-key counters handed out through getters and changed by callers; clearAdxMap empties all
     * three together.
     */
    private SparseIntArray playMap = new SparseIntArray();
    private SparseIntArray clickMap = new SparseIntArray();
    private SparseIntArray cacheReadyMap = new SparseIntArray();

    /**
     * Holds the latest OAID lookup thread; each catchDeviceIds call replaces it.
     */
    private Thread onceThread;

    /**
     * Case-insensitive lookup, e.g. "Xiaomi" gives 8; null, empty or unlisted brands, including
     * the "UNKNOWN" fallback, give 0.
     */
    private int getPhoneBrandCode(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return 0;
        }
        switch (brand.toLowerCase()) {
            case "samsung":
                return 4;
            case "oppo":
                return 5;
            case "huawei":
                return 6;
            case "vivo":
                return 7;
            case "xiaomi":
                return 8;
            case "gionee":
                return 9;
            case "lenovo":
                return 10;
            case "tcl":
                return 11;
            case "lg":
                return 12;
            case "google":
                return 13;
            case "sony":
                return 14;
            default:
                return 0;
        }
    }

    public ReportConstant() {

    }

    public String getSessionId() {
        return sessionId;
    }

    public long getLandingTime() {
        return landingTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public int getOperator() {
        return operator;
    }


    public String getImsi() {
        return imsi;
    }

    /**
     * Null or empty becomes "-1", matching the placeholder used for a missing OAID.
     */
    public String getImei() {
        return TextUtils.isEmpty(imei) ? "-1" : imei;
    }

    /**
     * Prefers IMEI, then OAID, treating "-1" as absent in both: IMEI "" with OAID "abc" returns
     * "abc", and with neither present the result is "-1".
     */
    public String getImeiOrOaid(){
        String imeiOrOaid = "-1";
        if (!TextUtils.isEmpty(imei) && !imei.equals("-1")){
            return imei;
        }
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("-1")){
            return oaid;
        }
        return imeiOrOaid;
    }

    public String getUuid2() {
        return uuid2;
    }

    public String getUuid() {
        return uuid;
    }

    public String getOaid() {
        return oaid;
    }

    public long getDriftTime() {
        return driftTime;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setDriftTime(long driftTime) {
        this.driftTime = driftTime;
    }

    public void updateLandingTime() {
        this.landingTime = System.currentTimeMillis();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * MD5 of the UUID string followed by landingTime in decimal, so updateLandingTime must run
     * first or the old time is reused; it reads the global application context rather than
     * appContext.
     */
    public void updateSessionId() {
        this.sessionId = Utils.md5(ContextUtil.getUUID(ClientProperties.sApplicationContext) + landingTime);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SparseIntArray getPlayMap() {
        return playMap;
    }

    public SparseIntArray getClickMap() {
        return clickMap;
    }

    public SparseIntArray getCacheReadyMap() {
        return cacheReadyMap;
    }

    public void clearAdxMap() {
        playMap.clear();
        clickMap.clear();
        cacheReadyMap.clear();
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Brand and model are cleaned before the emptiness check, so a value cleaned down to empty
     * also falls back to "UNKNOWN"; the brand code is computed from the cleaned brand.
     */
    public void catchPhoneInfo() {
        this.phoneBrand = Build.BRAND;
        this.phoneBrand = ContextUtil.stringClean(phoneBrand);
        if (TextUtils.isEmpty(phoneBrand)) {
            phoneBrand = "UNKNOWN";
        }
        this.phoneBrandCode = getPhoneBrandCode(phoneBrand);
        this.phoneModel = Build.MODEL;
        this.phoneModel = ContextUtil.stringClean(phoneModel);
        if (TextUtils.isEmpty(phoneModel)) {
            phoneModel = "UNKNOWN";
        }
        this.ua = SystemUtil.getUserAgent(appContext);
        this.phoneSystemVersion = Build.VERSION.RELEASE;
        this.operator = SystemUtil.getOperator(appContext);
        this.androidId = SystemUtil.getAndroidId(appContext);
        this.mac = DeviceUtil.getMacAddress(appContext);
        this.screenSize = SystemUtil.getPhysicalScreenSize(appContext);
        this.resolution = SystemUtil.getResolution(appContext);
        this.uuid2 = UUIDUtils.getUUID2(appContext);
    }

    /**
     * The new-user flag compares the calendar day, month and year of the first install time with
     * now in the device's local time zone, so an install at 23:59 counts as new only until
     * midnight; if the package cannot be found the user counts as new.
     */
    public void catchAppInfo() {
        channelId = IdsUtil.getChannel(appContext);
        appName = PackageUtil.getAppName(appContext);
        bundle = appContext.getPackageName();
        appVersionName = PackageUtil.getVersionName(appContext);
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            Time nowDate = new Time();
            nowDate.setToNow();
            Time installDate = new Time();
            installDate.set(packageInfo.firstInstallTime);
            if (nowDate.monthDay == installDate.monthDay &&
                    nowDate.month == installDate.month &&
                    nowDate.year == installDate.year) {
                isNewUser = "1";
            } else {
                isNewUser = "0";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isNewUser = "1";
        }
    }

    /**
     * IMEI, IMSI, UUID and UDID are read synchronously; the OAID lookup runs on a new thread and
     * its callback may arrive at any later time, so oaid keeps its previous value, initially "-1",
     * until then.
     */
    public void catchDeviceIds(){
        this.imei = ContextUtil.getIMEI(appContext);
        this.imsi = ContextUtil.getIMSI(appContext);
        this.uuid = ContextUtil.getUUID(appContext);
        this.udid = UDIDUtil.getUdid(appContext);
        onceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the lookup resets oaid to "-1"; an empty OAID from the
                // callback is normalized the same way.
                try {
                    DevicesSafeHelper.getInstance().getIds(appContext, new AppIdsUpdater() {
                        @Override
                        public void onCatch(APPIDS appid) {
                            oaid = appid.getOAID();
                            LogUtil.i(TAG, "onCatch: get oaid is " + oaid);
                            if (TextUtils.isEmpty(oaid)){
                                oaid = "-1";
                            }
                        }
                    });
                }catch (Exception e){
                    oaid = "-1";
                    LogUtil.e(TAG, "catchDeviceIds: " + e.getMessage());
                }finally {
                    // Once getIds returns, the thread sets the interrupt flag on itself; any
                    // exception from that is swallowed.
                    try {
                        onceThread.interrupt();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        });
        onceThread.start();
    }

    /**
     * Values not yet caught are null and therefore omitted from the object.
     */
    public JSONObject getAppJsonObj() {
        JSONObject object = new JSONObject();
        try {
            object.put("appKey", appKey);
            object.put("name", appName);
            object.put("bundle", bundle);
            object.put("version", appVersionName);
            object.put("channelId", channelId);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getAppJsonObj: " + LogUtil.getStackTrace(e));
        }
        return object;
    }

    /**
     * Device id and MAC are sent only when READ_PHONE_STATE is granted, otherwise both are "-1";
     * once a grant is seen it is cached in hasReadPhonePermission and not checked again. Network
     * type and screen direction are read live on every call.
     */
    public JSONObject getPhoneInfoObj() {
        JSONObject object = new JSONObject();
        try {
            object.put("ua", ua);
            object.put("brand", phoneBrandCode);
            object.put("model", phoneModel);
            object.put("platform", phoneSystem);
            object.put("version", phoneSystemVersion);
            object.put("resolution", getResolutionString());
            object.put("operator", operator);
            object.put("net", SystemUtil.getNetworkType(appContext));

            if (!hasReadPhonePermission){
                if (ContextUtil.checkPermission(appContext, "android.permission.READ_PHONE_STATE")){
                    hasReadPhonePermission = true;
                    object.put("deviceId",getImei());
                    object.put("mac" ,mac);
                }else {
                    object.put("deviceId","-1");
                    object.put("mac" ,"-1");
                }
            }else {
                object.put("deviceId",getImei());
                object.put("mac" ,mac);
            }

            object.put("imsi", getImsi());
            object.put("andriodId", androidId);

            // Present whenever oaid is non-empty, which includes the "-1" placeholder.
            if (!TextUtils.isEmpty(oaid)){
                object.put("oaid", oaid);
            }

            if (!TextUtils.isEmpty(userId)){
                object.put("sid", userId);
            }
            object.put("screenDirection", SystemUtil.getScreenDirection(appContext));
            object.put("screenSize", screenSize);

        } catch (JSONException e) {
            LogUtil.e(TAG, "getAppJsonObj: " + LogUtil.getStackTrace(e));
        } finally {
            return object;
        }
    }

    /**
     * Width then height, e.g. {1080, 2340} gives "1080*2340"; a missing or short array gives
     * "UNKNOWN".
     */
    public String getResolutionString() {
        if (resolution == null || resolution.length < 2) {
            return "UNKNOWN";
        } else {
            return resolution[0] + "*" + resolution[1];
        }
    }

    public JSONObject getUserJsonObj() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", udid);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getAppJsonObj: " + LogUtil.getStackTrace(e));
        }
        return object;
    }

    /**
     * isNewUser is null, and so omitted, until catchAppInfo has run.
     */
    public JSONObject getExtraJsonObj(String adList) {
        JSONObject object = new JSONObject();
        try {
            object.put("adList", adList);
            object.put("sdkVersion", ValretixAdsConfig.SDK_VERSION);
            object.put("isNewUser", isNewUser);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getAppJsonObj: " + LogUtil.getStackTrace(e));
        }
        return object;
    }
}
