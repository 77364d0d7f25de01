// Stand-in for the ad SDK's ClickHandler (com.mbridge.msdk.click).
package com.mbridge.msdk.click;

import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.out.NativeListener;

/**
 * Handles campaign clicks of one unit and tells its tracking listener about the redirection. The
 * stand-in keeps what it is given: the listener and whether it is enabled; cancel and release
 * are logged.
 */
public class ClickHandler {
    private static final String TAG = "ClickHandler";
    private final String mUnitId;
    private NativeListener.NativeTrackingListener mTrackingListener;
    private boolean mEnabled = true;

    public ClickHandler(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        mTrackingListener = listener;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Stops the click redirection in progress. */
    public void cancel() {
        Log.d(TAG, "cancel redirection of unit " + mUnitId + (mEnabled ? "" : " (disabled)"));
    }

    public void release() {
        mTrackingListener = null;
        Log.d(TAG, "released unit " + mUnitId);
    }
}
