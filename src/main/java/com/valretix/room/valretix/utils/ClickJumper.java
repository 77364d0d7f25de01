package com.valretix.room.valretix.utils;

import android.app.Activity;

import com.valretix.adx.utils.JumpHelper;
import com.valretix.room.valretix.adx.plan.AdxVideoPlan;
import com.valretix.room.valretix.download.ApkDownloadInfo;

/**
 * The jump of a click in the ADX video activity, by JumpHelper's rule: the deep link first, then
 * by jump type. The activity opens its own inner browser (type 3) when told to. No dialog comes
 * before a download, so onJumpDialogOpen and onJumpDialogClose are not called.
 */
public class ClickJumper {

    public static void jump(Activity activity, AdxVideoPlan plan, ApkDownloadInfo info, JumpCallback callback) {
        if (JumpHelper.openDeepLink(activity, info.deepLink)) {
            callback.onJumpDeepLink();
            return;
        }
        switch (info.jumpType) {
            case JumpHelper.JUMP_BROWSER:
                JumpHelper.openUrl(activity, info.url);
                callback.onJumpSystemWebBrowser();
                break;
            case JumpHelper.JUMP_DOWNLOAD:
                JumpHelper.downloadApk(info.url, info.title);
                callback.onInvokeDownloadApk();
                break;
            case JumpHelper.JUMP_INNER_BROWSER:
                callback.onJumpInternalWebBrowser();
                break;
            case JumpHelper.JUMP_STORE:
                JumpHelper.openUrl(activity, "market://details?id=" + info.packageName);
                callback.onJumpToGooglePlay();
                break;
            default:
                break;
        }
    }

    /**
     * What the jump did, so the activity can pause, close or show its browser.
     */
    public interface JumpCallback {

        void onJumpDeepLink();

        void onJumpSystemWebBrowser();

        void onInvokeDownloadApk();

        void onJumpInternalWebBrowser();

        void onJumpToGooglePlay();

        void onJumpDialogOpen();

        void onJumpDialogClose();
    }
}
