package com.valretix.commom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads the SDK's images from the app's assets.
 */
public class ResourceUtil {

    private static final String TAG = "ValretixAds_ResourceUtil";

    /**
     * The image at fileName in assets, or null when it is missing or does not decode.
     */
    public static Drawable getDrawableResource(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            LogUtil.w(TAG, "getDrawableResource " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
