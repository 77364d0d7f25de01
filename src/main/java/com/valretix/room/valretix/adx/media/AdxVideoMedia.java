/*
 * Loads and checks video ads for one block. The config comes from AdxVideoConfig, with a limit of
 * 30 000 for loading it, and the ad type is 1. Each AdInfo in a response becomes one AdxVideoPlan.
 * After download, getPlanState unpacks zip HTML resources and writes the local paths into the
 * plan; other formats pass unchanged.
 */
package com.valretix.room.valretix.adx.media;

import android.text.TextUtils;

import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.room.valretix.adx.base.AdxMedia;
import com.valretix.room.valretix.adx.base.PlanState;
import com.valretix.room.valretix.adx.config.AdxVideoConfig;
import com.valretix.room.valretix.adx.plan.AdxVideoPlan;

import java.util.ArrayList;
import java.util.List;

public class AdxVideoMedia extends AdxMedia<AdxVideoConfig, AdxVideoPlan> {


    public AdxVideoMedia(String mediaBlockId, String appKey) {
        super(mediaBlockId, appKey);
    }

    @Override
    protected AdxVideoConfig newConfig() {
        return new AdxVideoConfig(this);
    }

    @Override
    protected long timeoutOfLoadConfig() {
        return 30_000;
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    protected void requestConfig() {
        mConfig.loadAdxConfig(mAppKey, mMediaBlockId);
    }

    @Override
    protected List<AdxVideoPlan> generatePlan(AdData data) {
        List<AdxVideoPlan> plans = new ArrayList<>();
        // One plan per AdInfo, in response order; an empty response gives an empty list.
        for (AdData.AdInfo info : data.getAdInfos()) {
            plans.add(new AdxVideoPlan(info));
        }
        return plans;
    }

    @Override
    protected PlanState getPlanState(AdxVideoPlan plan) {
        String fileFormat = IdsUtil.getFileFormat(plan.getHtmlUrl());
        PlanState planState = new PlanState();
        if (fileFormat.equals("zip")) {
            String fileNameByUrl = IdsUtil.getFileAllNameByUrl(plan.getHtmlUrl());
            String zipPathName = IdsUtil.getFileNameByUrl(plan.getHtmlUrl());
            // The zip is read from the root plus the plan's save directory plus the URL's full
            // file name. It is unpacked to the root plus zipRoot() plus the name from
            // getFileNameByUrl, not into the save directory.
            String originZipPath = mDownloader.getDownloadRootPath() + plan.getSaveDirPath() + fileNameByUrl;
            String uncompressPathByZip = mDownloader.getDownloadRootPath() + plan.zipRoot() + zipPathName;
            boolean uncompressSuccess = decompressZip(originZipPath, uncompressPathByZip);
            if (uncompressSuccess) {
                // 获取解压后的落地页文件
                String landingPage = getLandingPageFilePath(uncompressPathByZip);
                // A zip that unpacks but holds no landing page gives state 2, and the plan's paths
                // stay unset.
                if (TextUtils.isEmpty(landingPage)) {
                    planState.state = 2;
                    planState.message = "has't landing page in zip.";
                    return planState;
                }

                planState.state = 1;
                plan.setLocalLandingFilePath(landingPage);
                // 设置解压的zip文件
                plan.setZipPath(originZipPath);
                // 设置解压的zip文件内容位置
                plan.setZipContentPath(uncompressPathByZip);
                // 设置视频资源文件
                plan.setVideoPath(mDownloader.getDownloadRootPath() + plan.getSaveDirPath()
                        + IdsUtil.getFileAllNameByUrl(plan.getVideoUrl()));
            } else {
                planState.state = 2;
                planState.message = "can't uncompress zip";
            }
        } else {
            // Non-zip HTML is accepted as state 1 without setting any local paths.
            planState.state = 1;
        }
        return planState;
    }
}
