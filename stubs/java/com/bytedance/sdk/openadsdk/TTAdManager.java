// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The initialised SDK; makes the loaders.
 */
public class TTAdManager {
    TTAdManager() {
    }

    /** A loader whose ads draw their views in the given context. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
