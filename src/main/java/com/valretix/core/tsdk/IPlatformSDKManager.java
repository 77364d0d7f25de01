package com.valretix.core.tsdk;

import android.content.Context;

/**
 * Wraps one third-party ad SDK: its init and, where the SDK has one, its controller object.
 *
 * @param <T> type of the SDK's controller
 */
public interface IPlatformSDKManager<T> {

    /**
     * Initialises the SDK once; the callback gets the result, possibly later on another thread.
     */
    void init(Context context, String appKey, String appSecret, InitCallback callback);

    /**
     * The SDK's controller object, or null when the SDK has none.
     */
    T getSDKController();
}
