package com.valretix.platform.core;

/**
 * A platform that follows the showing activity's pause and resume.
 */
public interface IUIDisplay {
    void onPause();

    void onResume();
}
