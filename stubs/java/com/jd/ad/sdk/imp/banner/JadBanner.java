// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp.banner;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadPlaceholderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Banner ad: a blue placeholder whose close control reads "X".
 */
public class JadBanner extends JadPlaceholderAd {
    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener, 0xFF1565C0, "X");
    }
}
