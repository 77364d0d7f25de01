package com.valretix.adx.comm.pi;

/**
 * Whether an ad view could show its ad's image.
 */
public interface OnRenderListener {

    void onRenderSuccess();

    void onRenderFailed();
}
