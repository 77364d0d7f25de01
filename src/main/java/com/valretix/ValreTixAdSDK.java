/*
 * Sets the SDK up in one call. It checks the app key and stores the application context and the
 * debug flag in ClientProperties. It then starts the ReportClient session with the app key and
 * user id, registers the download module and the lifecycle manager, and turns on check mode if
 * asked. The developer station is set up at init and again on each config change, each time only
 * while DEV_MODE_2 is set.
 */
package com.valretix;

import android.app.Application;
import android.text.TextUtils;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.core.bus.AdBus;
import com.valretix.core.lifecycle.LifecycleManager;
import com.valretix.download.DownloadModule;
import com.valretix.ioc.module.base.ModuleManager;
import com.valretix.report.ReportClient;

/**
 * The SDK's entry: init once, from Application.onCreate, before any ad is obtained.
 */
public class ValreTixAdSDK {

    public interface InitCallback {
        void onError(Throwable e);

        void onSuccess();
    }

    public static void init(Application application, MGAdConfig config) {
        if (TextUtils.isEmpty(config.getAppKey())) {
            // An empty or null key stops init here: the callback hears the error and no later step
            // runs, so nothing is reported, registered or checked.
            config.getInitCallback().onError(new IllegalArgumentException("app key is empty"));
            return;
        }
        ClientProperties.sApplicationContext = application;
        ClientProperties.isDebug = ValretixAdsConfig.DEBUG_MODE;
        ReportClient.getInstance().init(application, config.getAppKey());
        ReportClient.sConstant.setUserId(config.getUserId());
        ReportClient.getInstance().refreshSession();
        ModuleManager.getInstance().register(new DownloadModule());
        application.registerActivityLifecycleCallbacks(LifecycleManager.getInstance());
        // The observer lets a later config answer switch DEV_MODE_2 on after init, as
        // ADXConfigManager does for devMode YES, and still get the station set up.
        ValretixAdsConfig.registerObserver(status -> setUpDeveloperStation());
        setUpDeveloperStation();
        if (config.isCheck()) {
            CheckPlugin.get().enable(application);
        }
        config.getInitCallback().onSuccess();
    }

    private static void setUpDeveloperStation() {
        if (ValretixAdsConfig.DEV_MODE_2) {
            AdBus.getInstance().setUpDeveloperStation();
        }
    }
}
