package com.valretix.adx.utils;

/**
 * Told when the inner browser that a JumpHelper jump opened is closed.
 */
public interface JumpListener {

    void onBrowserClose();
}
