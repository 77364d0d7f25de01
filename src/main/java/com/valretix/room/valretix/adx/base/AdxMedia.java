/*
 * Loads ad plans for one media block. Config fetches the configuration, generatePlan turns it into
 * plans queued in mUnloadPlans, and one plan at a time is downloaded and moved to mCachePlans if
 * getPlanState accepts it. mRequestCallbackLocks is set to 1 while a load waits for its result.
 * Only the first success, failure or timeout that swaps the lock back to 0 reaches mLoadListener.
 * A WorkCountDownTimer bounds the config fetch and fails with 1100 when it expires. Consumers take
 * ready plans with getCachePlan; the zip and landing-page helpers serve subclasses.
 */
package com.valretix.room.valretix.adx.base;

import android.text.TextUtils;

import com.valretix.commom.helper.WorkCountDownTimer;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.FileUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ZipUtil;
import com.valretix.ioc.module.IDownloader;
import com.valretix.ioc.module.base.ModuleManager;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdxMedia<Config extends AdxConfig, Plan extends AdxPlan> {
    private String TAG = "";

    protected static final String LANDING_PAGE_NAME = "index.html";

    protected String mMediaBlockId;

    protected String mAppKey;

    protected Config mConfig;

    protected IDownloader mDownloader; // 下载器

    /**
     * Plans wait here until a load takes them one at a time for download.
     */
    protected Queue<Plan> mUnloadPlans = new ArrayDeque<>(); // 未加载方案列表

    /**
     * Plans that are downloaded and valid wait here until getCachePlan polls them.
     */
    protected Queue<Plan> mCachePlans = new ArrayDeque<>();// 已加载方案列表

    /**
     * 1 while a load awaits its result, 0 otherwise.
     */
    private AtomicInteger mRequestCallbackLocks = new AtomicInteger(0); // 请求回调锁，用覆盖式竞争

    /**
     * Replaced by each load that is not answered from the cache.
     */
    protected LoadListener mLoadListener;

    private WorkCountDownTimer mCountDownTimer;
    private WorkCountDownTimer.OnFinishListener onFinishListener;

    public AdxMedia(String mediaId, String appKey) {
        TAG = "ValretixAds_" + getClass().getSimpleName();

        // The downloader is taken from the module registry once and is used for every plan
        // download.
        mDownloader = (IDownloader) ModuleManager.getInstance().getModule(IDownloader.class);

        this.mMediaBlockId = mediaId;
        this.mAppKey = appKey;

        // newConfig() is called from the base constructor, before the subclass's fields are
        // initialized.
        mConfig = newConfig();

        onFinishListener = new WorkCountDownTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                dealWithLoadConfigTimeOut();
            }
        };
        // The timeout counts from construction and again from each config request; on expiry the
        // load fails with 1100.
        mCountDownTimer = new WorkCountDownTimer(timeoutOfLoadConfig(), onFinishListener);
        mCountDownTimer.start();
    }

    /**
     * 获取流量类型
     */
    protected abstract int getAdType();

    /**
     * 实例化Config
     * @return config
     */
    protected abstract Config newConfig();

    /**
     * The timeout period of obtaining the aggregate  configuration
     * @return ms
     */
    protected abstract long timeoutOfLoadConfig();

    /**
     * Generate an ad plan by  configuration，customized configuration method
     * @param adData config
     * @return plan list
     */
    protected abstract List<Plan> generatePlan(AdData adData);

    /**
     * 请求配置
     */
    protected abstract void requestConfig();

    /**
     * 获取plan的状态
     */
    protected abstract PlanState getPlanState(Plan plan);

    /**
     * 获取配置成功，执行此方法，请在Config中回调
     *
     * @param adData config
     */
    public void onLoadConfigSucceed(AdData adData) {
        // 处理计时器
        stopCountDown();

        // Plans are queued even when no load is waiting, so a later load can use them without a
        // new request.
        mUnloadPlans.addAll(generatePlan(adData));

        // A lock value of 0 means the load has already ended, for example by timeout, so the new
        // plans are only stored.
        if (mRequestCallbackLocks.get() == 1) {
            if (mUnloadPlans.isEmpty() && mCachePlans.isEmpty()) {
                callbackLoadAdFailed(5012, "dsp plan invalid.");
            } else {
                // An existing cached plan answers success with no download; otherwise the first
                // unloaded plan is downloaded.
                if (mCachePlans.size() > 0) {
                    callbackLoadAdSucceed();
                } else {
                    downloadPlan(mUnloadPlans.poll());
                }
            }
        }
    }

    public void onLoadConfigFailed(int errorCode, String msg) {
        // 处理计时器
       stopCountDown();
       // The failure goes through the lock, so it is dropped if the load has already ended.
       callbackLoadAdFailed(errorCode, msg);
    }

    public void load(LoadListener listener) {
        // A cache hit answers the caller directly and leaves mLoadListener and the lock unchanged.
        if (hasCache()) {
            listener.onSuccess();
             return;
        }

        mLoadListener = listener;

        if (mUnloadPlans.size() > 0) {// 先检查本地是否还有未加载的方案，如果有，直接取一个加载，避免多余的网络请求
            // This path sets the lock without restarting the timer; the plan's own download
            // timeout limits the wait.
            mRequestCallbackLocks.set(1);
            downloadPlan(mUnloadPlans.poll());
            return;
        }

        // Only the call that swaps 0 to 1 requests config. A second load while one is pending only
        // replaces mLoadListener, so the earlier listener gets no callback.
        if(mRequestCallbackLocks.compareAndSet(0, 1)) {
            mCountDownTimer.start();
            requestConfig();// 此方法一次只允许进入一次
        }
    }

    /**
     * 从缓冲池里取一个plan，如果没有缓冲，则返回null
     */
    public Plan getCachePlan() {
        if (mCachePlans.isEmpty()) {
            return null;
        } else {
            // poll removes the plan, so each cached plan is handed out only once.
            return mCachePlans.poll();
        }
    }

    /**
     * 下载plan
     * @param plan
     */
    protected void downloadPlan(final Plan plan) {
        // The download uses the plan's essential and additional URLs, save directory and timeout;
        // both outcomes report through the lock-guarded callbacks.
        IDownloader.Params params = new IDownloader.Params()
                .setEssentialTaskUrls(plan.getEssentialResUrl())
                .setAdditionalTaskUrls(plan.getAdditionalResUrl())
                .setDirForSave(plan.getSaveDirPath())
                .setTimeOut(plan.getTimeout())
                .setCallback(new IDownloader.DownloadCallback() {
                    @Override
                    public void onDownLoadFailed(String msg) {
                        LogUtil.w(TAG, "plan load failed : " + msg);

                        callbackLoadAdFailed(1200, msg);
                    }

                    @Override
                    public void onDownloadSucceed() {
                        PlanState state = getPlanState(plan);
                        // The downloaded plan is checked by the subclass; any state other than 1
                        // fails with 1150 and the state's message.
                        if (state.state == 1) { // 加入缓存对列
                            mCachePlans.add(plan);

                            callbackLoadAdSucceed();
                        } else {
                            LogUtil.w(TAG, "plan invalid :" + state.message);
                            callbackLoadAdFailed(1150, state.message);
                        }
                    }
                });

        mDownloader.downLoad(params);
    }

    /**
     * Decompress a local zip file
     *
     * @param zipPath
     * @param unpackDir When the zip package is decompressed, the target folder
     * @return whether the zip was decompressed
     */
    protected boolean decompressZip(final String zipPath, final String unpackDir) {
        LogUtil.i(TAG, "decompressZip, zipPath=" + zipPath + ", unzipPath=" + unpackDir);
        boolean isSuccess = false;

        // An empty zip path or target directory returns false without touching the file system.
        if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(unpackDir)) {
            // unzip
            try {
                File zipFile = new File(zipPath);
                if (!zipFile.exists()) {
                    LogUtil.w(TAG, "zip non-exists. path is " + zipPath);
                    return false;
                }

                File unpackFolder = new File(unpackDir);
                if (!unpackFolder.exists() || !unpackFolder.isDirectory()) {
                    // mkdir creates only the last path level; the result of ZipUtil.unzipFile
                    // decides success.
                    unpackFolder.mkdir();
                }

                isSuccess = ZipUtil.unzipFile(zipFile, unpackDir);
            } catch (Exception e) {
                LogUtil.e(TAG, "failed to uncompress zip : " + e.getMessage());
                LogUtil.getStackTrace(e);
                return false;
            }
        } else {
            LogUtil.w(TAG, "zip path of unzip path is empty");
            return false;
        }

        if (!isSuccess) {
            return isSuccess;
        }

        return true;
    }

    /**
     * Check the landing page file path. The empty string is returned if it does not exist
     *
     * @param appDirPath
     */
    protected String getLandingPageFilePath(String appDirPath) {

        // The empty string is returned when the path is empty or missing, or when no file named
        // index.html is listed.
        String filePath = "";

        if (TextUtils.isEmpty(appDirPath)) {
            LogUtil.d(TAG, "isLandingPageExist: dir path is null");
            return filePath;
        }

        File appDir = new File(appDirPath);
        if (!appDir.exists()) {
            LogUtil.d(TAG, "isLandingPageExist: dir non-exist，path is " + appDirPath);
            return filePath;

        } else {
            List<File> listFiles = FileUtil.listFilesInDir(appDirPath, true);
            for (File file : listFiles) {
                // The absolute path of the first listed file named index.html is returned.
                if (file.getName().equals(LANDING_PAGE_NAME)) {
                    return file.getAbsolutePath();
                }
            }
        }

        return filePath;
    }

    private boolean hasCache() {
        return mCachePlans.size() > 0;
    }

    /**
     * 获取配置完成，立即结束定时器
     */
    private void stopCountDown() {
        mCountDownTimer.quit();
    }

    /**
     * 加载超时回调
     */
    private void dealWithLoadConfigTimeOut() {
        LogUtil.d(TAG, "dealWithLoadConfigTimeOut: load dps plan res time out. ");
        // The timeout goes through the same lock, so a timeout after a delivered result is
        // dropped.
        callbackLoadAdFailed(1100, "load res of dsp plan timeout.");
    }

    /**
     * 请求只允许一次
     *
     * @param errcode
     * @param errmsg
     */
    private void callbackLoadAdFailed(int errcode, String errmsg) {
        stopCountDown();

        // Example: a download fails with 1200 and then the timer fires with 1100. The first call
        // swaps 1 to 0 and is delivered; the second finds 0 and is dropped.
        if (mRequestCallbackLocks.compareAndSet(1, 0)) {
            if (mLoadListener != null) {
                mLoadListener.onFailed(errcode, errmsg);
            }
        }
    }

    private void callbackLoadAdSucceed() {
        stopCountDown();

        // Success shares the failure's lock, so each load delivers either success or failure,
        // never both.
        if (mRequestCallbackLocks.compareAndSet(1, 0)) {
            if (mLoadListener != null) {
                mLoadListener.onSuccess();
            }
        }
    }

    /**
     * load 状态监听器
     */
    public interface LoadListener {
        void onSuccess();
        void onFailed(int errorcode, String msg);
    }
}
