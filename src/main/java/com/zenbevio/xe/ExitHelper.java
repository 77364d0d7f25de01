package com.zenbevio.xe;

import android.content.Context;

/**
 * exit ends the process; the given Context is not used.
 */
public class ExitHelper {
    public static void exit(Context activity) {
        new Runnable() {
            @Override
            public void run() {
                // Ends the whole process with status 0, without running activity lifecycle
                // callbacks.
                System.exit(0);
            }
        }.run();
    }
}
