/*
 * Builds one banner slot as a RelativeLayout holding three layers: a full-size stretched image, a
 * small ad marker in the bottom-right corner and an optional close button on the right edge.
 * render() first shows a grey placeholder. It then starts a download of the ad's first image URL
 * and reports success or failure to the given OnRenderListener when the bitmap arrives. Only the
 * most recent download may update the view, so a second render made before the first finishes
 * makes the first result stale. The view always measures itself at a 32:5 width-to-height ratio.
 */
package com.valretix.room.valretix.platform.banner;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valretix.adx.comm.pi.OnRenderListener;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.common.download.ImageLoadTask;

import java.io.InputStream;
import java.util.List;

class BannerItemView extends RelativeLayout {

    /**
     * Converts dp to pixels, rounding to the nearest pixel: with density 2.0, dp(20) gives 20 * 2
     * + 0.5 = 40.5, which the int cast truncates to 40.
     */
    private int dp(float dpValue) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public BannerItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Fills the whole view; render swaps its drawable from the grey placeholder to the downloaded
     * bitmap.
     */
    private ImageView imageView;

    /**
     * Data from the last render call, kept even when that render failed; getAdData returns it.
     */
    private AdData adData;
    private AdData.AdInfo adInfo;
    /**
     * The most recent download; AdImageLoadTask compares itself against this field to drop results
     * from replaced loads.
     */
    private AdImageLoadTask imageLoadTask;

    /**
     * 方法名称：init
     * 功能描述：初始化View
     *
     * @param context
     *         上下文
     */
    private void init(Context context) {
        // 添加广告曝光图
        imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to the view bounds and ignores the image's own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 添加 “广告“ 或 “AD” 的 Label
        Drawable logoDrawable = loadLogoDrawable();
        // The marker image comes from the app assets; when it cannot be opened or decoded, a text
        // label of about the same size is used instead.
        if (logoDrawable != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(logoDrawable);
            LayoutParams params = new LayoutParams(dp(20), dp(10));
            params.rightMargin = dp(4);
            params.bottomMargin = dp(4);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
            this.addView(iconView, params);
        } else {
            TextView adLabel = new TextView(context);
            adLabel.setTextColor(Color.parseColor("#333333"));
            adLabel.setTextSize(10);
            adLabel.setText("广告");
            LayoutParams params = new LayoutParams(dp(24), dp(12));
            params.rightMargin = dp(4);
            params.bottomMargin = dp(4);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
            this.addView(adLabel, params);
        }
        // Runs after the image and marker are added, so the close button is the last child and is
        // drawn above them; it starts hidden.
        addCloseButton();
    }

    private static final String FILE_LOGO_ICON = "adx_ad_logo.png";
    private Drawable logoDrawable = null;

