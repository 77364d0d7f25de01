// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

/**
 * An image of an ad's material.
 */
public class TTImage {
    private final String mImageUrl;

    TTImage(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
