package com.valretix.adx.comm.pi;

/**
 * The work behind a NativeAd: it fetches the ads and hands them to the NativeAd's listener.
 */
public interface NAI {

    void fetchAd();

    void destroy();
}
