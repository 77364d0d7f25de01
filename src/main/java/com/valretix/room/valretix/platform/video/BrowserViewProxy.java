/*
 * Adds a full-screen white panel, holding a WebView and a close icon in the top-left corner, to a
 * container that the caller supplies. The constructor adds the panel, builds its children and
 * hides it, so the panel stays invisible until the owner calls show(); the owner calls load() to
 * set the page. The close icon hands control back through BrowserViewCallback.onBack and then
 * hides the panel. URLs starting with "http" load inside the WebView, and any other scheme is
 * passed to an installed app that can view it.
 */
package com.valretix.room.valretix.platform.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valretix.commom.utils.DensityUtil;
import com.valretix.commom.utils.ResourceUtil;

/**
 * Adx视频居中显示内置浏览器
 */
public class BrowserViewProxy implements View.OnClickListener {

    private Activity mActivity;
    private ViewGroup mRoot;
    private WebView mWvBrowser;
    private String mTargetUrl;
    private BrowserViewCallback mCallback;
    /**
     * Fixed view id that lets onClick recognize the close icon.
     */
    private final int ID_URL_EDIT_TEXT = 6226440, ID_URL_BACK_BUTTON = 6226441;

    public BrowserViewProxy(Activity activity, ViewGroup container, String targetUrl, BrowserViewCallback callback) {
        mCallback = callback;
        mActivity = activity;
        mTargetUrl = targetUrl;
        mRoot = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRoot.setBackgroundColor(Color.WHITE);
        container.addView(mRoot, lp);
        // 初始化
        initWebView();
        hide();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWvBrowser = new WebView(mActivity);
        mWvBrowser.requestFocus();
        mWvBrowser.getSettings().setSupportZoom(true);
        mWvBrowser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvBrowser.getSettings().setLoadWithOverviewMode(true);
        mWvBrowser.getSettings().setUseWideViewPort(true);
        mWvBrowser.getSettings().setJavaScriptEnabled(true);
        mWvBrowser.getSettings().setDomStorageEnabled(true);
        mWvBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https 请求交给WebView处理
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                            mActivity.startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing or launching fails, the method returns false so the WebView
                        // tries the URL itself.
                        return false;
                    }
                } else {
                    // http(s) pages are loaded into the same view and true is returned, so
                    // navigation stays inside this WebView.
                    view.loadUrl(url);
                }

                return true;
            }
        });


        RelativeLayout.LayoutParams lpBrowser = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBrowser.addRule(RelativeLayout.BELOW, 123);
        lpBrowser.addRule(RelativeLayout.ABOVE, 456);
        mRoot.addView(mWvBrowser, lpBrowser);

        ImageView imageView = new ImageView(mActivity);
        imageView.setId(ID_URL_BACK_BUTTON);
        // The icon is loaded by asset name through ResourceUtil. It is 28dp square with 8dp
        // margins on each side, converted to pixels by DensityUtil.
        imageView.setImageDrawable(ResourceUtil.getDrawableResource(mActivity,"adx_close.png"));
        RelativeLayout.LayoutParams lpCloseBtn = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 28), DensityUtil.dip2px(mActivity, 28));
        lpCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int margin = DensityUtil.dip2px(mActivity, 8);
        lpCloseBtn.setMargins(margin, margin, margin, margin);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        mRoot.addView(imageView, lpCloseBtn);
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    public void load(String url) {
        mWvBrowser.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is handled. The panel is hidden after onBack runs; in
        // AdxVideoActivity, onBack has already hidden it by then.
        switch (view.getId()) {
            case ID_URL_BACK_BUTTON:
                if (mCallback != null) {
                    mCallback.onBack();
                    mRoot.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    public interface BrowserViewCallback {
        void onBack();
    }

}
