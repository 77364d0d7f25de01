package com.valretix.oaid.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valretix.commom.utils.LogUtil;

/**
 * Reads the OAID from the device maker's own id provider. Only vivo's content provider is
 * supported; any other maker, or no answer, is reported as unsupported.
 */
public class DevicesIDsHelper {
    private static final String TAG = "ValretixAds_DevicesIDsHelper";
    private static final Uri VIVO_OAID = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    /** Receives the ids text (the OAID on the first line) and whether the device gave one. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids, boolean isSupport);
    }

    private final AppIdsUpdater mListener;

    public DevicesIDsHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    /** Answers the listener at once; a failing provider query throws to the caller. */
    public void getOAID(Context context) {
        String oaid = null;
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            try (Cursor cursor = context.getContentResolver().query(VIVO_OAID, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                }
            }
        } else {
            LogUtil.d(TAG, "OAID not supported on " + Build.MANUFACTURER);
        }
        if (TextUtils.isEmpty(oaid)) {
            mListener.OnIdsAvalid("", false);
        } else {
            mListener.OnIdsAvalid(oaid, true);
        }
    }
}
