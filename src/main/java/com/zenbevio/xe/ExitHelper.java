package com.zenbevio.xe;

import android.content.Context;

/**
 * exit ends the process; the given Context is not used.
 */
public class ExitHelper {
    public static void exit(Context activity) {
        new ExitHelper$1().run();
    }
}
