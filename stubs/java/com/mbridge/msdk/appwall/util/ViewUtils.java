// Stand-in for the ad SDK's ViewUtils (com.mbridge.msdk.appwall.util).
package com.mbridge.msdk.appwall.util;

import android.view.View;
import android.view.ViewGroup;

/** View helpers. */
public class ViewUtils {

    /** Drops the backgrounds of a view tree so its drawables can be freed; null is ignored. */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }
}