    /**
     * Opens and decodes the asset once and caches the drawable in this view's field; a failed open
     * or decode is only logged and returns null, and the next call tries again because the cache
     * is still null.
     */
    private Drawable loadLogoDrawable() {
        if (logoDrawable == null) {
            AssetManager assetManager = getContext().getAssets();
            try {
                InputStream is = assetManager.open(FILE_LOGO_ICON);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    logoDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                }
                is.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return logoDrawable;
    }

    private static final String FILE_CLOSE_ICON = "adx_close.png";
    private Drawable closeDrawable = null;

    /**
     * Works like loadLogoDrawable for the close icon; a null result means no close button is
     * created.
     */
    private Drawable loadCloseDrawable() {
        if (closeDrawable == null) {
            AssetManager assetManager = getContext().getAssets();
            try {
                InputStream is = assetManager.open(FILE_CLOSE_ICON);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    closeDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                }
                is.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return closeDrawable;
    }

    /**
     * If the icon cannot be loaded, closeButton stays null, so each later call retries creating
     * the button.
     */
    public void addCloseButton() {
        // Added once; a later call only shows or hides it.
        if (closeButton != null) {
            closeButton.setVisibility(showCloseButton ? VISIBLE : GONE);
            return;
        }
        Drawable closeDrawable = loadCloseDrawable();
        if (closeDrawable != null) {
            ImageView iconView = new ImageView(getContext());
            closeButton = iconView;
            iconView.setImageDrawable(closeDrawable);
            // Visibility follows showCloseButton, which starts false.
            iconView.setVisibility(showCloseButton ? VISIBLE : GONE);
            LayoutParams params = new LayoutParams(dp(20), dp(20));
            params.rightMargin = dp(4);
            // Sits on the right edge, vertically centred with a 4 dp inset, above the ad marker in
            // the bottom-right corner.
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            this.addView(iconView, params);
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setCloseClickListener can replace or
                    // clear it after the button exists.
                    if (closeClickListener != null) {
                        closeClickListener.onClick(v);
                    }
                }
            });
        }
    }

    private OnClickListener closeClickListener;
    private ImageView closeButton;

    public void setCloseClickListener(OnClickListener listener) {
        this.closeClickListener = listener;
    }

    /**
     * Set only when a bitmap arrives for the current task, and cleared again by each render.
     */
    private volatile boolean imageLoaded = false;

    /**
     * 方法名称：render
     * 功能描述：加载完图片后，调用listener的相关回调
     *
     * @param renderListener
     *         ADX加载图片是成功还是失败等回调
     */
    public void render(AdData adData, OnRenderListener renderListener) {
        LogUtil.i("Render banner view : " + adData);
        this.adData = adData;
        imageLoaded = false;
        // The grey placeholder removes the previous ad's image at once, so an old picture is not
        // shown while the new one downloads.
        imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#DDDDDD")));
        // do/while(false) serves only as a breakable block: each invalid-input case breaks out to
        // the single failure callback below, while a started download returns early and leaves the
        // outcome to AdImageLoadTask.
        do {
            if (adData == null || (adInfo = adData.findAdData()) == null) {
                LogUtil.d("Unknown error: #render is called, but ad data is invalided.");
                break;
            }
            AdData.ExtraInfo extraInfo = adInfo.getExtraInfo();
            List<String> imgUrls;
            if (extraInfo == null || (imgUrls = extraInfo.getImgUrls()) == null || imgUrls.size() <= 0) {
                LogUtil.d("Unknown error: #render is called, but ad data is invalided.");
                break;
            }
            try {
                // Only the first URL is used; assigning imageLoadTask here is what makes any
                // earlier pending task stale.
                imageLoadTask = new AdImageLoadTask(imgUrls.get(0), renderListener);
                imageLoadTask.execute();
            } catch (Throwable e) {
                LogUtil.d("Unknown error: " + e.getMessage());
                break;
            }
            return;
        } while (false);
        // Reached on null data, no ad entry, an empty or missing URL list, or an exception while
        // creating or starting the download.
        if (renderListener != null) {
            renderListener.onRenderFailed();
        }
    }


    private boolean showCloseButton = false;

    /**
     * 方法名称：setShowCloseButton
     * 功能描述：设置是否显示关闭按钮
     *
     * @param show
     *         是否显示
     */
    public void setShowCloseButton(boolean show) {
        // The flag is stored before addCloseButton so an existing button takes the new visibility,
        // and a button created now starts with it.
        showCloseButton = show;
        addCloseButton();
    }

    private class AdImageLoadTask extends ImageLoadTask {

        private OnRenderListener renderListener;

        AdImageLoadTask(String imageUrl, OnRenderListener renderListener) {
            super(imageUrl);
            this.renderListener = renderListener;
        }

        @Override
        public void onReceived(Bitmap bitmap) {
            // A load that a later render replaced is dropped.
            if (this != imageLoadTask) {
                return;
            }
            // A null bitmap counts as a failed render, and the grey placeholder stays in place.
            if (bitmap != null) {
                imageLoaded = true;
                imageView.setImageBitmap(bitmap);
                if (renderListener != null) {
                    renderListener.onRenderSuccess();
                }
            } else {
                if (renderListener != null) {
                    renderListener.onRenderFailed();
                }
            }
        }
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width of the incoming spec is used, and both sizes are forced EXACTLY: a width
        // of 1080 px gives height 1080 * 5 / 32 = 5400 / 32 = 168 px after integer division.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * 5 / 32;
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
