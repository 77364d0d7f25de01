/*
 * Reads the ad channel configuration from the app's assets once, when the process-wide singleton
 * is first built, and keeps it as a string map. The constructor tries up to three asset files in a
 * fixed order and takes the first one that is not empty. It parses that text as a plain JSON
 * object, or else as a JSON array of encoded chunks. readAsset caches every path it opens,
 * including failed reads, so each asset is opened at most once. getChannelId then looks up the
 * result in memory.
 */
package com.valretix.commom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valretix.commom.security.Des;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resource File Loader
 */
class ResourceLoader {

    /**
     * Double-checked creation under the shared lock. Only the first call's context is used, and
     * its application context is kept; later calls ignore the argument.
     */
    static ResourceLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ResourceLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    private ResourceLoader(Context context) {
        this.context = context;

        // The config is loaded only here. Nothing in this class refills channelConfig later.
        loadChannelConfig();
    }

    /**
     * 加载assets文件夹内指定文件（相对路径）
     *
     * @param pathStr assets/下的相对路径
     */
    private String readAsset(String pathStr) {
        // An empty or null path returns "" at once and is not cached.
        if (TextUtils.isEmpty(pathStr)) {
            return "";
        }
        // A cache hit returns the earlier text, which may be the "" stored after a failed read.
        String result = assetCache.get(pathStr);
        if (result != null) {
            return result;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream arrayOut = null;
        try {
            inputStream = context.getAssets().open(pathStr);
            byte[] buffer = new byte[1024]; // 字节数组
            int bytesRead;
            arrayOut = new ByteArrayOutputStream(1024);
            // read returns -1 at end of stream, which ends the loop.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                arrayOut.write(buffer, 0, bytesRead);
            }
            // Decodes the bytes with the platform default charset.
            result = arrayOut.toString();
            assetCache.put(pathStr, result);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "" + throwable.getLocalizedMessage());
            // Caching "" on failure means a missing asset is not opened again on later calls for
            // the same path.
            result = "";
            assetCache.put(pathStr, result);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // do nothing
            }

            try {
                if (arrayOut != null) {
                    arrayOut.close();
                }
            } catch (IOException e) {
                // do nothing
            }

        }
        return result;
    }

    /**
     * 加载广告渠道配置文件
     */
    private void loadChannelConfig() {
        String jsonData = "";
        try {
            LogUtil.d(TAG, "Read ms channel config...");
            // The second and third files are read only when every earlier one gave empty text.
            jsonData = readAsset("msld/config/msConfig.json");
            if (TextUtils.isEmpty(jsonData)) {
                LogUtil.d(TAG, "Read ids channel config...");
                jsonData = readAsset("ids_config.txt");
                if (TextUtils.isEmpty(jsonData)) {
                    LogUtil.d(TAG, "Read skynet channel config...");
                    jsonData = readAsset("skynet_config.txt");
                }
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "Failed to find the ad channel config file.");
            LogUtil.e(TAG, throwable.getLocalizedMessage());
        }

        if (!TextUtils.isEmpty(jsonData)) {
            try {
                // Plain-object format: every key is copied with its string value, so
                // {"channel_id":"abc"} gives channelConfig {channel_id=abc}.
                JSONObject jsonObject = new JSONObject(jsonData);
                Iterator<?> keyIter = jsonObject.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next().toString();
                    channelConfig.put(key, jsonObject.getString(key));
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "" + throwable.getLocalizedMessage());
                // Array format: each element is passed through Des.decode with the static key, the
                // pieces are joined in order, URL-decoded as UTF-8, and parsed as a JSON object.
                // Keys already copied before the first attempt failed stay in the map.
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0, size = jsonArray.length(); i < size; i++) {
                        builder.append(Des.decode(keyBuilder.toString(), jsonArray.getString(i)));
                    }
                    String decodeString = URLDecoder.decode(builder.toString(), "UTF-8");
                    JSONObject jsonObject = new JSONObject(decodeString);
                    Iterator<?> keyIter = jsonObject.keys();
                    while (keyIter.hasNext()) {
                        String key = keyIter.next().toString();
                        channelConfig.put(key, jsonObject.getString(key));
                    }
                } catch (Throwable e2) {
                    // When both formats fail, channelConfig may stay empty, and getChannelId then
                    // returns null.
                    e2.printStackTrace();
                    LogUtil.w(TAG, "Failed to parse the inner channel config file.");
                }
            }
        }


    }

    /**
     * Prefers ms_channel_id and falls back to channel_id when the first is missing or empty. For
     * example, {ms_channel_id="", channel_id=7} gives "7". Returns null when neither key is
     * present.
     */
    public String getChannelId() {
        String channelId = channelConfig.get("ms_channel_id");
        if (TextUtils.isEmpty(channelId)) {
            channelId = channelConfig.get("channel_id");
        }
        return channelId;
    }

    // DES key for the encrypted channel config
    private static final StringBuilder keyBuilder = new StringBuilder();

    static {
        // The static initializer runs before any instance exists, so the key is set when the
        // constructor parses the config.
        keyBuilder.append("DES_KEY_PLACEHOLDER");
    }

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed object.
     */
    private static volatile ResourceLoader instance = null;
    private static final byte[] lock = new byte[0];

    private Context context;
    /**
     * Written only during construction and read afterwards by getChannelId.
     */
    private HashMap<String, String> channelConfig = new HashMap<>();
    private ConcurrentHashMap<String, String> assetCache = new ConcurrentHashMap<>();

    private static final String TAG = "ValretixAds_ResourceLoader";
}
