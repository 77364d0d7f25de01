/*
 * Static logging front for the SDK. The one flag sDebug gates d and i, while w and e always write.
 * The overloads without a tag send their message under DEFAULT_TAG. Every message goes through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.valretix.commom.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK logging: debug and info lines are written only in debug mode, warnings and errors always.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "ValretixAds";

    /**
     * Starts false, so debug and info lines stay silent until setDebug(true) is called.
     */
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    /**
     * Gives the whole trace text, including any "Caused by" sections, exactly as printStackTrace
     * writes it.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
