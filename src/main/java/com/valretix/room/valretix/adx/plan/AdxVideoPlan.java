package com.valretix.room.valretix.adx.plan;

import com.valretix.commom.parse.AdData;
import com.valretix.room.valretix.adx.base.AdxPlan;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A reward video plan: its video (the first url of the creative's image list, which for a video
 * creative names the video file) and its landing page (the html url, a zip holding index.html),
 * both downloaded into "Video/" under the download root. The media fills in the local paths.
 */
public class AdxVideoPlan extends AdxPlan {

    private String videoUrl;
    private String videoPath;
    private String zipPath;
    private String zipContentPath;
    private String actionText;

    public AdxVideoPlan(AdData.AdInfo info) {
        super(info);
        List<String> urls = info.getExtraInfo().getImgUrls();
        videoUrl = urls == null || urls.isEmpty() ? "" : urls.get(0);
        actionText = info.getExtraInfo().getActionText();
    }

    @Override
    protected int adType() {
        return 1;
    }

    @Override
    public String getSaveDirPath() {
        return "Video/";
    }

    /** The video and the landing page; an empty one fails the download. */
    @Override
    public List<String> getEssentialResUrl() {
        return Arrays.asList(videoUrl, htmlUrl);
    }

    @Override
    public List<String> getAdditionalResUrl() {
        return Collections.emptyList();
    }

    /** The text of the video's action button. */
    public String getActionText() {
        return actionText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** The downloaded video file, set once the landing page zip is unpacked. */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public void setZipContentPath(String zipContentPath) {
        this.zipContentPath = zipContentPath;
    }
}
