/*
 * Hosts an app wall inside a RelativeLayout and builds its content on demand from a settings
 * Bundle. load() picks the content by viewType: "wall" builds a tabbed pager from a wall config,
 * unless that config asks for a web page, and "webview" shows a browser view for url. onCreate()
 * runs once per initialization and creates the reports and the click handler that every tab
 * shares, so it must run before the tabs are built. createWallView() calls it first for that
 * reason. The click handler's tracking listener opens and closes a loading dialog around
 * redirections. destory() tears the views and handlers down and clears the initialized flag, so a
 * later build runs onCreate() again.
 */
package com.mbridge.msdk.appwallex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.appwall.d.d;
import com.mbridge.msdk.appwall.d.e;
import com.mbridge.msdk.appwall.view.WallViewPager;
import com.mbridge.msdk.appwall.viewpager.indicater.TabPageIndicator;
import com.mbridge.msdk.click.b;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.r;
import com.mbridge.msdk.foundation.tools.u;
import com.mbridge.msdk.foundation.tools.v;
import com.mbridge.msdk.foundation.webview.BrowserView;
import com.mbridge.msdk.out.AppWallTrackingListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.LoadListener;
import com.mbridge.msdk.out.MBWallHandler;
import com.mbridge.msdk.out.NativeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Set the unit id through setParamsIntent or setUnitId before load(), because load() returns at
 * once when it is empty, and onCreate() uses it for the reports and the click handler.
 */
public class WallView extends RelativeLayout {
    public static final String NATIVE = "2";
    public static final String WEBVIEW = "1";
    /**
     * Kept so later builds can create views, dialogs and handlers; every method that builds
     * anything reads it.
     */
    private Context context;
    private Dialog loadingDialog;
    private String unitId;
    public com.mbridge.msdk.appwall.report.eventcache.d mClickCacheReport;
    public com.mbridge.msdk.appwall.report.eventcache.d mImpressionCacheReport;
    public String url;
    private AppWallTrackingListener trackingListener;
    private MBWallHandler.WallViewBackClickListener backClickListener;
    private MBWallHandler.AppWallViewCampaignClickListener campaignClickListener;

    /**
     * Set at the end of onCreate() and cleared by destory(). It makes repeated onCreate() calls
     * return early, so the reports and the click handler are created only once per life of the
     * view.
     */
    private boolean initialized;

    /**
     * Created lazily by getParamsIntent() when no bundle was given. Every customization key read
     * in this class comes from here.
     */
    private Bundle paramsBundle;

    View titleLogoView;

    private WallViewPager viewPager;
    private TabAdapter tabAdapter;
    private List<TabListView> tabViews;
    private List<d> tabCampaigns;
    /**
     * Index of the tab to open first, taken from "wall_current_tab_id". It stays 0 when the key is
     * missing or negative. Values above 0 are applied by onWindowFocusChanged() when the pager has
     * that many pages.
     */
    private int currentTabIndex;
    private String placementId;

    private String wallKey;
    private int wallSource;
    private b clickHandler;
    public com.mbridge.msdk.appwall.report.a mReport;
    /**
     * Defaults to "wall". load() also accepts "webview"; any other value builds no content.
     */
    String viewType;
    /**
     * Set once the starting tab has been selected, so later focus changes don't pull the user back
     * to it. refresh() clears it because the rebuilt pager starts again at page 0.
     */
    private boolean pageSelected;
    private View wallView;

    /**
     * Without a tracking listener, null is handed to every TabListView that createTabViews()
     * builds.
     */
    public WallView(Context context) {
        super(context);
        this.placementId = "";
        this.viewType = "wall";
        this.pageSelected = false;
        this.initialized = false;
        this.context = context;
    }

    public WallView(Context context, AppWallTrackingListener trackingListener) {
        super(context);
        this.placementId = "";
        this.viewType = "wall";
        this.pageSelected = false;
        this.initialized = false;
        this.context = context;
        this.trackingListener = trackingListener;
    }

