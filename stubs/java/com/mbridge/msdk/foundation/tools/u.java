// Stand-in for the ad SDK's intent tool under its short name (com.mbridge.msdk.foundation.tools.u).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

/** Intent helpers, as IntentUtils. */
public class u {

    /** Deep links, as IntentUtils.DeepLink: a(url) tells one, a(context, url, package) opens it. */
    public static class a {

        public static boolean a(String url) {
            return IntentUtils.DeepLink.isDeepLink(url);
        }

        public static boolean a(Context context, String url, String packageName) {
            return IntentUtils.DeepLink.open(context, url, packageName);
        }
    }
}
