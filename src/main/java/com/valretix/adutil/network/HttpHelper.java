package com.valretix.adutil.network;

import android.net.Uri;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.network.http.builder.Request;

/**
 * Builds the requests the SDK sends to its config server.
 */
public class HttpHelper {

    public static HttpHelper getInstance() {
        return Holder.INSTANCE;
    }

    private HttpHelper() {
    }

    /**
     * The ADX plan request of a block: GET CONFIG_HOST + DSP_API?appKey=..&blockId=..&adType=..,
     * with the host read now, so that a host set before the call is the one asked. The server
     * takes no more than those three: sspType and extra are not sent.
     */
    public Request getDSPRequest(int sspType, int adType, String appKey, String mediaBlockId, String extra) {
        String url = Uri.parse(ValretixAdsConfig.CONFIG_HOST + ValretixAdsConfig.DSP_API).buildUpon()
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("blockId", mediaBlockId)
                .appendQueryParameter("adType", String.valueOf(adType))
                .build()
                .toString();
        return new Request.Builder().url(url).build();
    }

    private static class Holder {
        private static final HttpHelper INSTANCE = new HttpHelper();
    }
}
