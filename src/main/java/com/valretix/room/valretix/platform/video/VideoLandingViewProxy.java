package com.valretix.room.valretix.platform.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valretix.commom.utils.DensityUtil;

/**
 * The landing page of the ADX video activity: a WebView with a close control "X". It starts
 * hidden and shows when a page is loaded. The page reaches the activity through the script
 * object "adx": adx.close() closes the ad, adx.download() is the ad click.
 */
public class VideoLandingViewProxy {

    public static final String JS_OBJECT = "adx";

    private final Activity mActivity;
    private final FrameLayout mRoot;
    private final WebView mWebView;
    private final LandingViewCallback mCallback;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public VideoLandingViewProxy(Activity activity, ViewGroup container, LandingViewCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mRoot = new FrameLayout(activity);
        mRoot.setBackgroundColor(Color.WHITE);
        container.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.addJavascriptInterface(new PageBridge(), JS_OBJECT);
        mRoot.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setGravity(Gravity.CENTER);
        int size = DensityUtil.dip2px(activity, 28);
        int margin = DensityUtil.dip2px(activity, 8);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        closeLp.setMargins(margin, margin, margin, margin);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCloseViewClick();
            }
        });
        mRoot.addView(close, closeLp);
        hide();
    }

    /** Shows the unpacked landing page at this file path. */
    public void loadHtmlFromLocal(String filePath) {
        mWebView.loadUrl("file://" + filePath);
        mRoot.setVisibility(View.VISIBLE);
    }

    /** Shows the page at this url (the plan's target url when it has no local page). */
    public void loadHtmlCode(String url) {
        mWebView.loadUrl(url);
        mRoot.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    /**
     * The script object "adx". The page's calls come on a WebView thread; they are handed to the
     * UI thread.
     */
    public class PageBridge {

        @JavascriptInterface
        public void close() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCloseViewClick();
                }
            });
        }

        @JavascriptInterface
        public void download() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onDownloadViewClick();
                }
            });
        }
    }

    public interface LandingViewCallback {

        void onCloseViewClick();

        void onDownloadViewClick();
    }
}
