package com.valretix.core.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread. Tasks are always queued, never run inline, even when the caller
 * is already on the main thread.
 */
public class MainThreadScheduler {

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
