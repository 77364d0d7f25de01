// Stand-in for the ad SDK's EventCache (com.mbridge.msdk.appwall.report.eventcache).
package com.mbridge.msdk.appwall.report.eventcache;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one kind of event ("impression", "click") of a unit in memory; flush logs what was
 * collected and empties the cache.
 */
public class EventCache {
    private static final String TAG = "EventCache";
    private final String mUnitId;
    private final String mType;
    private final List<String> mEvents = new ArrayList<>();

    public EventCache(String unitId, String type) {
        mUnitId = unitId;
        mType = type;
    }

    /** Records one event, named by what it happened to (a tab's title). */
    public void add(String event) {
        mEvents.add(event);
    }

    public void flush() {
        if (!mEvents.isEmpty()) {
            Log.i(TAG, mType + " of unit " + mUnitId + ": " + mEvents);
            mEvents.clear();
        }
    }
}
