/*
 * Finds which device-id provider the device supports and hands it the caller's listener to fetch
 * the ids. Candidate descriptions are checked in a fixed order, and the first one whose classes
 * load and whose asset files exist wins. isSupport stores that winner in supporterInfo and getIds
 * reads it, so getIds always runs the check first. When no candidate fits, the listener gets an
 * empty APPIDS at once.
 */
package com.valretix.report.oaid;

import android.content.Context;

import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageChecker;
import com.valretix.report.oaid.base.APPIDS;
import com.valretix.report.oaid.base.AppIdsUpdater;
import com.valretix.report.oaid.base.BaseInfo;
import com.valretix.report.oaid.base.BaseMiiHelper;
import com.valretix.report.oaid.info.MiitInfo13;
import com.valretix.report.oaid.info.MiitInfo25;
import com.valretix.report.oaid.info.MiitInfoSelf;
import com.valretix.report.oaid.miit.MiitHelper13;
import com.valretix.report.oaid.miit.MiitHelper25;
import com.valretix.report.oaid.miit.MiitHelperSelf;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class DevicesSafeHelper {
    private static final String TAG = "ValretixAds_" + DevicesSafeHelper.class.getSimpleName();
    /**
     * The order of this list is the priority: the first supported entry is used even if later ones
     * would also work.
     */
    private List<BaseInfo> miitInfo;

    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DevicesSafeHelper instance = new DevicesSafeHelper();
    }

    public static DevicesSafeHelper getInstance() {
        return SingletonHolder.instance;
    }

    private DevicesSafeHelper() {
        miitInfo = new ArrayList<>();
        miitInfo.add(new MiitInfo25());
        miitInfo.add(new MiitInfo13());
        miitInfo.add(new MiitInfoSelf());
    }

    // 所需的类都能加载且所需的 assets 文件都存在时才算支持
    private boolean isMiitSupport(BaseInfo info, Context context) {
        // Class.forName both loads and initializes each class; the first missing class makes the
        // candidate unsupported.
        if (info.getClassName() != null) {
            for (String className : info.getClassName()) {
                try {
                    Class.forName(className);
                } catch (ClassNotFoundException e) {
                    return false;
                }
            }
        }
        // getAssets() must not return null, and an empty list needs no asset. A null class-name
        // list skips the class check.
        for (String assetName : info.getAssets()) {
            if (!PackageChecker.isAssetsFileExist(context,assetName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Written only by isSupport when a match is found, and never cleared when later checks find
     * none.
     */
    private BaseInfo supporterInfo = null;
    /**
     * Maps each description type to a fresh helper; an unknown BaseInfo subclass yields null.
     */
    protected BaseMiiHelper getHelper(BaseInfo info) {
        if (info instanceof MiitInfo25) return new MiitHelper25();
        if (info instanceof MiitInfo13) return new MiitHelper13();
        if (info instanceof MiitInfoSelf) return new MiitHelperSelf();
        return null;
    }

    public void getIds(Context context, AppIdsUpdater appIdsUpdater) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (isSupport(context) == true) {
            LogUtil.d(TAG, "support");
            if (supporterInfo != null) {
                BaseMiiHelper helper = getHelper(supporterInfo);
                if (helper != null) {
                    LogUtil.i(TAG, "getOAID by " + helper.getClass().getSimpleName());
                    // init runs first and its reflection exceptions reach the caller; the listener
                    // is set before getDeviceIds so the helper has somewhere to report results.
                    helper.init(context);
                    helper.setAppIdsUpdate(appIdsUpdater);
                    helper.getDeviceIds(context);
                    return;
                }
            }
            // On this path the updater is never called, so a caller waiting for ids gets nothing.
            LogUtil.d(TAG, "support, but supporter is null ??!!");
        } else {
            LogUtil.d(TAG, "not support");
            // The not-supported case still answers through onCatch, with an empty APPIDS.
            appIdsUpdater.onCatch(new APPIDS());
        }
    }

    public boolean isSupport(Context context) {
        for (BaseInfo info : miitInfo) {
            if (isMiitSupport(info, context)) {
                supporterInfo = info;
                return true;
            }
        }
        return false;
    }
}
