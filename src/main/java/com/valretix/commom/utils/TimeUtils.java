package com.valretix.commom.utils;

import java.util.Locale;

/**
 * Formats durations for the check-mode messages.
 */
public class TimeUtils {

    /**
     * Milliseconds as seconds with two decimals, e.g. 1234 gives "1.23s".
     */
    public static String covertSecond(long millis) {
        return String.format(Locale.US, "%.2fs", millis / 1000.0);
    }
}
