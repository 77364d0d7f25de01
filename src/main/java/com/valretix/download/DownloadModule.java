/*
 * Serves download requests. Every overload builds or forwards a Params object and ends in
 * downLoad(Params), which starts one DownloadTask per call.
 */
package com.valretix.download;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.ioc.module.IDownloader;
import com.valretix.ioc.module.base.BaseModule;

import java.util.Arrays;
import java.util.List;

public class DownloadModule extends BaseModule implements IDownloader {

    @Override
    public void downLoad(Params params) {
        // Null params are ignored, and no callback is made.
        if (params != null) {
            DownloadTask task = new DownloadTask(params);
            task.startDownload();
        }
    }

    @Override
    public void downLoad(List<String> essentialTaskUrls, DownloadCallback callback) {
        // Forwards with no additional urls.
        downLoad(essentialTaskUrls, null, callback);
    }

    @Override
    public void downLoad(List<String> essentialTaskUrls, List<String> additionalTaskUrls, DownloadCallback callback) {
        // Only the urls and callback are set here; the other Params fields keep their defaults.
        Params params = new Params();
        params.setEssentialTaskUrls(essentialTaskUrls);
        params.setAdditionalTaskUrls(additionalTaskUrls);
        params.setCallback(callback);
        downLoad(params);
    }

    @Override
    public void download(String url, DownloadCallback downLoadCallback) {
        // The single url becomes the only essential url.
        downLoad(Arrays.asList(url), null, downLoadCallback);
    }

    @Override
    public String getDownloadRootPath() {
        return ValretixAdsConfig.AD_ROOT_PATH;
    }

    @Override
    public Class key() {
        return IDownloader.class;
    }
}
