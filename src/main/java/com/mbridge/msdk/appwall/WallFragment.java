/*
 * Builds an app-wall screen inside a support-library fragment. onCreateView reads the type,
 * message, unit id and placement id from the arguments. It then builds either a browser view for a
 * web page or the tabbed wall. The wall path creates impression and click caches, a reporter and a
 * click handler, may refresh app settings, and requests wall data. It then loads the WallSetting
 * for this app and unit and shows either that setting's URL or a pager of TabListFragments under a
 * custom title bar. Click redirections show a loading dialog, and dismissing that dialog cancels
 * the click handler; onDestroy reports the close and releases these objects only for the "wall"
 * type.
 */
package com.mbridge.msdk.appwall;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.appwall.entity.WallSetting;
import com.mbridge.msdk.appwall.entity.WallTab;
import com.mbridge.msdk.appwall.net.request.AppWallRequest;
import com.mbridge.msdk.appwall.report.WallReporter;
import com.mbridge.msdk.appwall.report.eventcache.EventCache;
import com.mbridge.msdk.appwall.setting.WallSettingManager;
import com.mbridge.msdk.appwall.util.ViewUtils;
import com.mbridge.msdk.appwall.view.WallViewPager;
import com.mbridge.msdk.appwall.viewpager.indicater.TabPageIndicator;
import com.mbridge.msdk.appwall.viewpager.indicater.UnderlinePageIndicator;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.fragment.BaseFragment;
import com.mbridge.msdk.foundation.tools.DisplayUtils;
import com.mbridge.msdk.foundation.tools.IntentUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.webview.BrowserView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.setting.SettingRequest;

import java.util.ArrayList;
import java.util.List;

public class WallFragment extends BaseFragment {
	private List<WallTab> tabItems;
	private WallViewPager viewPager;
	private FragmentStatePagerAdapter tabAdapter;
	/**
	 * Index of the page to open first, taken from "wall_current_tab_id" when that value is not
	 * negative; it stays 0 otherwise.
	 */
	private int currentTab;
	private int tabLimit;
	/**
	 * The two caches and the reporter are created in createWallView, shared with every
	 * TabListFragment, and flushed or used for the close report in onDestroy.
	 */
	public EventCache impressionCache;
	public EventCache clickCache;
	public WallReporter reporter;
	private String unitId;
	private String placementId;
	private ClickHandler clickHandler;
	private String type;
	public String msg;
	/**
	 * Root of the inflated wall layout, kept so onDestroy can release it through ViewUtils.
	 */
	private View rootView = null;
	private NativeListener.NativeTrackingListener trackingListener;
	private Dialog loadingDialog;
	/**
	 * Created in onCreateView before createWallView runs, so the deferred tab selection there has
	 * a handler to post to.
	 */
	private Handler handler;

	/**
	 * The page count and titles come from tabItems, while the pages come from the fragment list;
	 * createTabFragments builds one fragment per tab, so both stay the same length.
	 */
	class TabAdapter extends FragmentStatePagerAdapter {
		ArrayList<TabListFragment> tabFragments;

		public TabAdapter(FragmentManager fm, ArrayList<TabListFragment> fragments) {
			super(fm);
			this.tabFragments = fragments;
		}

		@Override
		public int getCount() {
			// A null tab list gives an empty pager instead of an error.
			return tabItems == null ? 0 : tabItems.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns no page when the fragment list is null or empty; otherwise the fragment at
			// that position.
			if (tabFragments == null || tabFragments.size() == 0 || position > tabFragments.size()) {
				return null;
			} else {
				return tabFragments.get(position);
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Only called for positions below getCount, so tabItems is non-null here.
			return tabItems.get(position).getTitle();
		}
	}

	public WallFragment() {}

	/**
	 * Shared by the "webview" type, which passes msg as the URL, and by display mode "1", which
	 * passes the setting's URL. Closing the browser finishes the host activity.
	 */
	private View createBrowserView(String url) {
		BrowserView wallWebview = new BrowserView(getActivity());
		wallWebview.loadUrl(url);
		wallWebview.setListener(new BrowserView.Listener() {
			@Override
			public void onClose() {
				getActivity().finish();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Returning false leaves every URL to the WebView's own loading.
				return false;
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
				if (getActivity() != null){
					// Deep links found as a page starts are handed to IntentUtils, and the
					// activity is finished only when opening the link succeeds.
					if (IntentUtils.DeepLink.isDeepLink(url)){
						if (IntentUtils.DeepLink.open(getActivity(), url, null)){
							getActivity().finish();
						}
					}
				}
			}
		});
		return wallWebview;
	}

