// Stand-in for the ad SDK's size tool under its short name (com.mbridge.msdk.foundation.tools.v).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

/** b converts dp and c converts sp to whole pixels, as DisplayUtils does. */
public class v {

    public static int b(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    public static int c(Context context, float sp) {
        return DisplayUtils.sp2px(context, sp);
    }
}
