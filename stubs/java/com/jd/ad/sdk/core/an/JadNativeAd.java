// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.core.an;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import placeholder.AdPlaceholder;

/**
 * A loaded native ad. The app draws it in its own container; registerNativeView ties the
 * container and views to the ad's exposure, click and close events.
 */
public class JadNativeAd {
    private final List<JadMaterialData> mDataList;
    private final List<View> mBoundViews = new ArrayList<>();
    private JadNativeAdInteractionListener mListener;

    public JadNativeAd(List<JadMaterialData> dataList) {
        mDataList = dataList;
    }

    public List<JadMaterialData> getDataList() {
        return mDataList;
    }

    /**
     * Exposure comes once the container is attached and shown (at once if it already is); a
     * click on a click view or a close view is reported as a click or a close. Either list may be
     * null.
     */
    public void registerNativeView(Context context, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JadNativeAdInteractionListener listener) {
        mListener = listener;
        bind(clickViews, v -> {
            if (mListener != null) {
                mListener.nativeAdDidClick(this, v);
            }
        });
        bind(closeViews, v -> {
            if (mListener != null) {
                mListener.nativeAdDidClose(this, v);
            }
        });
        AdPlaceholder.whenShown(container, () -> {
            if (mListener != null) {
                mListener.nativeAdBecomeVisible(this);
            }
        });
    }

    /** Unbinds the views and drops the listener, so nothing more is reported. */
    public void destroy() {
        mListener = null;
        for (View view : mBoundViews) {
            view.setOnClickListener(null);
        }
        mBoundViews.clear();
    }

    private void bind(List<View> views, View.OnClickListener onClick) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(onClick);
                mBoundViews.add(view);
            }
        }
    }
}
