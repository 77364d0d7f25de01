/*
 * Downloads essential and additional urls into files under the ad root path and reports one
 * outcome per task through the params callback. A counter for each group starts at that group's
 * size and drops as each url finishes or is found already on disk; when both reach zero the task
 * succeeds. An essential failure fails the task at once, while an additional failure only counts
 * down. Each file is fetched into a temporary file with a Range header, so partial data resumes,
 * and is then renamed into place. An optional timer ends the wait, succeeding only if every
 * essential url has finished.
 */
package com.valretix.download;

import android.text.TextUtils;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.helper.WorkCountDownTimer;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.ioc.module.IDownloader;
import com.valretix.network.http.builder.Headers;
import com.valretix.network.http.builder.Request;
import com.valretix.network.http.core.Response;
import com.valretix.network.http.core.call.Callback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {

    private static final String TAG = "ValretixAds_DownloadTask";
    private static final String ROOT = ValretixAdsConfig.AD_ROOT_PATH;


    private IDownloader.Params mParams;
    private String mSavePath;

    /**
     * Urls not yet finished in each group; both at zero means success.
     */
    private AtomicInteger mEssentialTaskCount;
    private AtomicInteger mAdditionalTaskCount;

    /**
     * Set by the timer before dealWithTimeOut reads it.
     */
    private volatile boolean isTimeOut = false;
    /**
     * Stays true until one result has been reported. It is volatile so the unlocked first check
     * sees other threads' writes.
     */
    private volatile boolean shouldCallback = true;
    private WorkCountDownTimer mCountDownTimer;
    private WorkCountDownTimer.OnFinishListener onFinishListener;

    public DownloadTask(IDownloader.Params params) {
        mParams = params;

        // No separator is added between root and dirForSave, and getFilePath appends the file name
        // the same way.
        mSavePath = TextUtils.isEmpty(params.dirForSave) ? ROOT : (ROOT + params.dirForSave);

    }

    private void callbackDownLoadFailed(String msg) {
        if (shouldCallback) {
            // The second check under the lock lets only one caller report. The timer is stopped so
            // it cannot report again.
            synchronized (this) {
                if (shouldCallback) {
                    stopCountDown();
                    shouldCallback = false;
                    if (mParams.callback != null) {
                        mParams.callback.onDownLoadFailed(msg);
                    }
                }
            }

        }
    }

    /**
     * Checked again inside the lock, so only one of several threads finishing together reports
     * a result.
     */
    private void callbackDownLoadSucceed() {
        if (shouldCallback) {
            synchronized (this) {
                if (shouldCallback) {
                    stopCountDown();
                    shouldCallback = false;
                    if (mParams.callback != null) {
                        mParams.callback.onDownloadSucceed();
                    }
                }
            }
        }
    }

    /**
     * Appends the body at target's current position. total starts at alreadyDown, so resumed bytes
     * count toward the percentage. A 200 answer carries the whole file, so the saved bytes are
     * dropped first. Returns false on a read or write error and leaves closing to the caller.
     */
    private boolean dealWithDownLoadResponse(long alreadyDown, String url, RandomAccessFile target, Response response) {
        long length = response.getContentLength();
        String fileName = IdsUtil.getFileNameByUrl(url);
        LogUtil.d(TAG, "response url=" + url + ", responseCode=" + response.getCode() + ", size=" + length);
        // Reads in 4096-byte chunks through a 64 KB buffer.
        byte[] bytes = new byte[4096];
        BufferedInputStream is = new BufferedInputStream(response.toStream(), 65536);
        long total = alreadyDown;
        double percent = 0;
        long everyAdd;
        try {
            if (response.getCode() == 200 && alreadyDown > 0) {
                target.setLength(0);
                total = 0;
            }
            while ((everyAdd = is.read(bytes)) != -1) {
                target.write(bytes, 0, (int) everyAdd);
                total += everyAdd;

                double progress = (1.0 * total) / length;
                progress *= 100;
                // Logs only after a rise of more than 5 points. For a 100000-byte body, 4096 bytes
                // gives 4.1 percent (no log) and 8192 gives 8.2 percent (logged).
                if ((progress - percent) > 5) {
                    percent = progress;
                    LogUtil.d(TAG, "download " + fileName  + " percent --> " + percent);
                }
            }
            // Logged once the stream ends, whatever the computed percentage was.
            LogUtil.d(TAG, "download percent --> " + 100);
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "read response of url=" + url + " failed by:" + e.getMessage());
            LogUtil.getStackTrace(e);
            return false;
        }
    }

    /**
     * Only the essential count decides here; unfinished additional urls are ignored.
     */
    private void dealWithTimeOut() {
        if (isTimeOut) {
            // all essential task ok , so ad materials is ready
            if (mEssentialTaskCount.get() == 0) {
                callbackDownLoadSucceed();
            } else { // some essential task failed , ad materials is broken
                callbackDownLoadFailed("download resource time out.");
            }
        }
    }

    private String getFileName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String getFilePath(String url) {
        return mSavePath + getFileName(url);
    }

    private void helpClose(RandomAccessFile raf, Response response) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (response != null) {
            response.close();
        }
    }

    /**
     * The final file existing means the url is done and no request is made. An error here returns
     * false, so the download is attempted.
     */
    private boolean isFileExist(String url) {
        try {
            File file = new File(getFilePath(url));
            return file.exists();
        } catch (Exception e) {
            LogUtil.e(TAG, "error appear on checked file is exist or nor, message is" + e.getMessage());
            return false;
        }
    }

    /**
     * A failed additional url is counted down as done: as at the timeout, only essential urls
     * decide the outcome.
     */
    private void onceDownloadFailed(boolean isEssential, String url, String msg) {
        if (isEssential) {
            callbackDownLoadFailed("essential url download failed" + "\n message is " + msg + "\n url is " + url);
        } else {
            onceDownloadSucceed(false);
        }
    }

    private void onceDownloadSucceed(boolean isEssential) {
        if (isEssential) {
            mEssentialTaskCount.decrementAndGet();
        } else {
            mAdditionalTaskCount.decrementAndGet();
        }

        // Two threads can both see zeros after their decrements. The guarded success callback
        // makes only one of them report.
        if (mEssentialTaskCount.get() == 0 && mAdditionalTaskCount.get() == 0) {
            callbackDownLoadSucceed();
        }
    }

    private void runOneByOne(final String url, final boolean isEssential) {
        // Requests the url unless its final file already exists, and counts the url as done when
        // the request ends.
        if (!isFileExist(url)) {
            File file = new File(getFilePath(url));
            File parent = file.getParentFile();
            String errorMsg = "";
            // A null parent means the path names no directory to create.
            if (parent == null) {
                errorMsg = "can't get path of dir.";
            } else if (parent.exists() || parent.mkdirs()) {
                final String tmpFilePath = getFilePath(url) + ValretixAdsConfig.AD_TMP_FILE_EXTENSION;
                final File tmpFile = new File(tmpFilePath);
                // Bytes already saved in the temp file: 2048 saved bytes give the header
                // "bytes=2048-".
                final long startRange = tmpFile.exists() ? tmpFile.length() : 0;
                
                RandomAccessFile tempRaf;
                try {
                    tempRaf = new RandomAccessFile(tmpFile, "rw");
                    // Seeking to the end makes new bytes append after the saved part.
                    tempRaf.seek(startRange);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "get random file failed by : " + e.getMessage());
                    onceDownloadFailed(isEssential, url, "get random file failed by : " + e.getMessage());
                    return;
                }
                final RandomAccessFile raf = tempRaf;

                LogUtil.d(TAG, "start to download file,  url is=" + url + ", local path=" +  tmpFilePath + " start length=" + startRange);

                Headers.Builder builder = new Headers.Builder().addHeader("Range", "bytes=" + startRange + "-");

                Request request = new Request.Builder().url(url).headers(builder).build();

                request.send(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (dealWithDownLoadResponse(startRange, url, raf, response)) {
                            response.close();
                            helpClose(raf, response);
                            // Moves the finished temp file to the final name that isFileExist
                            // checks on later runs.
                            tmpFile.renameTo(new File(getFilePath(url)));
                            onceDownloadSucceed(isEssential);
                        } else {
                            helpClose(raf, response);
                            onceDownloadFailed(isEssential, url, "can't read response to file. ");
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.i(TAG, "Download failed, reason --> " + LogUtil.getStackTrace(e));
                        // The temp file is kept, so a later attempt resumes from its length.
                        helpClose(raf, null);
                        onceDownloadFailed(isEssential, url, "Download failed, reason=" + e.getMessage());
                    }
                });
                return;

            } else {
                errorMsg = "can't make dir for target file.";
            }

            // Directory problems are reported like download failures of this url.
            onceDownloadFailed(isEssential, url, errorMsg);

        } else {
            // A file already on disk counts as a finished url.
            onceDownloadSucceed(isEssential);
        }
    }

    private void startCountDown() {
        // A negative timeOut disables the timer, so only the counters end the task.
        if (mParams.timeOut < 0) {
            return;
        }

        onFinishListener =  new WorkCountDownTimer.OnFinishListener() {


            @Override
            public void onFinish() {
                isTimeOut = true;
                stopCountDown();
                dealWithTimeOut();
            }
        };
        // Built after every request has been issued, so the wait is measured from then.
        mCountDownTimer = new WorkCountDownTimer(mParams.timeOut, 1000, onFinishListener);

        mCountDownTimer.start();

    }


    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.quit();
        }
    }

    protected boolean checkEssentialUrl() {
        // Failures here go straight to the callback, not through the guarded method, and returning
        // false starts nothing: ["a", ""] reports position=1.
        if (mParams.essentialTaskUrls == null || mParams.essentialTaskUrls.size() == 0) {
            if (mParams.callback != null) {
                mParams.callback.onDownLoadFailed("essential url is empty");
            }
            return false;
        }

        for (int i = 0; i < mParams.essentialTaskUrls.size(); i++) {
            if (TextUtils.isEmpty(mParams.essentialTaskUrls.get(i))) {
                if (mParams.callback != null) {
                    mParams.callback.onDownLoadFailed("item essential url is empty, position=" + i);
                }
                return false;
            }
        }

        return true;
    }

    public void startDownload() {
        // check first
        if (!checkEssentialUrl()) {
            return;
        }

        // Counters are set before any request starts, so a fast completion decrements an existing
        // counter.
        mEssentialTaskCount = new AtomicInteger(mParams.essentialTaskUrls.size());

        if (mParams.additionalTaskUrls != null) {
            mAdditionalTaskCount = new AtomicInteger(mParams.additionalTaskUrls.size());
        } else {
            mAdditionalTaskCount = new AtomicInteger(0);
        }


        for (String url : mParams.essentialTaskUrls) {

            runOneByOne(url, true);
        }


        if (mParams.additionalTaskUrls != null) {

            for (int i = 0; i < mParams.additionalTaskUrls.size(); i++) {
                String url = mParams.additionalTaskUrls.get(i);

                // An empty additional url is counted down as done without a request.
                if (!TextUtils.isEmpty(url)) {
                    runOneByOne(url,false);
                } else {
                    LogUtil.w(TAG, "additional url is empty , position=" + i);
                    onceDownloadSucceed(false);
                }
            }
        }

        // If every file was already on disk, success has been reported before this point. The
        // timer still starts, and shouldCallback drops its later result.
        startCountDown();

    }
}
