// Stand-in for the ad SDK's wall setting store under its short name (com.mbridge.msdk.appwall.f.a).
package com.mbridge.msdk.appwall.f;

import com.mbridge.msdk.appwall.d.d;
import com.mbridge.msdk.appwall.d.e;

import java.util.Arrays;

/**
 * The wall settings per app and unit: a() gets the store, a(appId, unitId) reads (null: no server
 * sends any here), b() is the default: tabs "Apps" and "Games" from source 0 under key "default".
 */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public e a(String appId, String unitId) {
        return null;
    }

    public e b() {
        return new e(0, "default", "2", null, Arrays.asList(new d("Apps"), new d("Games")));
    }
}
