// Stand-in for the Kuaishou ad SDK used by the Valretix adapters.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads ads. A load answers on the main thread from its scene: a position id of 0 or less fails,
 * any other gives placeholder ads (one reward video, or as many feed ads as asked, at least one).
 */
public class KsLoadManager {
    /** The scene has no usable position id. */
    private static final int ERROR_NO_POSITION = 30001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        mMainHandler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POSITION, "position id is empty");
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        mMainHandler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POSITION, "position id is empty");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd(scene));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        /** How many ads the request got, before they are handed over. */
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }
}
