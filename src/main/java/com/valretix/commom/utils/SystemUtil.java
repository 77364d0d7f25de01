/*
 * Static readers of system facts, each taking one Context and returning a plain value or numeric
 * code for reports. Network type and operator are mapped to small codes by switches. Physical size
 * and resolution share realMetrics, which measures the whole display through the window manager
 * rather than through the resources.
 */
package com.valretix.commom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

/**
 * System facts for reports: ids, network, operator, screen and user agent.
 */
public class SystemUtil {

    private static final String TAG = "ValretixAds_SystemUtil";

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 0 none or unknown, 1 Wi-Fi or ethernet, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network, or one that is not connected, the result is 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 1;
            }
            // Other connection types, such as Bluetooth, also give 0.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 0;
            }
            // Only the 2G, 4G and 5G subtypes are listed, so every other mobile subtype, including
            // an unknown one, falls to default and is reported as 3.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // Calls and data carried over Wi-Fi are grouped with LTE as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                default:
                    return 3;
            }
        } catch (SecurityException e) {
            LogUtil.w(TAG, "getNetworkType: " + e.getMessage());
            return 0;
        }
    }

    /**
     * From the SIM's MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 anything else.
     */
    public static int getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // A missing telephony service or a null operator gives 0; any operator code not listed
        // below falls to default and also gives 0.
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The diagonal of the whole display in inches.
     */
    public static double getPhysicalScreenSize(Context context) {
        DisplayMetrics dm = realMetrics(context);
        // Each axis uses its own dpi, e.g. 1080/403 ≈ 2.68 in and 2340/403 ≈ 5.81 in give a
        // diagonal of about 6.4 in.
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /**
     * {width, height} of the whole display in pixels.
     */
    public static int[] getResolution(Context context) {
        DisplayMetrics dm = realMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The configuration's orientation: 1 portrait, 2 landscape, 0 undefined.
     */
    public static int getScreenDirection(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * The WebView's default user agent, or the system's http agent when there is no WebView.
     */
    public static String getUserAgent(Context context) {
        try {
            // Can throw when the device has no usable WebView, which is why the system property
            // serves as a fallback.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            LogUtil.w(TAG, "getUserAgent: " + e.getMessage());
            return System.getProperty("http.agent");
        }
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics measures the full display, including areas used by system decorations.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
