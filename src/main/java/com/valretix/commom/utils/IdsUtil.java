package com.valretix.commom.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's channel id and the file names that resource urls map to.
 */
public class IdsUtil {

    /**
     * The channel id from the channel config in assets, or null when there is none.
     */
    public static String getChannel(Context context) {
        return ResourceLoader.getInstance(context).getChannelId();
    }

    /**
     * The part after the last '/', e.g. "a/b/page.zip" gives "page.zip"; the same name the
     * downloader saves the file under.
     */
    public static String getFileAllNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The file name without its extension, e.g. "a/b/page.zip" gives "page".
     */
    public static String getFileNameByUrl(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The extension without the dot, e.g. "a/b/page.zip" gives "zip"; "" when there is none.
     */
    public static String getFileFormat(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
