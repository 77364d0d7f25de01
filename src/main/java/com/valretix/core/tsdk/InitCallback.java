package com.valretix.core.tsdk;

/**
 * Result of an SDK init: exactly one of the two methods is called.
 */
public interface InitCallback {

    void onSuccess();

    void onError(int code, String msg);
}
