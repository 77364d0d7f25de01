package com.zenbevio.xe;

import android.content.Context;

/**
 * exit returns at once and never uses the given Context.
 */
public class ExitHelper {
    public static void exit(Context activity) {
    }
}
