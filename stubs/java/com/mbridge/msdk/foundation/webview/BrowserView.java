// Stand-in for the ad SDK's BrowserView (com.mbridge.msdk.foundation.webview).
package com.mbridge.msdk.foundation.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A WebView with a close control "X" at its top right. The listener is told when the close
 * control is clicked, asked whether a URL is handled elsewhere, and told when a page starts.
 */
public class BrowserView extends FrameLayout {

    public interface Listener {
        void onClose();

        boolean shouldOverrideUrlLoading(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap favicon);
    }

    /** Listener under its short names: a() close, a(view, url) override, a(view, url, icon) started. */
    public interface a {
        void a();

        boolean a(WebView webView, String url);

        void a(WebView webView, String url, Bitmap favicon);
    }

    private final WebView mWebView;
    private Listener mListener;

    public BrowserView(Context context) {
        super(context);
        mWebView = new WebView(context);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mListener != null && mListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(view, url, favicon);
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClose();
            }
        });
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setListener(final a listener) {
        setListener(new Listener() {
            @Override
            public void onClose() {
                listener.a();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return listener.a(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                listener.a(webView, url, favicon);
            }
        });
    }
}
