package com.valretix.commom.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Checks what the app package holds.
 */
public class PackageChecker {

    /**
     * True when the app's assets hold the file at path.
     */
    public static boolean isAssetsFileExist(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
