// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * An ad the app draws in its own views.
 */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    interface AdInteractionListener {
        /** A click on one of the registered click views. */
        void onAdClicked(View view, TTNativeAd ad);

        /** A click on one of the registered creative views. */
        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
