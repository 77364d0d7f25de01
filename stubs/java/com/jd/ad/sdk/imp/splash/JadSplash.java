// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp.splash;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadPlaceholderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Splash ad: a red placeholder whose close control reads "Skip".
 */
public class JadSplash extends JadPlaceholderAd {
    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener, 0xFFC62828, "Skip");
    }
}
