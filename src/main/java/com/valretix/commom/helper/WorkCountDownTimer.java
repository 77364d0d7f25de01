package com.valretix.commom.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A countdown that calls its listener once, on a worker thread, when millisInFuture has passed
 * since {@link #start()}, unless {@link #quit()} came first.
 */
public class WorkCountDownTimer {

    public interface OnFinishListener {
        void onFinish();
    }

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ValretixAds-timer");
        thread.setDaemon(true);
        return thread;
    });

    private final long millisInFuture;
    private final OnFinishListener listener;
    private ScheduledFuture<?> future;
    // Bumped by start and quit, so a run that was already due when they were called does nothing.
    private int generation;

    public WorkCountDownTimer(long millisInFuture, OnFinishListener listener) {
        this.millisInFuture = millisInFuture;
        this.listener = listener;
    }

    /**
     * The interval is the tick period; no tick is reported to the listener, so only the finish
     * matters.
     */
    public WorkCountDownTimer(long millisInFuture, long interval, OnFinishListener listener) {
        this(millisInFuture, listener);
    }

    /**
     * Starts counting from now; a running countdown is restarted.
     */
    public synchronized void start() {
        quit();
        final int run = generation;
        future = SCHEDULER.schedule(() -> finish(run), millisInFuture, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the countdown; the listener is not called after this returns.
     */
    public synchronized void quit() {
        generation++;
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    private void finish(int run) {
        synchronized (this) {
            if (run != generation) {
                return;
            }
            future = null;
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
