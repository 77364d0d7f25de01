/*
 * Holds one ad from a bid response as a serializable plan. The constructor copies ids, pricing,
 * text and link fields out of AdData.AdInfo, mostly from its basic info and the HTML URL from its
 * extra info. It then asks the subclass for its ad type. Subclasses say where downloads go and
 * which resource URLs to fetch. The local landing page path is not set here; it is filled in
 * later, once resources have been prepared.
 */
package com.valretix.room.valretix.adx.base;

import com.valretix.commom.parse.AdData;

import java.io.Serializable;
import java.util.List;

/**
 * 广告投放计划基类
 */
public abstract class AdxPlan implements Serializable {

    /**
     * Cached from adType() at the end of the constructor, so getAdType() never calls the subclass
     * again.
     */
    protected int adType;

    /**
     * Bid, DSP and outer bid ids come straight from AdInfo, not from its basic info.
     */
    protected String bidId;
    protected String dspId;
    protected String pOutBidId;
    protected String originalityId;
    protected String adid;
    protected String adUnitId;
    /**
     * Taken from the extra info. AdxVideoMedia checks its file format to decide whether a zip must
     * be unpacked.
     */
    protected String htmlUrl;

    // 计费方式
    protected int chargeType;
    /**
     * Currency and price are copied as given, with no conversion.
     */
    protected int currency;
    protected float price;

    // 广告名
    protected String adName;

    // 广告描述
    protected String adDesc;

    // 广告图标
    protected String iconUrl;

    // 跳转类型
    protected int jumpType;
    // app包名
    protected String packageName;
    // DeepLink
    protected String deepLink;
    // app下载地址
    protected String targetUrl = "";
    /**
     * The empty-string defaults are replaced by the constructor with whatever the basic info
     * returns, so after construction they can hold null.
     */
    protected String apkMd5 = "";

    // 广告请求超时时间
    protected long timeout = 60_000;

    // 广告落地页本地文件路径
    protected String localLandingFilePath;

    /**
     * Field initializers run before this body, so values assigned here override the defaults
     * above.
     */
    public AdxPlan(AdData.AdInfo info) {
        bidId = info.getpBidId();
        dspId = info.getpDspId();
        pOutBidId = info.getpOutBidId();
        // The extra info and the basic info are read without null checks.
        htmlUrl = info.getExtraInfo().getHtmlUrl();
        chargeType = info.getBasicInfo().getChargeType();
        currency = info.getBasicInfo().getCurrency();
        price = info.getBasicInfo().getPrice();
        adid = info.getBasicInfo().getAdId();
        adUnitId = info.getBasicInfo().getAdUnitId();
        originalityId = info.getBasicInfo().getOriginalityId();
        adName = info.getBasicInfo().getAdName();
        adDesc = info.getBasicInfo().getAdDesc();
        targetUrl = info.getBasicInfo().getTargetUrl();
        // The MD5 field takes the basic info's file sum.
        apkMd5 = info.getBasicInfo().getFileSum();
        jumpType = info.getBasicInfo().getJumpType();
        deepLink = info.getBasicInfo().getDeepLink();
        packageName = info.getBasicInfo().getPackageName();
        iconUrl = info.getBasicInfo().getIconUrl();

        // Subclass field initializers have not run yet when this call happens. The value it
        // returns can rest only on constants or on the fields assigned above.
        adType = adType();
    }



    /**
     * Called once, from the constructor, before the subclass is fully built.
     */
    protected abstract int adType();

    /** 构建当前获取的广告数据所要存放的文件夹 */
    public abstract String getSaveDirPath();

    /** 获取必要的资源请求地址 */
    public abstract List<String> getEssentialResUrl();

    /** 获取附加资源请求地址 */
    public abstract List<String> getAdditionalResUrl();

    /** 获取zip资源存放的根目录 */
    public String zipRoot(){
        // AdxVideoMedia builds the unpack folder for zip resources as the download root plus this
        // value plus a name derived from the HTML URL.
        return "Zip/";
    }

    public String getBidId() {
        return bidId;
    }

    public String getDspId() {
        return dspId;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getOriginalityId() {
        return originalityId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Fixed at 60 000 by the initializer, with no setter, so only subclasses can change it.
     */
    public long getTimeout() {
        return timeout;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getpOutBidId() {
        return pOutBidId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Null until a media sets it. AdxVideoMedia does so only after a zip unpacks and a landing
     * page is found.
     */
    public String getLocalLandingFilePath() {
        return localLandingFilePath;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public int getCurrency() {
        return currency;
    }

    public float getPrice() {
        return price;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setOriginalityId(String originalityId) {
        this.originalityId = originalityId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setpOutBidId(String pOutBidId) {
        this.pOutBidId = pOutBidId;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLocalLandingFilePath(String localLandingFilePath) {
        this.localLandingFilePath = localLandingFilePath;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
