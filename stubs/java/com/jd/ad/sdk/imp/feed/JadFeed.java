// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp.feed;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadPlaceholderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Feed (express) ad: a green placeholder whose close control reads "X" unless the request
 * hides it with setCloseHide(true).
 */
public class JadFeed extends JadPlaceholderAd {
    public JadFeed(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener, 0xFF2E7D32, "X");
    }
}
