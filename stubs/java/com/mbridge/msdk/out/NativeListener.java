// Stand-in for the ad SDK's NativeListener (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

/** Listeners of the SDK's native ads. */
public interface NativeListener {

    /** Told about the download and click-redirection steps of a clicked campaign. */
    interface NativeTrackingListener {
        void onDownloadProgress(int progress);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        boolean onInterceptDefaultLoadingDialog();
    }
}
