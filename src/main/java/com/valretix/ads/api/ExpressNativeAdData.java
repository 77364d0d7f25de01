package com.valretix.ads.api;

import android.view.View;

import com.valretix.openapi.MGExpressAd;

/**
 * One express ad as MGExpressAd delivers it: a view rendered by the platform. render() once the
 * view is in the app's layout; destroy() when done.
 */
public interface ExpressNativeAdData {

    View getExpressNativeAdView();

    void render();

    int getAdPatternType();

    void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback);

    void destroy();
}
