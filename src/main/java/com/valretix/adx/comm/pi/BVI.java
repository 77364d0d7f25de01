package com.valretix.adx.comm.pi;

/**
 * The work behind a BannerView: it fetches and renders the ads and follows the view's window
 * state, which BannerView forwards to it.
 */
public interface BVI {

    void fetchAd();

    void destroy();

    /** Seconds between two ads. */
    void setRefreshInterval(int interval);

    void setShowCloseButton(boolean show);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onStartTemporaryDetach();

    void onFinishTemporaryDetach();

    void onWindowFocusChanged(boolean hasWindowFocus);
}
