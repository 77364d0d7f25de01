/*
 * Reads the display metrics and configuration from the Context's resources and gives the width in
 * pixels, width and height in dp, and whether the orientation is landscape.
 */
package com.valretix.commom.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Size and orientation of the screen area the app draws in.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getScreenWidthDP(Context context) {
        DisplayMetrics dm = metrics(context);
        // The division is done in float, e.g. 1080 px at density 3.0 gives 360.0 dp.
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDP(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.heightPixels / dm.density;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
