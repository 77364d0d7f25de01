package com.valretix.platform.core;

/**
 * A platform that frees its UI when the showing activity is destroyed.
 */
public interface IUIDestroy {
    void onDestroy();
}
