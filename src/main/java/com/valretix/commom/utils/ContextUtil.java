package com.valretix.commom.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and app facts read through a Context: permissions, phone ids, installed packages.
 */
public class ContextUtil {

    private static final String TAG = "ValretixAds_ContextUtil";

    private static final String PREFS_NAME = "valretix_ads_ids";
    private static final String KEY_UUID = "uuid";

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device id, or "" when the permission is missing or the system withholds it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            LogUtil.w(TAG, "getIMEI: " + e.getMessage());
            return "";
        }
    }

    /**
     * The subscriber id, or "" when the permission is missing or the system withholds it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            LogUtil.w(TAG, "getIMSI: " + e.getMessage());
            return "";
        }
    }

    /**
     * A random UUID made on the first call and kept in the app's preferences afterwards.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps the printable ASCII characters and trims the ends; null gives "".
     */
    public static String stringClean(String value) {
        return value == null ? "" : value.replaceAll("[^\\x20-\\x7E]", "").trim();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
