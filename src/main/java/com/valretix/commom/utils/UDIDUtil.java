package com.valretix.commom.utils;

import android.content.Context;
import android.os.Build;

/**
 * The device's user id for reports.
 */
public class UDIDUtil {

    /**
     * MD5 of the Android id and the build's brand, device and model, so it stays the same for the
     * device without any stored state.
     */
    public static String getUdid(Context context) {
        return Utils.md5(SystemUtil.getAndroidId(context) + Build.BRAND + Build.DEVICE + Build.MODEL);
    }
}
