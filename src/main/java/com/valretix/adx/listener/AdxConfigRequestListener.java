package com.valretix.adx.listener;

/**
 * The outcome of one ADX config request of ADXConfigManager, called once, on a worker thread.
 * On success the parsed plans are at ADXConfigManager.getConfigDataByBlockId.
 */
public interface AdxConfigRequestListener {

    void onError(int code, String msg);

    /**
     * @param result the server's answer as it came
     */
    void onFinished(String result);
}
