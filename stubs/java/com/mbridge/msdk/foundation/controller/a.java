// Stand-in for the ad SDK's controller under its short name (com.mbridge.msdk.foundation.controller.a).
package com.mbridge.msdk.foundation.controller;

/** The same state as SdkController: c() the package name, j() the app id, k() the app key. */
public class a {
    private static final a INSTANCE = new a();

    public static a e() {
        return INSTANCE;
    }

    public String c() {
        return SdkController.getInstance().getPackageName();
    }

    public String j() {
        return SdkController.getInstance().getAppId();
    }

    public String k() {
        return SdkController.getInstance().getAppKey();
    }
}
