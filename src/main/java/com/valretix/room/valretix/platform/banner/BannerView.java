/*
 * Hosts a banner ad inside a RelativeLayout and hands the real work to a delegate obtained from
 * MGADManager. The constructor validates its arguments, marks the view initialized and asks the
 * manager for the delegate, pushing the current refresh interval and close-button flag into it.
 * Setters later update both the stored field and the delegate, window and detach callbacks are
 * forwarded to it, and loadAd() asks it to fetch. When arguments are invalid or no delegate is
 * returned, each forwarding call becomes a no-op and loadAd() only logs.
 */
package com.valretix.room.valretix.platform.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.adx.comm.pi.BVI;
import com.valretix.commom.utils.LogUtil;
import com.valretix.room.valretix.platform.MGADManager;

import java.util.Map;

@SuppressLint("ViewConstructor")
public class BannerView extends RelativeLayout {

    private BVI bvi;
    /**
     * False when constructor arguments failed validation; loadAd() refuses to fetch in that case.
     */
    private boolean isInitialized = false;
    /**
     * Default pushed into the delegate at construction; setRefreshInterval overwrites it
     * afterwards.
     */
    private int refreshTime = 30;
    private boolean showCloseButton = false;

    public BannerView(Activity activity, String key, String blockId, BannerAdListener bannerAdListener) {
        // The public entry point always passes null for customInfo.
        this(activity, key, blockId, bannerAdListener, null);
    }

    private BannerView(Activity activity, String key, String blockId, BannerAdListener bannerAdListener, Map customInfo) {
        super(activity);
        // On bad input the constructor returns early, leaving bvi null and isInitialized false, so
        // the view exists but does nothing.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(blockId) || bannerAdListener == null) {
            LogUtil.e(String.format("BannerView Constructor params error, appKey=%s, blockId=%s, activity=%s, listener=%s", key, blockId, activity, bannerAdListener));
            return;
        }
        isInitialized = true;
        // Full parent width with wrap-content height; onMeasure then derives the real height.
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        bvi = MGADManager.getInstance().getBannerViewDelegate(this,
                activity,
                key,
                blockId,
                bannerAdListener);
        if (bvi != null) {
            bvi.setRefreshInterval(refreshTime);
            bvi.setShowCloseButton(showCloseButton);
        } else {
            LogUtil.e("BannerView plugins load error!");
        }
    }

    public void destroy() {
        if (bvi != null) {
            bvi.destroy();
        }
    }

    public void loadAd() {
        // Checked before bvi so the two failure causes log different messages.
        if (!isInitialized) {
             LogUtil.e("BannerView init Params or Activity error, see more logs while new BannerView.");
             return;
        }
        if (bvi != null) {
            bvi.fetchAd();
        } else {
            LogUtil.e("BannerView init error, see more logs");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bvi != null) {
            bvi.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bvi != null) {
            bvi.onDetachedFromWindow();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (bvi != null) {
            bvi.onFinishTemporaryDetach();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec with a positive size keeps the parent's height; AT_MOST and
        // UNSPECIFIED always fall back to the ratio.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = 0;
        }
        // Without a fixed height, use a 32:5 banner ratio
        if (height <= 0) {
            // Integer division truncates, e.g. width 1080 gives 5400 / 32 = 168.
            height = width * 5 / 32;
        }
        // Both dimensions are forced to EXACTLY so children are measured against the final banner
        // size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (bvi != null) {
            bvi.onStartTemporaryDetach();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (bvi != null) {
            bvi.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public void setRefreshInterval(int time) {
        // Kept in the field as well as forwarded, so the delegate gets it at once when present.
        refreshTime = time;
        if (bvi != null) {
            bvi.setRefreshInterval(refreshTime);
        }
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        if (bvi != null) {
            bvi.setShowCloseButton(showCloseButton);
        }
    }

}
