// Stand-in for the Toutiao ad SDK used by the Valretix adapters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. A load answers on the main thread from its slot: an empty code id fails, any other
 * gives placeholder ads (one banner, or as many draw feed ads as asked).
 */
public class TTAdNative {
    /** The slot has no code id. */
    private static final int ERROR_NO_CODE_ID = 20001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onBannerAdLoad(new TTBannerAd(mContext));
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTDrawFeedAd(mContext, slot, i + 1));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoad(TTBannerAd ad);

        void onError(int code, String message);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
