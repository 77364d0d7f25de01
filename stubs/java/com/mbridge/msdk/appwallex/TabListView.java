// Stand-in for the ad SDK's TabListView (com.mbridge.msdk.appwallex).
package com.mbridge.msdk.appwallex;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mbridge.msdk.appwall.report.a;
import com.mbridge.msdk.click.b;
import com.mbridge.msdk.out.AppWallTrackingListener;
import com.mbridge.msdk.out.LoadListener;
import com.mbridge.msdk.out.MBWallHandler;

/**
 * One tab page of the wall view. Empty until init(), which shows a text naming the tab and the
 * unit id and records one impression of the tab; tapping it records a click. destry() empties it
 * again and drops what it was given.
 */
public class TabListView extends TextView {
    private com.mbridge.msdk.appwall.report.eventcache.d mClickCache;
    private com.mbridge.msdk.appwall.report.eventcache.d mImpressionCache;
    private String mUnitId;
    private com.mbridge.msdk.appwall.d.d mTab;
    private AppWallTrackingListener mTrackingListener;
    private MBWallHandler.AppWallViewLoadingEndListener mLoadingEndListener;
    private MBWallHandler.AppWallViewNoMoreDateListener mNoMoreDataListener;
    private Bundle mArguments;
    private boolean mInitialized;

    public TabListView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (mInitialized && mClickCache != null) {
                mClickCache.add(mTab.d());
            }
        });
    }

    public void setAppWallTrackingListener(AppWallTrackingListener listener) {
        mTrackingListener = listener;
    }

    public void setAttrs(com.mbridge.msdk.appwall.report.eventcache.d clickCache,
                         com.mbridge.msdk.appwall.report.eventcache.d impressionCache, b clickHandler,
                         String unitId, String placementId, String wallKey, com.mbridge.msdk.appwall.d.d tab,
                         a report, int wallSource, int tabIndex, LoadListener loadListener) {
        mClickCache = clickCache;
        mImpressionCache = impressionCache;
        mUnitId = unitId;
        mTab = tab;
    }

    public void setmArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public void setAppWallViewLoadingEndListener(MBWallHandler.AppWallViewLoadingEndListener listener) {
        mLoadingEndListener = listener;
    }

    public void setAppWallViewNoMoreDateListener(MBWallHandler.AppWallViewNoMoreDateListener listener) {
        mNoMoreDataListener = listener;
    }

    public void init() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        setText(mTab.d() + "\nunit " + mUnitId);
        if (mImpressionCache != null) {
            mImpressionCache.add(mTab.d());
        }
    }

    public void destry() {
        mInitialized = false;
        setText(null);
        mTrackingListener = null;
        mLoadingEndListener = null;
        mNoMoreDataListener = null;
        mArguments = null;
    }
}