    /**
     * Builds the whole wall and returns its root without adding it. The steps are: run onCreate(),
     * load the config for this unit (falling back to the default from b()), then either return a
     * browser view or inflate the layout, style the title bar, add back and logo views, build one
     * page per campaign group, and connect the pager to the tab indicator.
     */
    private View createWallView() {
        onCreate();

        // load wall configuration
        e wallConfig = com.mbridge.msdk.appwall.f.a.a().a(com.mbridge.msdk.foundation.controller.a.e().j(), unitId);
        if (wallConfig == null) {
            wallConfig = com.mbridge.msdk.appwall.f.a.a().b();
        }

        // When the config's c() is WEBVIEW, only a BrowserView loading d() is returned, and the
        // title bar, tabs and indicator are never built.
        if (wallConfig.c().equals(WEBVIEW)) {
            return createWebView(wallConfig.d());
        }

        // These three values come from the config and are handed to every tab by createTabViews(),
        // so they must be set before that call.
        this.wallKey = wallConfig.b();
        this.tabCampaigns = wallConfig.e();
        this.wallSource = wallConfig.a();

        View rootView = View.inflate(context,
                getResources().getIdentifier("mbridge_wall", "layout", com.mbridge.msdk.foundation.controller.a.e().c()), null);

        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(
                getResources().getIdentifier("mbridge_rlayout_title", "id", com.mbridge.msdk.foundation.controller.a
                        .e().c()));
        // The title background is picked in priority order: a Bitmap, then a drawable resource id,
        // then the "wall_title_background_color" value, then the built-in main background color.
        Bitmap titleBackground = getParamsIntent().getParcelable("wall_title_background");

        if (titleBackground != null) {
            titleLayout.setBackgroundDrawable(new BitmapDrawable(titleBackground));

        } else if (paramsBundle.containsKey("wall_title_background_id")) {
            Drawable titleBackgroundDrawable =
                    this.getResources().getDrawable(getParamsIntent().getInt("wall_title_background_id"));

            if (titleBackgroundDrawable != null) {
                titleLayout.setBackgroundDrawable(titleBackgroundDrawable);
            } else {
                titleLayout.setBackgroundResource(getResources().getIdentifier("mbridge_gray", "color",
                        com.mbridge.msdk.foundation.controller.a.e().c()));
            }

        } else if (this.getParamsIntent().containsKey("wall_title_background_color")) {
            // The value is passed to setBackgroundResource, so it must be a color or drawable
            // resource id, not an ARGB color value.
            titleLayout.setBackgroundResource(getParamsIntent().getInt("wall_title_background_color"));
        } else {
            titleLayout.setBackgroundResource(getResources().getIdentifier("mbridge_bg_main_view", "color",
                    com.mbridge.msdk.foundation.controller.a.e().c()));
        }

        if (this.getParamsIntent().containsKey("wall_current_tab_id")) {
            int currentTab = this.getParamsIntent().getInt("wall_current_tab_id");
            // A negative tab index is ignored and the first page stays the starting tab.
            if (currentTab >= 0) {
                this.currentTabIndex = currentTab;
            }
        }

        // set back button panel
        LinearLayout backButtonLayout = new LinearLayout(this.context);
        backButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        backButtonLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout backLayout = new LinearLayout(this.context);
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER);
        int backButtonLayoutWidth = v.b(context, 52.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(backButtonLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        backButtonLayout.addView(backLayout, layoutParams);

        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backClickListener != null)
                    backClickListener.onBackClick();
            }
        });

        // back img button
        ImageView backBtn = new ImageView(this.context);
        int backimgViewId = getResources().getIdentifier("mbridge_wall_view_img_back", "drawable",
                com.mbridge.msdk.foundation.controller.a.e().c());
        Drawable backBitmapDrawable = getResources().getDrawable(backimgViewId);
        backBtn.setBackgroundDrawable(backBitmapDrawable);
        backBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        int imgWidth = v.b(context, 25.0f);
        int imgHeight = v.b(context, 23.5f);
        backLayout.addView(backBtn, new RelativeLayout.LayoutParams(imgWidth, imgHeight));

        // set title logo
        RelativeLayout.LayoutParams params;
        // A "wall_title_logo_text" key replaces the image logo with a text title. All the other
        // "wall_title_logo_text_*" keys are read only in this branch.
        if (getParamsIntent().containsKey("wall_title_logo_text")) {

            TextView textView = new TextView(this.context);
            textView.setText(getParamsIntent().getString("wall_title_logo_text"));

            // Both the custom and the default size are raw pixels.
            int defaultTextSize = v.c(context, 30.0f);
            if (getParamsIntent().containsKey("wall_title_logo_text_size")) {
                int textSize = getParamsIntent().getInt("wall_title_logo_text_size");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
            int textColor = getResources().getIdentifier("mbridge_layer_text_view", "color",
                    com.mbridge.msdk.foundation.controller.a.e().c());
            if (getParamsIntent().containsKey("wall_title_logo_text_color")) {
                // Whichever value is chosen goes through getColor, so a custom value must be a
                // color resource id, not a raw color.
                textColor = getParamsIntent().getInt("wall_title_logo_text_color");
            }
            textView.setTextColor(getResources().getColor(textColor));

            try {
                if (getParamsIntent().containsKey("wall_title_logo_text_typeface")) {
                    int typefaceCode = getParamsIntent().getInt("wall_title_logo_text_typeface");
                    // Codes 1 to 5 map to the platform's standard typefaces. Any other code leaves
                    // the TextView's default typeface. Exceptions from the bundle lookup are
                    // swallowed, and the title keeps going.
                    switch (typefaceCode) {
                        case 1:
                            textView.setTypeface(Typeface.DEFAULT);
                            break;
                        case 2:
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                            break;
                        case 3:
                            textView.setTypeface(Typeface.MONOSPACE);
                            break;
                        case 4:
                            textView.setTypeface(Typeface.SANS_SERIF);
                            break;
                        case 5:
                            textView.setTypeface(Typeface.SERIF);
                            break;
                    }
                }

            } catch (Exception e) {
            }
            textView.setGravity(Gravity.CENTER);
            // One line of at most 15 ems. Longer titles are cut with an ellipsis at the end.
            textView.setSingleLine();
            textView.setMaxEms(15);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleLogoView = textView;
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

        } else {
            // The image logo is taken from a Bitmap, then from "wall_title_logo_id", then from the
            // built-in logo drawable. It is set as the view's background, so it stretches to the
            // layout size computed below.
            this.titleLogoView = new ImageView(this.context);
            Drawable logoBitmapDrawable = null;
            Bitmap logoBitmap = getParamsIntent().getParcelable("wall_title_logo");
            if (logoBitmap != null) {
                logoBitmapDrawable = new BitmapDrawable(logoBitmap);

            } else if (getParamsIntent().containsKey("wall_title_logo_id")) {
                logoBitmapDrawable = this.getResources().getDrawable(getParamsIntent().getInt("wall_title_logo_id"));

                if (logoBitmapDrawable == null) {
                    int logoImageViewId = getResources().getIdentifier("mbridge_wall_img_logo", "drawable",
                            com.mbridge.msdk.foundation.controller.a.e().c());
                    logoBitmapDrawable = this.getResources().getDrawable(logoImageViewId);
                }
            } else {
                int logoImageViewId = getResources().getIdentifier("mbridge_wall_img_logo", "drawable",
                        com.mbridge.msdk.foundation.controller.a.e().c());
                logoBitmapDrawable = this.getResources().getDrawable(logoImageViewId);
            }

            this.titleLogoView.setBackgroundDrawable(logoBitmapDrawable);
            int imgHeightTitle = v.b(context, 15.5f);
            int realHeight = logoBitmapDrawable.getIntrinsicHeight();
            int realWidth = logoBitmapDrawable.getIntrinsicWidth();
            // The width keeps the drawable's aspect ratio at the fixed height. For example, a
            // 200x50 logo becomes 4 times as wide as it is tall. Multiplying before dividing keeps
            // the integer result from losing the fraction early.
            int logoWidth = imgHeightTitle * realWidth / realHeight;
            params = new RelativeLayout.LayoutParams(logoWidth, imgHeightTitle);
        }

        RelativeLayout.LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Back control on the left; the logo or title is centered over the whole bar.
        titleLayout.addView(backButtonLayout, leftParams);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(this.titleLogoView, params);

        // createTabViews returns null when there are no campaign groups. The adapter then keeps
        // its null list and reports zero pages.
        this.tabViews = createTabViews(this.tabCampaigns);
        this.tabAdapter = new TabAdapter();
        if (this.tabViews != null) {
            this.tabAdapter.tabViews = this.tabViews;
        }

        this.viewPager = (WallViewPager) rootView.findViewById(
                getResources().getIdentifier("mbridge_wall_pager", "id", com.mbridge.msdk.foundation.controller.a.e().c()));

        // Swiping between pages stays on unless the bundle sets "wall_view_viewpager_noscroll" to
        // true.
        if (this.getParamsIntent().containsKey("wall_view_viewpager_noscroll")) {
            boolean noScroll = this.getParamsIntent().getBoolean("wall_view_viewpager_noscroll", false);
            this.viewPager.setNoScroll(noScroll);
        } else {
            this.viewPager.setNoScroll(false);
        }

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both bounds are checked before init(). init() runs every time a page is
                // selected, including when the user returns to a page.
                if (tabAdapter != null && tabAdapter.getCount() > position) {
                    if (tabViews != null && tabViews.size() > position) {
                        tabViews.get(position).init();
                    }
                }
            }
        });

        this.viewPager.setAdapter(this.tabAdapter);

        // The first page is initialized here directly, because selecting it is not relied on to
        // fire onPageSelected. A later starting tab is initialized when onWindowFocusChanged
        // selects it; a starting tab past the last one leaves the first page shown.
        if (this.tabViews != null && this.tabViews.size() > 0) {
            if (this.currentTabIndex == 0 || this.currentTabIndex >= this.tabViews.size()) {
                this.tabViews.get(0).init();
            }
        }

        // tab indicator
        RelativeLayout indicatorLayout = (RelativeLayout) rootView.findViewById(getResources().getIdentifier("mbridge_rl_indicater", "id", com.mbridge.msdk.foundation.controller.a.e().c()));
        // The indicator strip gets a fixed height only when the layout contains its container.
        if(indicatorLayout != null) {
            ViewGroup.LayoutParams indicatorParams = indicatorLayout.getLayoutParams();
            indicatorParams.height = v.b(context, 40.0f);
            indicatorLayout.setLayoutParams(indicatorParams);
        }
        TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(
                getResources().getIdentifier("mbridge_indicator", "id", com.mbridge.msdk.foundation.controller.a.e().c()));
        indicator.setInView(true);
        int tabBackgroundId = getResources().getIdentifier("mbridge_bg_main_view", "color",
                com.mbridge.msdk.foundation.controller.a.e().c());
        // "wall_tab_background_id" replaces the default strip color, and is used as a resource id.
        if (this.getParamsIntent().containsKey("wall_tab_background_id")) {
            tabBackgroundId = this.getParamsIntent().getInt("wall_tab_background_id");
        }
        indicator.setBackgroundResource(tabBackgroundId);
        // The pager already has its adapter at this point, and the indicator is bound to it last.
        indicator.setViewPager(this.viewPager);
        return rootView;
    }

    /**
     * Returns a browser view that loads url right away. Its back callback goes to
     * backClickListener like the wall's back button. The callback that returns a boolean always
     * returns false.
     */
    private View createWebView(String url) {
        BrowserView browserView = new BrowserView(context);
        browserView.loadUrl(url);
        browserView.setListener(new BrowserView.a() {
            @Override
            public boolean a(WebView webView, String url) {
                return false;
            }

            @Override
            public void a() {
                if (backClickListener != null)
                    backClickListener.onBackClick();
            }

            @Override
            public void a(WebView webView, String url, Bitmap favicon) {
                // The three-argument callback needs the application context. When url passes
                // u.a.a, it is passed on with that context; otherwise nothing happens.
                if (context == null) {
                    return;
                }
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    return;
                }
                if (u.a.a(url)) {
                    u.a.a(applicationContext, url, null);
                }
            }
        });
        return browserView;
    }

    /**
     * Makes one TabListView per campaign group, in list order, or null for a null or empty list.
     * Every tab shares the reports, the click handler and the ids that onCreate() and
     * createWallView() set up, so both must have run first.
     */
    private List<TabListView> createTabViews(List<d> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            List<TabListView> tabViews = new ArrayList<>();
            for (int i = 0; i < campaigns.size(); i++) {
                TabListView tabListView = new TabListView(this.context);
                tabListView.setAppWallTrackingListener(this.trackingListener);
                Bundle bundle = new Bundle();

                // Only positive resource ids are copied into each tab's own bundle. Zero or
                // negative values are left out, as if the key were missing.
                if (getParamsIntent().containsKey("wall_button_background_id")) {
                    int id = getParamsIntent().getInt("wall_button_background_id", 0);
                    if (id > 0) {
                        bundle.putInt("wall_button_background_id", id);
                    }
                }

                if (getParamsIntent().containsKey("wall_load_id")) {
                    int id = getParamsIntent().getInt("wall_load_id", 0);
                    if (id > 0) {
                        bundle.putInt("wall_load_id", id);
                    }
                }

                // Every tab gets the same starting index, not its own position. Unlike
                // currentTabIndex, a negative value is passed on as it is.
                int tabIndex = 0;
                if (getParamsIntent().containsKey("wall_current_tab_id")) {
                    tabIndex = getParamsIntent().getInt("wall_current_tab_id", 0);
                    bundle.putInt("wall_current_tab_id", tabIndex);
                }

                LoadListener listener = null;
                if (getParamsIntent().containsKey("appwall_view_load_result_listener")) {
                    // The listener travels in the bundle as a Serializable and is cast to
                    // LoadListener. A value of any other type makes the cast throw.
                    listener = (LoadListener) getParamsIntent().getSerializable("appwall_view_load_result_listener");
                }
                tabListView.setAttrs(this.mClickCacheReport, this.mImpressionCacheReport, this.clickHandler, this.unitId, this.placementId, this.wallKey, campaigns.get(i), this.mReport, this.wallSource, tabIndex, listener);
                tabListView.setmArguments(bundle);
                tabViews.add(tabListView);
            }

            return tabViews;
        } else {
            return null;
        }
    }

    /**
     * Serves the prebuilt tab views to the pager. The page object is the view itself, which is why
     * isViewFromObject compares them by identity. Titles come from the wall's tabCampaigns list,
     * matched by position.
     */
    class TabAdapter extends PagerAdapter {
        List<TabListView> tabViews;

        TabAdapter() {
            this.tabViews = null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same prebuilt view is added back each time the pager asks for the page; no new
            // view is created.
            container.addView(this.tabViews.get(position));
            return this.tabViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A position outside the list is skipped, so a pager calling back after the list
            // shrank removes nothing.
            if (this.tabViews != null && this.tabViews.size() > 0 && this.tabViews.size() > position) {
                container.removeView(this.tabViews.get(position));
            }
        }

        @Override
        public int getCount() {
            if (this.tabViews == null) {
                return 0;
            }
            return this.tabViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of tabCampaigns get a null title.
            if (tabCampaigns != null && tabCampaigns.size() > position) {
                return tabCampaigns.get(position).d();
            }

            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Walks the tree depth first and releases each parent before its children. The child count is
     * read before the parent is released.
     */
    private void recycleViews(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                int count = ((ViewGroup) view).getChildCount();
                this.releaseView(view);
                for (int i = 0; i < count; i++) {
                    recycleViews(((ViewGroup) view).getChildAt(i));
                }
            } else {
                this.releaseView(view);
            }
        }
    }

    /**
     * Drops the backgrounds and image drawables, the drawing cache and any hardware layer, then
     * hides the view. Build.VERSION.SDK is a string, so it is parsed before the version check.
     */
    private void releaseView(View view) {
        if (view != null) {
            view.setBackgroundDrawable(null);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
                ((ImageView) view).setBackgroundDrawable(null);
            }
            view.destroyDrawingCache();
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.HONEYCOMB) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Clears listeners, dialogs, drawables, tabs and the click handler. Any exception is logged,
     * and the steps after it are skipped. The initialized flag is cleared in every case, outside
     * the try.
     */
    public void destory() {

        try {
            if (backClickListener != null) {
                backClickListener = null;
            }
            if (this.loadingDialog != null) {
                // The dismiss listener is removed first, so this dismiss does not call
                // clickHandler.b().
                this.loadingDialog.setOnDismissListener(null);
                this.loadingDialog.dismiss();
            }
            // Only an image logo has a background to free; a text title is left to the general
            // recycling below.
            if (this.titleLogoView != null && this.titleLogoView instanceof ImageView) {
                Drawable d = ((ImageView) this.titleLogoView).getBackground();
                if (d != null) {
                    d.setCallback(null);
                }
                ((ImageView) this.titleLogoView).setBackgroundDrawable(null);
            }
            if (this.wallView != null) {
                Drawable d = this.wallView.getBackground();
                if (d != null) {
                    d.setCallback(null);
                }
                this.wallView.setBackgroundDrawable(null);
            }
            // Each tab tears itself down before the whole tree is recycled and removed.
            if (tabViews != null) {
                for (TabListView tabView : tabViews) {
                    if (tabView != null) {
                        tabView.destry();
                    }
                }
            }
            this.recycleViews(this);
            this.removeAllViews();
            com.mbridge.msdk.foundation.same.c.b.a(this.context).a();
            // The handler's tracking listener is set to null, so it no longer calls back into this
            // view.
            if (this.clickHandler != null) {
                this.clickHandler.a(false);
                this.clickHandler.a((NativeListener.NativeTrackingListener) null);
                this.clickHandler.a();
            }
        } catch (Exception e) {
            r.d("M_SDK", "AppWall imageCache clear fail");
        }

        if (this.initialized) {
            this.initialized = false;
        }

    }

    /**
     * onEndJump is sent before the context check, so the listener hears of it even when the dialog
     * can't be reached. The dialog is dismissed only while it is showing, and exceptions are
     * logged.
     */
    public void dismissLoading() {
        try {
            if (this.campaignClickListener != null) {
                this.campaignClickListener.onEndJump();
            }
            if (this.context == null) {
                return;
            }

            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

        } catch (Exception e) {
            r.b("", "Exception", e);
        }
    }

    /**
     * Never returns null. Without a bundle, an empty one is created and kept, and later
     * setParamsIntent() calls replace it.
     */
    public Bundle getParamsIntent() {
        if (this.paramsBundle == null) {
            this.paramsBundle = new Bundle();
        }

        return this.paramsBundle;
    }

    public MBWallHandler.WallViewBackClickListener getmWallViewClickListener() {
        return backClickListener;
    }

    /**
     * Does nothing without a unit id. For viewType "webview", onCreate() is not called, so the
     * background, reports and click handler are not set up.
     */
    public void load() {
        if (TextUtils.isEmpty(this.unitId)) {
            return;
        }
        View childView = null;
        if ("wall".equals(this.viewType)) {
            childView = createWallView();
        } else if ("webview".equals(this.viewType)) {
            childView = createWebView(this.url);
        }
        // Kept as wallView, which refresh replaces and destory strips.
        this.wallView = childView;
        this.addView(childView);
    }

    /**
     * The main background comes from "wall_main_background_id", which must be a color resource id,
     * or else from the built-in color. The reports and click handler are built from the current
     * unit id.
     */
    public void onCreate() {
        if (this.initialized) {
            return;
        }

        int bgViewId = this.getResources().getIdentifier("mbridge_bg_main_view", "color", com.mbridge.msdk.foundation.controller.a.e().c());
        if (getParamsIntent().containsKey("wall_main_background_id")) {
            bgViewId = this.getParamsIntent().getInt("wall_main_background_id");
        }
        this.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(bgViewId)));

        this.mImpressionCacheReport = new com.mbridge.msdk.appwall.report.eventcache.d(this.unitId, "impression");
        this.mClickCacheReport = new com.mbridge.msdk.appwall.report.eventcache.d(this.unitId, "click");
        this.mReport = new com.mbridge.msdk.appwall.report.a(this.context);
        this.clickHandler = new b(this.context, this.unitId);
        // The listener reacts only to redirections: a start shows the loading dialog, and a finish
        // or failure dismisses it. All the other callbacks do nothing.
        NativeListener.NativeTrackingListener nativeListener = new NativeListener.NativeTrackingListener() {
            private WeakReference<WallView> wallRef;

            {
                this.wallRef = new WeakReference<>(WallView.this);
            }

            @Override
            public void onDismissLoading(Campaign campaign) {
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                if (this.wallRef.get() != null) {
                    dismissLoading();
                }
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                if (this.wallRef.get() != null) {
                    dismissLoading();
                }
            }

            @Override
            public void onShowLoading(Campaign campaign) {
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                if (this.wallRef.get() != null) {
                    // The campaign is cast to CampaignEx, so a plain Campaign makes this throw.
                    showLoading((CampaignEx) campaign);
                }
            }
        };
        this.clickHandler.a(nativeListener);
        // The extra sender runs only for the wall type, and gets the two controller ids together
        // with the unit id.
        if ("wall".equals(this.viewType)) {
            com.mbridge.msdk.appwall.h.a.b sender = new com.mbridge.msdk.appwall.h.a.b(this.context);
            sender.a(com.mbridge.msdk.foundation.controller.a.e().j(), com.mbridge.msdk.foundation.controller.a.e().k(), this.unitId);
        }
        this.initialized = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The starting tab is applied only when the window gains focus, the index is above 0 and
        // the pager has that page. For example, index 2 is selected with three pages but never
        // with two. Index 0 needs no selection because the first page was initialized when the
        // wall was built.
        if (hasWindowFocus && this.currentTabIndex > 0 && this.viewPager != null
                && this.viewPager.getAdapter() != null && this.viewPager.getAdapter().getCount() > this.currentTabIndex) {
            if (!this.pageSelected) {
                this.viewPager.setCurrentItem(this.currentTabIndex);
                this.pageSelected = true;
            }
        }

    }

    /**
     * Replaces the previously built wallView. placement and unit ids are re-read from the bundle,
     * and a starting tab is selected again, at once when the window has focus. Without unit_id,
     * the old view is removed and nothing replaces it. Exceptions are printed and swallowed.
     */
    public void refresh() {

        try {
            if (this.wallView != null) {
                this.removeView(this.wallView);
            }
            // A missing key keeps the placement id from the last setParamsIntent() call.
            if (this.paramsBundle != null && this.paramsBundle.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                this.placementId = this.paramsBundle.getString(MBridgeConstans.PLACEMENT_ID);
            }
            // Without "unit_id" nothing is rebuilt, and the old view has already been removed.
            if (this.paramsBundle != null && this.paramsBundle.containsKey("unit_id")) {
                this.unitId = this.paramsBundle.getString("unit_id");
                this.wallView = createWallView();
                if (this.wallView != null) {
                    this.addView(this.wallView);
                }
                // The rebuilt pager starts at the first page, so the starting tab is applied again.
                this.pageSelected = false;
                onWindowFocusChanged(hasWindowFocus());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setAppWallViewCampaignClickListener(MBWallHandler.AppWallViewCampaignClickListener listener) {
        this.campaignClickListener = listener;
    }

    /**
     * Reaches only the tabs that exist now. Calling it before load(), or with a null listener,
     * changes nothing.
     */
    public void setAppWallViewLoadingEndListener(MBWallHandler.AppWallViewLoadingEndListener listener) {
        if (tabViews != null) {
            if (listener != null) {
                for (TabListView view : tabViews) {
                    if (view != null) {
                        view.setAppWallViewLoadingEndListener(listener);
                    }
                }

            }
        }
    }

    /**
     * Like the loading-end listener: only current tabs get it, and a null listener is ignored.
     */
    public void setAppWallViewNoMoreDateListener(MBWallHandler.AppWallViewNoMoreDateListener listener) {
        if (tabViews != null) {
            if (listener != null) {
                for (TabListView view : tabViews) {
                    if (view != null) {
                        view.setAppWallViewNoMoreDateListener(listener);
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole bundle. Missing "unit_id" or placement keys keep their previous values
     * instead of clearing them.
     */
    public void setParamsIntent(Bundle params) {
        this.paramsBundle = params;
        if (params != null && params.containsKey("unit_id")) {
            this.unitId = this.paramsBundle.getString("unit_id");
        }

        if (params != null && params.containsKey(MBridgeConstans.PLACEMENT_ID)) {
            this.placementId = this.paramsBundle.getString(MBridgeConstans.PLACEMENT_ID);
        }
    }

    /**
     * Only read by the next load(). url is used only when type is "webview".
     */
    public void setTypeAndUrl(String type, String url) {
        this.viewType = type;
        this.url = url;
    }

    public void setUnitId(String id) {
        this.unitId = id;
    }

    public void setmWallViewClickListener(MBWallHandler.WallViewBackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Sends onStartJump, then shows the loading dialog. The dialog is created once and reused, but
     * its content is inflated again on every call. Exceptions are logged.
     */
    public void showLoading(CampaignEx campaign) {
        try {
            if (this.campaignClickListener != null) {
                this.campaignClickListener.onStartJump();
            }
            if (this.loadingDialog == null) {
                this.loadingDialog = new Dialog(this.context);
                WindowManager.LayoutParams attributes = this.loadingDialog.getWindow().getAttributes();
                this.loadingDialog.getWindow().setAttributes(attributes);
                // The background is transparent, so only the inflated loading layout is visible.
                this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // It must be requested before setContentView, or the dialog throws.
                this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal, including one done by the user, tells the click handler
                        // through b().
                        clickHandler.b();
                    }
                };
                this.loadingDialog.setOnDismissListener(dismissListener);
            }
            View loadingView;

            // Unlike createTabViews, any "wall_load_id" value is used here, including zero or
            // negative ones. It must name a layout, or inflation throws and the exception is
            // logged.
            if (this.getParamsIntent() != null && this.getParamsIntent().containsKey("wall_load_id")) {
                int layoutId = this.getParamsIntent().getInt("wall_load_id");
                loadingView = View.inflate(this.context, layoutId, null);
            } else {
                int layoutId = this.getResources().getIdentifier("mbridge_wall_click_loading", "layout", com.mbridge.msdk.foundation.controller.a.e().c());
                loadingView = View.inflate(this.context, layoutId, null);
            }

            this.loadingDialog.setContentView(loadingView);
            this.loadingDialog.show();
        } catch (Exception e) {
            r.b("", "Exception", e);
        }
    }
}
