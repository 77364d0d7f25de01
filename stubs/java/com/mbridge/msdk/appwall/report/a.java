// Stand-in for the ad SDK's wall reporter under its short name (com.mbridge.msdk.appwall.report.a).
package com.mbridge.msdk.appwall.report;

import android.content.Context;

/** WallReporter under its short name. */
public class a extends WallReporter {

    public a(Context context) {
        super(context);
    }
}
