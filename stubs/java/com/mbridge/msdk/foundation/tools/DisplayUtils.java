// Stand-in for the ad SDK's DisplayUtils (com.mbridge.msdk.foundation.tools).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp and sp sizes to whole pixels for the context's display. */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
