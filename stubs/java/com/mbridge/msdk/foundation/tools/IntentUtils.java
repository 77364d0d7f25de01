// Stand-in for the ad SDK's IntentUtils (com.mbridge.msdk.foundation.tools).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Intent helpers. */
public class IntentUtils {

    /** Deep links: URLs with a scheme other than http and https, opened by an installed app. */
    public static class DeepLink {

        public static boolean isDeepLink(String url) {
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https");
        }

        /**
         * Starts the app that handles the link (only that of packageName when it is given) and
         * tells whether one was found.
         */
        public static boolean open(Context context, String url, String packageName) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }
    }
}
