// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

/**
 * The "dislike" of an ad: the reasons the user can give for not wanting it.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onCancel();

        /** position and value: the reason chosen; enforce: whether the ad must be removed. */
        void onSelected(int position, String value, boolean enforce);

        void onShow();
    }
}
