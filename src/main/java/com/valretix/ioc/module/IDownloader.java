package com.valretix.ioc.module;

import com.valretix.ioc.module.base.IModule;

import java.util.List;

/**
 * Downloads ad resources into the SDK's download root.
 */
public interface IDownloader extends IModule {

    void downLoad(Params params);

    void downLoad(List<String> essentialTaskUrls, DownloadCallback callback);

    void downLoad(List<String> essentialTaskUrls, List<String> additionalTaskUrls, DownloadCallback callback);

    void download(String url, DownloadCallback downLoadCallback);

    String getDownloadRootPath();

    interface DownloadCallback {
        void onDownLoadFailed(String msg);

        void onDownloadSucceed();
    }

    /**
     * One download job: essential urls must all arrive, additional ones are best effort.
     * dirForSave is relative to the download root and ends with a separator; a negative timeOut
     * (ms) means no time limit.
     */
    class Params {
        public List<String> essentialTaskUrls;
        public List<String> additionalTaskUrls;
        public String dirForSave;
        public long timeOut = -1;
        public DownloadCallback callback;

        public Params setEssentialTaskUrls(List<String> essentialTaskUrls) {
            this.essentialTaskUrls = essentialTaskUrls;
            return this;
        }

        public Params setAdditionalTaskUrls(List<String> additionalTaskUrls) {
            this.additionalTaskUrls = additionalTaskUrls;
            return this;
        }

        public Params setDirForSave(String dirForSave) {
            this.dirForSave = dirForSave;
            return this;
        }

        public Params setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Params setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
