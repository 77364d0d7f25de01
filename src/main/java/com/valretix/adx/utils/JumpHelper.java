package com.valretix.adx.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.ioc.module.IDownloader;
import com.valretix.ioc.module.base.ModuleManager;
import com.valretix.room.valretix.platform.video.BrowserViewProxy;

import java.util.Collections;

/**
 * Where a click on an ADX ad leads, one rule for every ADX ad (ClickJumper follows it too): the
 * plan's deep link when it has one that something resolves, otherwise by jump type:
 * 1 the system browser, 2 the APK downloaded through the IDownloader module, 3 the inner
 * browser, 4 the app's store page.
 */
public class JumpHelper {

    private static final String TAG = "ValretixAds_JumpHelper";

    public static final int JUMP_BROWSER = 1;
    public static final int JUMP_DOWNLOAD = 2;
    public static final int JUMP_INNER_BROWSER = 3;
    public static final int JUMP_STORE = 4;

    private static final JumpHelper INSTANCE = new JumpHelper();

    public static JumpHelper getInstance() {
        return INSTANCE;
    }

    private JumpHelper() {
    }

    /**
     * Jumps for the first complete plan of adData. The inner browser covers the activity's
     * content and tells the listener when its close button is pressed; without an activity the
     * system browser opens instead.
     */
    public void jump(Context context, AdData adData, String blockId, JumpListener listener) {
        AdData.AdInfo info = adData == null ? null : adData.findAdData();
        if (info == null) {
            LogUtil.w(TAG, "no ad to jump for, block " + blockId);
            return;
        }
        AdData.BasicInfo basic = info.getBasicInfo();
        LogUtil.d(TAG, "jump, block " + blockId + ", type " + basic.getJumpType());
        if (openDeepLink(context, basic.getDeepLink())) {
            return;
        }
        int jumpType = basic.getJumpType();
        if (jumpType == JUMP_INNER_BROWSER && !(context instanceof Activity)) {
            jumpType = JUMP_BROWSER;
        }
        switch (jumpType) {
            case JUMP_BROWSER:
                openUrl(context, basic.getTargetUrl());
                break;
            case JUMP_DOWNLOAD:
                downloadApk(basic.getTargetUrl(), basic.getAdName());
                break;
            case JUMP_INNER_BROWSER:
                openInnerBrowser((Activity) context, basic.getTargetUrl(), listener);
                break;
            case JUMP_STORE:
                openUrl(context, "market://details?id=" + basic.getPackageName());
                break;
            default:
                LogUtil.w(TAG, "unknown jump type " + jumpType);
                break;
        }
    }

    /**
     * Opens the deep link when it is set and something resolves it; true when it was opened.
     */
    public static boolean openDeepLink(Context context, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = viewIntent(context, deepLink);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.d(TAG, "nothing resolves deep link " + deepLink);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** ACTION_VIEW of the url: the system browser for a web page, the store for market://. */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(viewIntent(context, url));
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "nothing opens " + url);
        }
    }

    /** Downloads the APK into the download root's "Apk/" folder. */
    public static void downloadApk(final String url, final String title) {
        IDownloader downloader = (IDownloader) ModuleManager.getInstance().getModule(IDownloader.class);
        LogUtil.i(TAG, "download apk " + title + ": " + url);
        downloader.downLoad(new IDownloader.Params()
                .setEssentialTaskUrls(Collections.singletonList(url))
                .setDirForSave("Apk/")
                .setCallback(new IDownloader.DownloadCallback() {
                    @Override
                    public void onDownLoadFailed(String msg) {
                        LogUtil.w(TAG, "apk " + title + " download failed: " + msg);
                    }

                    @Override
                    public void onDownloadSucceed() {
                        LogUtil.i(TAG, "apk " + title + " downloaded from " + url);
                    }
                }));
    }

    private static Intent viewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void openInnerBrowser(Activity activity, String url, final JumpListener listener) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout holder = new FrameLayout(activity);
        content.addView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        BrowserViewProxy browser = new BrowserViewProxy(activity, holder, url, new BrowserViewProxy.BrowserViewCallback() {
            @Override
            public void onBack() {
                content.removeView(holder);
                if (listener != null) {
                    listener.onBrowserClose();
                }
            }
        });
        browser.load(url);
        browser.show();
    }
}
