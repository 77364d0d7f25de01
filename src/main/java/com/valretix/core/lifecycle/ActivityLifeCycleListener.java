/*
 * LifecycleManager calls these for each activity the listener was registered with, one per
 * Application lifecycle callback; afterActivityDestroyed comes last, because the listener is then
 * dropped.
 */
package com.valretix.core.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle callbacks of one watched activity, forwarded by {@link LifecycleManager}.
 */
public interface ActivityLifeCycleListener {

    void afterActivityCreate(Activity activity, Bundle savedInstanceState);

    void afterActivityStart(Activity activity);

    void afterActivityResumed(Activity activity);

    void afterActivityPaused(Activity activity);

    void afterActivityStopped(Activity activity);

    void whenActivitySaveInstanceState(Activity activity, Bundle outState);

    void afterActivityDestroyed(Activity activity);
}
