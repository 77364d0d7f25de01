package com.valretix.ads.checker;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valretix.checker.bean.LogBean;
import com.valretix.checker.logger.ILogStrategy;
import com.valretix.checker.view.info.CheckView;
import com.valretix.checker.view.info.LogView;
import com.valretix.commom.config.PlatformConfigs;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageChecker;
import com.valretix.core.bus.AdBus;
import com.valretix.core.check.IChecker;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.ioc.module.ICheckerPlug;
import com.valretix.ioc.module.base.ModuleManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The integration checker of check mode (MGAdConfig.Builder.check()). At init it checks how each
 * ad platform is integrated; then every message about an ad block comes here and shows, by ad
 * type, in a LogView, below a CheckView with the package names that the config answers give, in
 * a panel floating over the activity in front. Until enable() runs, every call does nothing.
 */
public class CheckPlugin implements ICheckerPlug, ILogStrategy, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ValretixAds_CheckPlugin";
    private static final CheckPlugin sPlugin = new CheckPlugin();

    private volatile boolean mEnabled;
    /** Records that came before the panel exists. */
    private final List<LogBean> mPending = new ArrayList<>();
    private LogView mLogView;
    private CheckView mCheckView;
    /** The app package per platform name, from the config answers. */
    private final Map<String, String> mPackageNames = new LinkedHashMap<>();
    private ViewGroup mPanel;

    public static CheckPlugin get() {
        return sPlugin;
    }

    /**
     * Check mode on: registers the plug as the ICheckerPlug module, sets up the bus's float
     * window station, follows the activities for the panel and runs every checker.
     */
    public void enable(Application application) {
        mEnabled = true;
        ModuleManager.getInstance().register(this);
        AdBus.getInstance().setUpFloatWindowStation();
        application.registerActivityLifecycleCallbacks(this);
        PackageChecker packageChecker = new PackageChecker();
        for (String name : com.valretix.dynamic.ChannelInfo.sPlatformNames.split(PlatformConfigs.SPAN)) {
            IChecker checker = loadChecker(name);
            if (checker != null) {
                log(LogView.ALL_AD_TYPE, checker.getName(), packageChecker.check(application, checker));
            }
        }
    }

    /** A config answer of the ad server that says something is wrong. */
    public void reportConfigError(String title, int code, int adType) {
        log(adType, "配置", title + ": 配置请求失败, code=" + code + "\n");
    }

    /**
     * The platform entries of a block's aggregation config answer: each "packageName" there, the
     * app package that the platform's app key is registered to, joins the panel's package line.
     */
    public void reportPackageNames(final JSONArray platforms) {
        if (!mEnabled) {
            return;
        }
        MainThreadScheduler.runOnUiThread(() -> {
            for (int i = 0; platforms != null && i < platforms.length(); i++) {
                JSONObject entry = platforms.optJSONObject(i);
                if (entry != null && !TextUtils.isEmpty(entry.optString("packageName"))) {
                    mPackageNames.put(entry.optString("name"), entry.optString("packageName"));
                }
            }
            showPackageNames();
        });
    }

    /** Shows the package line once a config answer has named a package. */
    private void showPackageNames() {
        if (mCheckView != null && !mPackageNames.isEmpty()) {
            mCheckView.checkPackage(mCheckView.getView().getContext(), new JSONObject(mPackageNames));
        }
    }

    @Override
    public void postPlatformMessage(int platformType, String blockId, String message) {
        log(platformType, blockId, message);
    }

    @Override
    public void postConfigInfo(int code, String message) {
        log(LogView.ALL_AD_TYPE, "配置", code + " " + message + "\n");
    }

    @Override
    public Class key() {
        return ICheckerPlug.class;
    }

    @Override
    public void clear() {
        mPending.clear();
    }

    /** Native platforms are type 5, but the panel files native (自渲染) under 10. */
    private void log(int adType, String source, String message) {
        if (!mEnabled) {
            return;
        }
        final LogBean bean = new LogBean(adType == 5 ? 10 : adType, source, message);
        MainThreadScheduler.runOnUiThread(() -> {
            if (mLogView == null) {
                mPending.add(bean);
            } else {
                mLogView.addLog(bean);
            }
        });
    }

    /** The checker that the channel factory of this platform names, or null when it can't load. */
    private static IChecker loadChecker(String platformName) {
        try {
            String className = (String) Class.forName("com.valretix.factory." + platformName + "ChannelFactory")
                    .getMethod("getCheckerClassName").invoke(null);
            return (IChecker) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            LogUtil.d(TAG, "no checker for " + platformName + ": " + e);
            return null;
        }
    }

    /** Moves the panel over the activity that comes to the front, building it the first time. */
    @Override
    public void onActivityResumed(Activity activity) {
        if (mPanel == null) {
            LinearLayout panel = new LinearLayout(activity);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.argb(230, 255, 255, 255));
            mCheckView = new CheckView(activity).setTextColor(Color.BLACK);
            showPackageNames();
            panel.addView(mCheckView.getView());
            mLogView = new LogView(this, activity).setTextColor(Color.BLACK);
            panel.addView(mLogView.getView());
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(panel);
            mPanel = scroll;
            for (LogBean bean : mPending) {
                mLogView.addLog(bean);
            }
            mPending.clear();
        }
        if (mPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPanel.getParent()).removeView(mPanel);
        }
        // Over the upper half of the content, so the app stays usable below it.
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mPanel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
