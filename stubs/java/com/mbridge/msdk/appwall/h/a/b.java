// Stand-in for the ad SDK's wall request under its short name (com.mbridge.msdk.appwall.h.a.b).
package com.mbridge.msdk.appwall.h.a;

import android.content.Context;

import com.mbridge.msdk.appwall.net.request.AppWallRequest;

/** AppWallRequest under short names: a(appId, appKey, unitId) requests. */
public class b extends AppWallRequest {

    public b(Context context) {
        super(context);
    }

    public void a(String appId, String appKey, String unitId) {
        request(appId, appKey, unitId);
    }
}
