package com.valretix.common.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.valretix.commom.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one image off the main thread and hands the decoded Bitmap, or null on any failure,
 * to {@link #onReceived(Bitmap)} on the main thread.
 */
public abstract class ImageLoadTask {

    private static final String TAG = "ValretixAds_ImageLoadTask";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ValretixAds-image");
        thread.setDaemon(true);
        return thread;
    });

    private final String imageUrl;

    public ImageLoadTask(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = load();
            new Handler(Looper.getMainLooper()).post(() -> onReceived(bitmap));
        });
    }

    /**
     * Called on the main thread with the image, or null when it could not be loaded.
     */
    public abstract void onReceived(Bitmap bitmap);

    private Bitmap load() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try (InputStream is = connection.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "failed to load image " + imageUrl + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
