/*
 * Base for device-id helpers: subclasses implement init and getDeviceIds and report results
 * through _listener, which setAppIdsUpdate stores.
 */
package com.valretix.report.oaid.base;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseMiiHelper {
    protected AppIdsUpdater _listener;

    public abstract void init(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;
    public abstract void getDeviceIds(Context context);

    public void setAppIdsUpdate(AppIdsUpdater updater) {
        _listener = updater;
    }
}