	/**
	 * All the "wall_*" keys, the unit id and the type that this class reads come from the bundle
	 * set here.
	 */
	public static WallFragment newInstance(Bundle args) {
		WallFragment wallFragment = new WallFragment();
		wallFragment.setArguments(args);
		return wallFragment;
	}

	/**
	 * Returns the wall's root view, a browser view, or null when the wall layout resource cannot
	 * be found.
	 */
	private View createWallView() {
		// Fills in the SDK context from the application context when it is unset, so the later
		// resource-name lookups and requests have one.
		if (SdkController.getInstance().getContext() == null) {
			if (this.getActivity() != null) {
				SdkController.getInstance().setContext(this.getActivity().getApplicationContext());
			}
		}
		// The main background is a color resource found by name in the SDK package;
		// "wall_main_background_id" replaces it with a caller-supplied resource id.
		int mainBgId = getResources().getIdentifier("mbridge_bg_main", "color", SdkController.getInstance().getPackageName());
		if (getArguments().containsKey("wall_main_background_id")) {
			mainBgId = getArguments().getInt("wall_main_background_id");
		}
		FragmentActivity activity;
		// An id of 0 or -1 means no usable color, so the activity is finished and no caches,
		// reporter or click handler are created; the setting lookup below still runs.
		if ((mainBgId == 0 || mainBgId == -1) && (activity = getActivity()) != null) {
			activity.finish();
		} else {
			getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(mainBgId)));
			impressionCache = new EventCache(unitId, "impression");
			clickCache = new EventCache(unitId, "click");
			reporter = new WallReporter(getActivity());
			clickHandler = new ClickHandler(getActivity(), unitId);
			// Only the redirection callbacks act: a start shows the loading dialog while the
			// fragment is visible, and a finish or a failure dismisses it.
			trackingListener = new NativeListener.NativeTrackingListener() {
				@Override
				public void onDownloadProgress(int progress) {

				}

				@Override
				public void onDownloadStart(Campaign ad) {

				}

				@Override
				public void onDownloadFinish(Campaign ad) {

				}

				@Override
				public void onStartRedirection(Campaign ad, String url) {
					if (!isHidden()) {
						showLoadingDialog();
					}
				}

				@Override
				public void onFinishRedirection(Campaign ad, String url) {
					dismissLoadingDialog();
				}

				@Override
				public void onRedirectionFailed(Campaign ad, String url) {
					dismissLoadingDialog();
				}

				@Override
				public void onShowLoading(Campaign ad) {

				}

				@Override
				public void onDismissLoading(Campaign ad) {

				}

				@Override
				public boolean onInterceptDefaultLoadingDialog() {
					return false;
				}
			};
			clickHandler.setTrackingListener(trackingListener);
			// For the wall type, settings are re-requested only when an app setting is already
			// stored and marked for update. The wall data request is sent either way.
			if ("wall".equals(type)) {
				SettingManager settingManager = SettingManager.getInstance();
				if (settingManager != null) {
					if (settingManager.hasAppSetting(SdkController.getInstance().getAppId())) {
						if (settingManager.isUpdateNeeded(SdkController.getInstance().getAppId(), 1, null)) {
							new SettingRequest().request(SdkController.getInstance().getContext(),
									SdkController.getInstance().getAppId(),
									SdkController.getInstance().getAppKey());
						}
					}
				}
				new AppWallRequest(getActivity()).request(SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey(), unitId);
			}
		}
		WallSettingManager wallSettingManager = WallSettingManager.getInstance();
		// A per-app, per-unit setting is preferred; the default setting is used when none is
		// stored.
		WallSetting config = wallSettingManager.getSetting(SdkController.getInstance().getAppId(), unitId);
		if (config == null) {
			config = wallSettingManager.getDefaultSetting();
		}
		// Display mode "1" shows the wall as a web page instead of tabs
		if (config.getDisplayMode().equals("1")) {
			return this.createBrowserView(config.getUrl());
		} else {
			// tabItems and tabLimit must be set before createTabFragments and the adapter read
			// them below.
			tabItems = config.getTabs();
			tabLimit = config.getTabLimit();
			int layoutId = getResources().getIdentifier("mbridge_wall", "layout", SdkController.getInstance().getPackageName());
			// With no wall layout, the activity is finished and null is returned, so onCreateView
			// hands back no view.
			if (layoutId <= 0) {
				try {
					if (getActivity() != null) {
						getActivity().finish();
					}

					return null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			View view = View.inflate(getActivity(), layoutId, null);
			rootView = view;
			RelativeLayout titleLayout = (RelativeLayout) view.findViewById(
					getResources().getIdentifier("mbridge_rlayout_title", "id", SdkController.getInstance().getPackageName()));
			// Title background priority: a bitmap argument, then a drawable id (gray when it
			// resolves to null), then a color resource id, with the black color resource as the
			// default.
			Bitmap bitmap = getArguments().getParcelable("wall_title_background");

			if (bitmap != null) {
				titleLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				if (getArguments().containsKey("wall_title_background_id")) {
					Drawable drawable = getResources().getDrawable(getArguments().getInt("wall_title_background_id"));
					if (drawable != null) {
						titleLayout.setBackgroundDrawable(drawable);
					} else {
						titleLayout.setBackgroundResource(getResources().getIdentifier("mbridge_gray", "color", SdkController.getInstance().getPackageName()));
					}
				} else {
					int titleBgId = getResources().getIdentifier("mbridge_black", "color", SdkController.getInstance().getPackageName());
					if (getArguments().containsKey("wall_title_background_color")) {
						titleBgId = getArguments().getInt("wall_title_background_color");
					}
					titleLayout.setBackgroundResource(titleBgId);
				}

			}

			if (getArguments().containsKey("wall_current_tab_id")) {
				int currentTabId = getArguments().getInt("wall_current_tab_id");
				if (currentTabId >= 0) {
					currentTab = currentTabId;
				}
			}

			// The title row is built in code: a 60dp tap area that finishes the activity, holding
			// a 20x20dp back icon, then a text or image logo with a 12dp left margin. The row is
			// 56dp tall and centered vertically in the title layout.
			LinearLayout titleContainer = new LinearLayout(getActivity());
			titleContainer.setOrientation(LinearLayout.HORIZONTAL);
			titleContainer.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout backLayout = new LinearLayout(getActivity());
			backLayout.setOrientation(LinearLayout.VERTICAL);
			backLayout.setGravity(Gravity.CENTER);
			int backWidth = DisplayUtils.dip2px(getActivity(), 60.0F);
			// The 0 width is replaced by the fixed 60dp just below.
			LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			backLayoutParams.width = backWidth;
			backLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			titleContainer.addView(backLayout, backLayoutParams);
			backLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			});
			ImageView backIcon = new ImageView(getActivity());
			int drawableId = getResources().getIdentifier("mbridge_wall_back_bg", "drawable", SdkController.getInstance().getPackageName());
			Drawable drawable = getResources().getDrawable(drawableId);
			backIcon.setBackgroundDrawable(drawable);
			backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			int backIconWidth = DisplayUtils.dip2px(getActivity(), 20.0F);
			int backIconHeight = DisplayUtils.dip2px(getActivity(), 20.0F);
			backLayout.addView(backIcon, new LinearLayout.LayoutParams(backIconWidth, backIconHeight));
			View titleLogoView;
			LinearLayout.LayoutParams titleLogoParams;
			if (getArguments().containsKey("wall_title_logo_text")) {
				titleLogoView = new TextView(getActivity());
				TextView titleTxt = (TextView) titleLogoView;
				titleTxt.setText(getArguments().getString("wall_title_logo_text"));

				// The default is 30sp converted to pixels. An argument size is used as raw pixels,
				// because the unit below is COMPLEX_UNIT_PX.
				int textSize = DisplayUtils.sp2px(getActivity(), 30.0F);
				if (getArguments().containsKey("wall_title_logo_text_size")) {
					textSize = getArguments().getInt("wall_title_logo_text_size");
				}

				titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				// The color is a resource id resolved through getColor, so the argument must be a
				// color resource id, not an ARGB value.
				int textColor = getResources().getIdentifier("mbridge_white", "color", SdkController.getInstance().getPackageName());
				if (getArguments().containsKey("wall_title_logo_text_color")) {
					textColor = getArguments().getInt("wall_title_logo_text_color");
				}

				titleTxt.setTextColor(getResources().getColor(textColor));
				try {
					if (getArguments().containsKey("wall_title_logo_text_typeface")) {
						// Codes 1 to 5 pick a platform typeface; any other value keeps the
						// default, and errors here are ignored.
						switch (getArguments().getInt("wall_title_logo_text_typeface")) {
							case 1:
								titleTxt.setTypeface(Typeface.DEFAULT);
								break;
							case 2:
								titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
								break;
							case 3:
								titleTxt.setTypeface(Typeface.MONOSPACE);
								break;
							case 4:
								titleTxt.setTypeface(Typeface.SANS_SERIF);
								break;
							case 5:
								titleTxt.setTypeface(Typeface.SERIF);
						}
					}
				} catch (Exception e) {

				}
				titleTxt.setGravity(Gravity.CENTER_VERTICAL);
				// Long titles stay on one line of at most 15 ems and end with an ellipsis.
				titleTxt.setSingleLine();
				titleTxt.setMaxEms(15);
				titleTxt.setEllipsize(TextUtils.TruncateAt.END);
				titleLogoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				titleLogoParams.gravity = Gravity.CENTER_VERTICAL;
			} else {
				// Image logo priority: a bitmap argument, then a drawable id (falling back to the
				// built-in logo when it resolves to null), then the built-in logo.
				titleLogoView = new ImageView(getActivity());
				Bitmap titleLogo = getArguments().getParcelable("wall_title_logo");
				Drawable logoDrawable = null;
				if (titleLogo != null) {
					logoDrawable = new BitmapDrawable(titleLogo);
				} else {
					if (getArguments().containsKey("wall_title_logo_id")) {
						logoDrawable = getResources().getDrawable(getArguments().getInt("wall_title_logo_id"));
						if (logoDrawable == null) {
							logoDrawable = getResources().getDrawable(
									getResources().getIdentifier("mbridge_wall_img_logo", "drawable", SdkController.getInstance().getPackageName()));
						}
					} else {
						logoDrawable = getResources().getDrawable(
								getResources().getIdentifier("mbridge_wall_img_logo", "drawable", SdkController.getInstance().getPackageName()));
					}
				}

				titleLogoView.setBackgroundDrawable(logoDrawable);
				// The logo height in pixels, a fixed 20dp.
				int logoHeight = DisplayUtils.dip2px(getActivity(), 20.0F);
				int intrinsicHeight = logoDrawable.getIntrinsicHeight();
				// Keeps the logo's aspect ratio at a fixed height; for example, a height of 60px
				// and a 300x100 drawable give 60*300/100 = 180px. Multiplying before dividing
				// avoids losing precision in integer division.
				int logoWidth = logoHeight * logoDrawable.getIntrinsicWidth() / intrinsicHeight;
				titleLogoParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
			}

			titleLogoParams.leftMargin = DisplayUtils.dip2px(getActivity(), 12.0F);
			titleContainer.addView(titleLogoView, titleLogoParams);
			RelativeLayout.LayoutParams titleContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(getActivity(), 56.0F));
			titleContainerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			titleLayout.addView(titleContainer, titleContainerParams);
			ArrayList<TabListFragment> fragmentList = this.createTabFragments();
			// The child fragment manager makes the tab pages belong to this fragment rather than
			// to the activity.
			tabAdapter = new TabAdapter(this.getChildFragmentManager(), fragmentList);
			viewPager = (WallViewPager) view
					.findViewById(getResources().getIdentifier("mbridge_wall_pager", "id", SdkController.getInstance().getPackageName()));
			viewPager.setNoScroll(false);
			// Up to two pages on each side of the current one stay alive while swiping.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(tabAdapter);
			// The first selection is posted so it runs after the adapter is attached. Only a
			// positive index below the page count is applied, since 0 is already the first page.
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (currentTab > 0 && tabAdapter != null && currentTab < tabAdapter.getCount()) {
							viewPager.setCurrentItem(currentTab);
						}
					}
				});
			}

			TabPageIndicator indicator = (TabPageIndicator) view.findViewById(
					getResources().getIdentifier("mbridge_indicator", "id", SdkController.getInstance().getPackageName()));
			// The tab strip background is a color resource id, black by default; the selected and
			// unselected text colors are passed to the indicator as strings.
			int tabBackgroundId = getResources().getIdentifier("mbridge_black", "color", SdkController.getInstance().getPackageName());
			if (getArguments().containsKey("wall_tab_background_id")) {
				tabBackgroundId = getArguments().getInt("wall_tab_background_id");
			}

			if (getArguments().containsKey("wall_tab_selected_text_color")) {
				indicator.setTabTextSelectedColor(getArguments().getString("wall_tab_selected_text_color"));
			}

			if (getArguments().containsKey("wall_tab_unselected_text_color")) {
				indicator.setTabTextUnSelectedColor(getArguments().getString("wall_tab_unselected_text_color"));
			}

			indicator.setBackgroundResource(tabBackgroundId);
			indicator.setViewPager(this.viewPager);

			UnderlinePageIndicator underlineIndicator = (UnderlinePageIndicator) view.findViewById(
					getResources().getIdentifier("mbridge_underline_indicator", "id", SdkController.getInstance().getPackageName()));
			if (getArguments().containsKey("wall_tab_line_background_id")) {
				// "wall_tab_line_background_id" is a color resource id, resolved here to the
				// underline's selected color.
				underlineIndicator.setSelectedColor(getResources().getColor(getArguments().getInt("wall_tab_line_background_id")));
			}

			ImageView tabShapeView = (ImageView) view.findViewById(
					getResources().getIdentifier("mbridge_appwall_tab_shape", "id", SdkController.getInstance().getPackageName()));
			// For the divider under the tabs, an argument of 0 picks the default grey resource,
			// and any other value is resolved as a color resource and applied when non-zero.
			// Without the argument, the layout's own background stays.
			int shapeColorId = getResources().getIdentifier("mbridge_wall_tab_shape_divider_grey", "color", SdkController.getInstance().getPackageName());
			if (getArguments().containsKey("wall_tab_shape_color")) {
				if (getArguments().getInt("wall_tab_shape_color") == 0) {
					if (tabShapeView != null) {
						tabShapeView.setBackgroundResource(shapeColorId);
					}
				} else {
					int bgColor = getResources().getColor(getArguments().getInt("wall_tab_shape_color"));
					if (bgColor != 0 && tabShapeView != null) {
						tabShapeView.setBackgroundColor(bgColor);
					}
				}
			}

			if (getArguments().containsKey("wall_tab_shape_height")) {
				int shapeHeight = getArguments().getInt("wall_tab_shape_height");
				// The height is given in dp and converted to pixels; 0 keeps the layout's height.
				if (shapeHeight != 0) {
					shapeHeight = DisplayUtils.dip2px(getContext(), shapeHeight);
					if (tabShapeView != null) {
						tabShapeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, shapeHeight));
					}
				}
			}

			// The underline indicator is attached to the pager and passes page changes on to the
			// tab indicator, which keeps both indicators in step.
			underlineIndicator.setViewPager(this.viewPager);
			underlineIndicator.setOnPageChangeListener(indicator);
			return view;
		}
	}

	/**
	 * Each WallTab gets a new TabListFragment that shares the caches, click handler, ids, reporter
	 * and tab limit. Only a positive button background id and a positive loading layout id are
	 * copied into its own arguments.
	 */
	private ArrayList<TabListFragment> createTabFragments() {
		ArrayList<TabListFragment> list = new ArrayList<>();
		for (WallTab item : tabItems) {
			TabListFragment tabListFragment = new TabListFragment();
			tabListFragment.setup(clickCache, impressionCache, clickHandler, unitId, placementId, item, reporter, tabLimit);
			Bundle bundle = new Bundle();
			if (getArguments().containsKey("wall_button_background_id")) {
				int buttonBg = getArguments().getInt("wall_button_background_id", 0);
				if (buttonBg > 0) {
					bundle.putInt("wall_button_background_id", buttonBg);
				}
			}
			if (getArguments().containsKey("wall_load_id")) {
				int loadId = getArguments().getInt("wall_load_id", 0);
				if (loadId > 0) {
					bundle.putInt("wall_load_id", loadId);
				}
			}

			tabListFragment.setArguments(bundle);
			list.add(tabListFragment);
		}
		return list;
	}

	/**
	 * The dialog is created once per fragment, with a transparent window and no title, and
	 * dismissing it cancels the click handler. Its content is inflated again on every call, from
	 * "wall_load_id" when that key is given or from the built-in loading layout otherwise.
	 */
	public final void showLoadingDialog() {
		try {
			if (loadingDialog == null) {
				if (getActivity() != null) {
					loadingDialog = new Dialog(getActivity());
					loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// A window feature must be requested before any content is set, which happens
					// further down.
					loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							clickHandler.cancel();
						}
					});
				}
			}

			View loadingView;
			if (getArguments() != null && getArguments().containsKey("wall_load_id")) {
				loadingView = View.inflate(getActivity(), getArguments().getInt("wall_load_id"), null);
			} else {
				int loadingId = getResources().getIdentifier("mbridge_wall_click_loading", "layout", SdkController.getInstance().getPackageName());
				loadingView = View.inflate(getActivity(), loadingId, null);
			}

			loadingDialog.setContentView(loadingView);
			if (getActivity() != null) {
				// isDestroyed exists only from API 17, so older versions show the dialog without
				// that check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (getActivity().isDestroyed()) {
						return;
					}

					this.loadingDialog.show();
				} else {
					this.loadingDialog.show();
				}
			}
		} catch (Exception e) {
			LogUtils.e("WallFragment", "Exception", e);
		}
	}

	/**
	 * Dismissing fires the dismiss listener, so a finished or failed redirection also cancels the
	 * click handler.
	 */
	public final void dismissLoadingDialog() {
		try {
			if (getActivity() != null && loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		} catch (Exception e) {
			LogUtils.e("WallFragment", "Exception", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state is dropped; the wall is always rebuilt from its arguments
		if (savedInstanceState != null) {
			// Clearing the bundle before calling super means the base class has nothing to
			// restore, including child tab fragments.
			savedInstanceState.clear();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The handler is bound to the thread running onCreateView, which is the main thread for
		// fragment callbacks.
		handler = new Handler();
		View wallView = null;
		if (getArguments() != null) {
			// The type argument picks the tabbed "wall" (also when absent) or a "webview" page.
			// type, msg, unitId and placementId are read from arguments only while still empty.
			type = TextUtils.isEmpty(type) ? getArguments().getString(MBridgeConstans.APPWALL_TYPE, "wall") : type;
			msg = TextUtils.isEmpty(msg) ? getArguments().getString(MBridgeConstans.APPWALL_MSG) : msg;
			unitId = TextUtils.isEmpty(unitId) ? getArguments().getString("unit_id") : unitId;
			placementId = TextUtils.isEmpty(placementId) ? getArguments().getString(MBridgeConstans.PLACEMENT_ID) : placementId;
		}

		if ("wall".equals(type)) {
			wallView = createWallView();
		}

		// A "webview" type with an empty msg leaves wallView null, so no view is returned; any
		// type other than "wall" or "webview" does the same.
		if ("webview".equals(type) && !TextUtils.isEmpty(msg)) {
			wallView = createBrowserView(msg);
		}

		return wallView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup runs only for the wall type: views are released, the close is reported, both
		// caches are flushed, and then the click handler is shut down.
		if ("wall".equals(type)) {
			ViewUtils.releaseView(rootView);
			if (reporter != null) {
				reporter.reportClose(unitId, SdkController.getInstance().getAppId());
			}

			if (clickCache != null) {
				clickCache.flush();
			}

			if (impressionCache != null) {
				impressionCache.flush();
			}

			if (trackingListener != null) {
				trackingListener = null;
			}

			if (clickHandler != null) {
				// Disabling the handler and removing its listener before release stops further
				// tracking callbacks from reaching this fragment's dialog.
				clickHandler.setEnabled(false);
				clickHandler.setTrackingListener(null);
				clickHandler.release();
			}
		}
	}
}
