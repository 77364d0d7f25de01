package com.valretix.room.valretix.download;

/**
 * Where a click on an ADX ad leads: the target url (a web page or an APK), the app's package,
 * the jump type, a deep link, and the APK's title and md5.
 */
public class ApkDownloadInfo {

    public String url;
    public String packageName;
    public int jumpType;
    public String title;
    public String deepLink;
    public String md5;
}
