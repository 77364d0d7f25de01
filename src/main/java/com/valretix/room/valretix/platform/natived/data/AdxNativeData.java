/*
 * Wraps one parsed AdData as NativeAdData. The constructor resolves the chosen AdInfo with its
 * basic and extra info and decodes a logo bitmap from the app assets. Getters read text, icon and
 * image fields from that info and fall back to empty values when it is missing. bindAdToView
 * checks the data and container, reports the impression and installs click listeners; a click
 * reports, opens the target through JumpHelper and notifies the listener. Every listener callback
 * is posted to the UI thread and skipped when no listener is bound.
 */
package com.valretix.room.valretix.platform.natived.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.adx.utils.JumpListener;
import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.parse.AdData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.room.valretix.platform.natived.NativeAdInteractionListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @file: com.valretix.room.valretix.platform.natived.data
 * @desc ADX渠道的广告数据类
 */

class AdxNativeData implements NativeAdData {

    private AdData adData;
    private AdData.AdInfo adInfo;
    private AdData.BasicInfo basicInfo;
    private AdData.ExtraInfo extraInfo;
    /**
     * Decoded from the "adx_ad_logo.png" asset; stays null when adData or its ad info is null, or
     * when opening or decoding the asset throws.
     */
    private Bitmap adLogo;

    /**
     * Set by bindAdToView even when binding then fails, so error callbacks can reach it; each
     * posted callback checks it for null when it runs.
     */
    private NativeAdInteractionListener interactionListener;

    public AdxNativeData(AdData adData) {
        this.adData = adData;
        if(null != adData){
            // findAdData picks the AdInfo used by every getter and report; when it returns null,
            // the basic info, extra info and logo all stay null.
            this.adInfo = adData.findAdData();
            if(null != adInfo){
                this.basicInfo = adInfo.getBasicInfo();
                this.extraInfo = adInfo.getExtraInfo();
                InputStream is = null;
                try {
                    is = ClientProperties.sApplicationContext.getAssets().open("adx_ad_logo.png");
                    adLogo = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报展示
     */
    private void reportShow() {
        // The report is called on the calling thread; only the onAdShow callback is moved to the
        // UI thread.
        AdxReportHelper.report(adInfo, adData.getBlockId(), "05");
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != interactionListener) {
                    interactionListener.onAdShow();
                }
            }
        });
    }

    /**
     * 通知广告错误
     */
    private void notifyError(final int errorCode, final String errorMsg) {
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != interactionListener) {
                    interactionListener.onAdError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 条目点击行为
     *
     * @param view    被点击的View
     * @param isExtra 是否为扩展区域View
     */
    private void handleClick(View view, boolean isExtra) {
        // Each click reports code "06", then hands the whole AdData and its block id to JumpHelper
        // with the clicked view's context, before onAdClick is posted.
        AdxReportHelper.report(adInfo, adData.getBlockId(), "06");
        JumpHelper.getInstance().jump(view.getContext(),
                adData, adData.getBlockId(), new JumpListener() {
                    @Override
                    public void onBrowserClose() {

                    }
                });
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != interactionListener) {
                    interactionListener.onAdClick();
                }
            }
        });
    }

    @Override
    public String getTitle() {
        if (null == basicInfo) {
            return "";
        }
        return basicInfo.getAdName();
    }

    @Override
    public String getDescription() {
        if (null == basicInfo) {
            return "";
        }
        return basicInfo.getAdDesc();
    }

    @Override
    public String getActionText() {
        if (null == extraInfo) {
            return "";
        }
        return extraInfo.getActionText();
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    @Override
    public String getIconUrl() {
        if (null == basicInfo) {
            return "";
        }
        return basicInfo.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        // Only the first image URL is returned; a missing, null or empty list gives "".
        if(null == extraInfo || extraInfo.getImgUrls() == null
                || extraInfo.getImgUrls().size() == 0){
            return "";
        }
        return extraInfo.getImgUrls().get(0);
    }

    @Override
    public List<String> getImageUrlList() {
        if(null == extraInfo){
            return Collections.emptyList();
        }
        return extraInfo.getImgUrls();
    }

    @Override
    public int getAdType() {
        // The sub-type string is parsed only when it is all digits, for example "12" gives 12.
        // Otherwise, and when it is empty, the result is -1.
        if(null != extraInfo && !TextUtils.isEmpty(extraInfo.getAdSubType()) && TextUtils.isDigitsOnly(extraInfo.getAdSubType())) {
            return Integer.valueOf(extraInfo.getAdSubType());
        }
        return -1;
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> actionViews, List<View> customizedViews, NativeAdInteractionListener listener) {
        // Stored before any check so that both error cases below deliver onAdError to this
        // listener.
        this.interactionListener = listener;
        // All four parsed parts are required; if any is missing the result is error -1 and no
        // click listeners are installed.
        if(null == adData || null == adInfo || null == basicInfo || null == extraInfo){
            notifyError(-1, "Unknown error! Ad data is invalided.");
        } else if(null == container || container.getVisibility() != View.VISIBLE || null == container.getParent()) {
            notifyError(4014, "Invalid ad container, container is null or invisible.");
        } else {
            // The impression is reported once per successful bind, before any click listener is
            // installed.
            reportShow();

            // The container and action views share one ContainerClickListener; setOnClickListener
            // replaces any click listener these views already had.
            List<View> clickList = new ArrayList<>();
            clickList.add(container);
            clickList.addAll(actionViews);
            ContainerClickListener clickListener = new ContainerClickListener();
            for(View view : clickList){
                view.setOnClickListener(clickListener);
            }

            // Customized views are optional; each gets an ExtraViewClickListener, which differs
            // from the container listener only in the flag it passes to handleClick.
            if(null != customizedViews && customizedViews.size() > 0){
                ExtraViewClickListener extraClickListener = new ExtraViewClickListener();
                for(View view : customizedViews){
                    view.setOnClickListener(extraClickListener);
                }
            }
        }
    }

    /**
     * 扩展区域View的监听器
     */
    private class ExtraViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleClick(v, true);
        }
    }

    /**
     * 外部广告容器的监听器
     */
    private class ContainerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleClick(v, false);
        }
    }
}
