/*
 * Produces a per-device id string and, when the required permissions are granted, keeps it in a
 * hidden file so later calls return the same value. getUUID2 gets a provider chosen by SDK level
 * from UUIDProvider.create. The providers form a subclass chain, each overriding the file
 * location, the required permissions or how a fresh id is generated. getUuid returns a non-empty
 * cached value if one can be read, and otherwise generates an id and saves it when permitted. Any
 * failure yields an empty string.
 */
package com.valretix.report.uuid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.valretix.commom.utils.DeviceUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.SystemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class UUIDUtils {
    private static final String TAG = "ValretixAds_UUIDUtils";
    public static String getUUID2(Context context) {
        String uuid = "";
        try {
            uuid = UUIDProvider.create(context).getUuid();
            LogUtil.i(TAG, "getUUID2: " + uuid);
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Throwable ignored) {
        }
        return uuid;
    }

    /**
     * Used from API 30. It keeps the Android-id and MAC generation and the storage permissions,
     * but stores the file in a directory named after the app package.
     */
    private static class PackageUUIDProvider extends AndroidIdUUIDProvider {
        private PackageUUIDProvider(Context context) {
            super(context);
        }

        @Override
        String getDirectory() {
            return context.getPackageName();
        }

        @Override
        String getFileName() {
            return ".DEVICES";
        }
    }

    /**
     * Used from API 26. It replaces the serial with a UUID built from the Android id and MAC
     * hashes, and still caches it under com.android.sec/devices.
     */
    private static class AndroidIdUUIDProvider extends PermissionUUIDProvider {
        private AndroidIdUUIDProvider(Context context) {
            super(context);
        }

        @Override
        String generateUuid() {
            String androidId = SystemUtil.getAndroidId(context);
            String macAddress = DeviceUtil.getMacAddress(context);
            // An empty MAC, or one equal to the fixed value compared here, is replaced by
            // buildFallbackId, so the second half then comes from Build field lengths.
            if (TextUtils.isEmpty(macAddress) || macAddress.equals("02:00:00:00:00:00")) {
                macAddress = buildFallbackId();
            }
            // Each int hashCode is widened to a long. Hashes 1 and 2 give
            // "00000000-0000-0001-0000-000000000002"; a hash of -1 sign-extends to
            // "ffffffff-ffff-ffff" at the front.
            UUID deviceUuid = new UUID(
                    androidId.hashCode(), macAddress.hashCode());
            return deviceUuid.toString();
        }
    }

    /**
     * Used from API 23. The id is still the serial, but caching now needs both external-storage
     * permissions granted.
     */
    private static class PermissionUUIDProvider extends SerialUUIDProvider {
        private PermissionUUIDProvider(Context context) {
            super(context);
        }

        @Override
        List<String> getRequiredPermissions() {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Used below API 23 and as the base of the chain. The id is Build.SERIAL, and with no required
     * permissions checkSelfPermission is never reached, so caching is always attempted.
     */
    private static class SerialUUIDProvider extends UUIDProvider {

        private SerialUUIDProvider(Context context) {
            super(context);
        }

        @Override
        String getDirectory() {
            return "com.android.sec/devices";
        }

        @Override
        String getFileName() {
            return ".DEVICES";
        }

        @Override
        List<String> getRequiredPermissions() {
            return new ArrayList<>();
        }


        @Override
        String generateUuid() {
            return Build.SERIAL;
        }
    }

    private abstract static class UUIDProvider {

        Context context;
        /**
         * checkPermissions sets this on every getUuid call, and it gates both reading and writing
         * the cache file.
         */
        boolean permissionGranted;
        boolean cacheAvailable;

        private UUIDProvider(Context context) {
            this.context = context;
        }

        public static UUIDProvider create(Context context) {
            // Levels are tested from newest down, so exactly one provider is picked. For example,
            // API 28 fails the 30 test and gets AndroidIdUUIDProvider.
            if (Build.VERSION.SDK_INT >= 30) {
                return new PackageUUIDProvider(context);
            } else if (Build.VERSION.SDK_INT >= 26) {
                return new AndroidIdUUIDProvider(context);
            } else if (Build.VERSION.SDK_INT >= 23) {
                return new PermissionUUIDProvider(context);
            } else {
                return new SerialUUIDProvider(context);
            }
        }

        abstract String getDirectory();

        abstract String getFileName();

        abstract List<String> getRequiredPermissions();

        abstract String generateUuid();

        public String getUuid() {
            LogUtil.i(TAG, "getUUID from " + this.getClass().getSimpleName());
            checkPermissions();
            // Without permission the cache is neither read nor written, so each call generates a
            // fresh id.
            if (permissionGranted) {
                String prevUuid = readCachedUuid();
                if (!TextUtils.isEmpty(prevUuid)) {
                    LogUtil.i(TAG, "getUUID on cache file ");
                    return prevUuid;
                }
            }
            String uuid = generateUuid();
            if (permissionGranted) {
                saveToCache(uuid);
            }
            return uuid;
        }

        private void saveToCache(String uuid) {
            try {
                File dirFile = getStorageFile(getDirectory());
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                //建立缓存文件
                File cacheFile = new File(dirFile, getFileName());
                // createNewFile leaves an existing file in place; the FileOutputStream below
                // truncates it, so the file ends up holding only the new id.
                cacheFile.createNewFile();
                //写入uuid到缓存文件中
                try (OutputStreamWriter opsw = new OutputStreamWriter(new FileOutputStream(cacheFile), "UTF-8")) {
                    opsw.write(uuid);
                }
                LogUtil.i(TAG, "sava uuid to cache file ");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private File getStorageFile(String dirname) {
            File dirFile = null;
            String sdcard = Environment.getExternalStorageState();
            // The cache goes under external storage when it is mounted and under the app's files
            // directory otherwise. A value written in one state is therefore not found in the
            // other.
            if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
                //外部存储可用获取SDCard目录
                dirFile = new File(Environment.getExternalStorageDirectory(), dirname);
            } else {
                dirFile = new File(context.getFilesDir(), dirname);
            }
            return dirFile;
        }

        private void checkPermissions() {
            List<String> permissions = getRequiredPermissions();
            boolean granted = true;
            for (String permission : permissions) {
                // The loop stops at the first permission not granted; an empty list leaves granted
                // true.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            permissionGranted = granted;
        }

        private String readCachedUuid() {
            String content = "";
            try {
                File dirFile = getStorageFile(getDirectory());
                // A missing directory or file returns "", so getUuid falls through to generating a
                // new id.
                if (!dirFile.exists()) {
                    cacheAvailable = false;
                    return "";
                }
                File cacheFile = new File(dirFile, getFileName());
                if (!cacheFile.exists()) {
                    cacheAvailable = false;
                    return "";
                }
                //从缓存文件中读取uuid
                StringBuffer buffer = new StringBuffer();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile), "UTF-8"))) {
                    int ch = 0;
                    while ((ch = br.read()) > -1) {
                        buffer.append((char) ch);
                    }
                }
                content = buffer.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable ignored) {
            }
            return content;
        }

        protected String buildFallbackId() {
            // "mg" is followed by 13 digits joined as text, each a field length mod 10. A BOARD of
            // length 7 and a BRAND of length 12 make it start "mg72".
            return "mg" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                    + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;
        }

    }
}
