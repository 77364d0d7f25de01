// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

/**
 * Result of MBridgeSDK.init: exactly one method is called.
 */
public interface SDKInitStatusListener {
    void onInitFail();

    void onInitSuccess();
}
