package com.valretix.commom.core;

import android.content.Context;

/**
 * Process-wide SDK state, set when the SDK is initialised.
 */
public class ClientProperties {

    public static Context sApplicationContext;

    public static boolean isDebug = false;

    public static boolean alertOnDownload = false;
}
