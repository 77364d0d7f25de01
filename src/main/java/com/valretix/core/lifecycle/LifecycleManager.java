/*
 * Relays the Application's activity lifecycle callbacks to the listeners registered for each
 * activity. register and unRegister edit a map from activity to listener list under the map's own
 * lock. Each callback looks up its activity's list and then calls every listener in registration
 * order after the lock is released. onActivityDestroyed takes the entry out before calling
 * afterActivityDestroyed, so those listeners hear nothing more for that activity.
 */
package com.valretix.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered with the Application, it forwards each activity's lifecycle callbacks to the
 * listeners registered for that activity. An activity's listeners are dropped once it is
 * destroyed; activities are held weakly.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Keys are weak, so the map itself does not hold an activity. WeakHashMap is not synchronized,
     * which is why every access locks on it.
     */
    private final Map<Activity, List<ActivityLifeCycleListener>> mListeners = new WeakHashMap<>();

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A listener registered twice for one activity is called once.
     */
    public void register(ActivityLifeCycleListener listener, Activity activity) {
        synchronized (mListeners) {
            List<ActivityLifeCycleListener> list = mListeners.get(activity);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mListeners.put(activity, list);
            }
            // The check and the add run under the map lock, so two concurrent register calls
            // cannot both add the same listener.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unRegister(ActivityLifeCycleListener listener, Activity activity) {
        synchronized (mListeners) {
            List<ActivityLifeCycleListener> list = mListeners.get(activity);
            if (list != null) {
                list.remove(listener);
                // Dropping the empty list leaves no entry for an unwatched activity; a later
                // register starts a fresh list.
                if (list.isEmpty()) {
                    mListeners.remove(activity);
                }
            }
        }
    }

    /**
     * The list is copy-on-write, so listeners may unregister while being called.
     */
    private List<ActivityLifeCycleListener> listenersOf(Activity activity) {
        synchronized (mListeners) {
            List<ActivityLifeCycleListener> list = mListeners.get(activity);
            // An unknown activity gets an empty list, so the callbacks loop zero times with no
            // null check. A listener added during a callback is first called on the next one.
            return list != null ? list : new CopyOnWriteArrayList<ActivityLifeCycleListener>();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifeCycleListener listener : listenersOf(activity)) {
            listener.afterActivityCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifeCycleListener listener : listenersOf(activity)) {
            listener.afterActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifeCycleListener listener : listenersOf(activity)) {
            listener.afterActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifeCycleListener listener : listenersOf(activity)) {
            listener.afterActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifeCycleListener listener : listenersOf(activity)) {
            listener.afterActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifeCycleListener listener : listenersOf(activity)) {
            listener.whenActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        List<ActivityLifeCycleListener> list;
        synchronized (mListeners) {
            // Removing under the lock and calling outside it keeps the lock free while listeners
            // run; an unRegister inside afterActivityDestroyed finds no entry and does nothing.
            list = mListeners.remove(activity);
        }
        if (list != null) {
            for (ActivityLifeCycleListener listener : list) {
                listener.afterActivityDestroyed(activity);
            }
        }
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call, without
     * explicit locking.
     */
    private static class Holder {
        private static final LifecycleManager INSTANCE = new LifecycleManager();
    }
}
