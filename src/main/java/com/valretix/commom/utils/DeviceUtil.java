package com.valretix.commom.utils;

import android.content.Context;

import java.net.NetworkInterface;

/**
 * Hardware facts of the device.
 */
public class DeviceUtil {

    private static final String TAG = "ValretixAds_DeviceUtil";

    /**
     * The MAC address of the Wi-Fi interface as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtil.w(TAG, "getMacAddress: " + e.getMessage());
            return "";
        }
    }
}
