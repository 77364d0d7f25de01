// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadPlaceholderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import placeholder.AdPlaceholder;

/**
 * Interstitial ad: a purple placeholder with an "X" close control, shown over an activity's
 * content.
 */
public class JadInterstitial extends JadPlaceholderAd {
    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener, 0xFF6A1B9A, "X");
    }

    /** Covers the activity's content with the placeholder; does nothing before a load succeeded. */
    public void showInterstitialAd(Activity activity) {
        if (mView == null) {
            JadYunSdk.log("showInterstitialAd: no ad loaded");
            return;
        }
        AdPlaceholder.removeFromParent(mView);
        activity.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
