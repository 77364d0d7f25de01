// Stand-in for the ad SDK's event cache under its short name (com.mbridge.msdk.appwall.report.eventcache.d).
package com.mbridge.msdk.appwall.report.eventcache;

/** EventCache under its short name. */
public class d extends EventCache {

    public d(String unitId, String type) {
        super(unitId, type);
    }
}
