// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

/**
 * Result of MBSplashHandler.preLoad; reqType is the kind of request (1 for a preload).
 */
public interface MBSplashLoadListener {
    void onLoadSuccessed(int reqType);

    void onLoadFailed(String msg, int reqType);
}
