/*
 * Turns the ad server's JSON for one block into plan objects. decode walks the "adInfos" array and
 * builds one AdInfo per object entry, and each AdInfo builds its own BasicInfo and ExtraInfo from
 * the nested objects. The block id is not read from JSON, so callers set it separately. The plan
 * list is the only mutable state: decode appends to it and callers may remove from it, and
 * findAdData then picks the first complete plan still in it.
 */
package com.valretix.commom.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ADX plans the ad server answers for one block: the "adInfos" array of the config's "data"
 * object. A missing key gives optXxx's default: "" for a string, 0 for a number, null for a
 * nested object or the image list.
 */
public class AdData {

    /**
     * Never filled by decode, so it stays null until setBlockId is called.
     */
    private String blockId;
    /**
     * decode appends here without clearing, so decoding the same data twice gives each plan twice.
     */
    private final List<AdInfo> adInfos = new ArrayList<>();

    public void decode(JSONObject data) {
        JSONArray array = data.optJSONArray("adInfos");
        // Without the array the list keeps whatever it held, which for a fresh object means empty,
        // so findAdData then gives null.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for entries that are not objects, so [{...}, 5] yields one
            // plan and list positions need not match array positions.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                adInfos.add(new AdInfo(object));
            }
        }
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /** The decoded plans; callers may remove from this list. */
    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    /** The first plan whose basic, extra and tracking info are all present, or null. */
    public AdInfo findAdData() {
        // The server's order decides: if the first plan lacks "eventTraking" and the second has
        // all three parts, the second is returned.
        for (AdInfo adInfo : adInfos) {
            if (adInfo.getBasicInfo() != null && adInfo.getExtraInfo() != null
                    && adInfo.getEventTraking() != null) {
                return adInfo;
            }
        }
        return null;
    }

    /**
     * A missing array gives null rather than an empty list, so "imgUrls" being absent stays
     * distinguishable from it being empty.
     */
    private static List<String> stringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element goes through optString, so a number 3 in the array becomes the string
            // "3".
            list.add(array.optString(i));
        }
        return list;
    }

    /** One plan: its bid ids, the ad's basic info, its extra (creative) info and its tracking. */
    public static class AdInfo {
        /**
         * The bid ids are read as strings, so a numeric id in the JSON is kept in its string form.
         */
        private final String pBidId;
        private final String pDspId;
        private final String pOutBidId;
        private final BasicInfo basicInfo;
        private final ExtraInfo extraInfo;
        /**
         * Kept as the raw JSON object and not parsed further; findAdData only checks that it is
         * present.
         */
        private final JSONObject eventTraking;

        /**
         * Package-private, so plans are made only by decode from inside this class.
         */
        AdInfo(JSONObject json) {
            pBidId = json.optString("pBidId");
            pDspId = json.optString("pDspId");
            pOutBidId = json.optString("pOutBidId");
            JSONObject basic = json.optJSONObject("basicInfo");
            // Null when "basicInfo" is missing or is not an object, and findAdData then skips this
            // plan.
            basicInfo = basic == null ? null : new BasicInfo(basic);
            JSONObject extra = json.optJSONObject("extraInfo");
            extraInfo = extra == null ? null : new ExtraInfo(extra);
            eventTraking = json.optJSONObject("eventTraking");
        }

        public String getpBidId() {
            return pBidId;
        }

        public String getpDspId() {
            return pDspId;
        }

        public String getpOutBidId() {
            return pOutBidId;
        }

        public BasicInfo getBasicInfo() {
            return basicInfo;
        }

        public ExtraInfo getExtraInfo() {
            return extraInfo;
        }

        /** The plan's tracking object as the server sent it, or null. */
        public JSONObject getEventTraking() {
            return eventTraking;
        }
    }

    /** What is advertised, how it is charged and where a click leads. */
    public static class BasicInfo {
        private final String adId;
        private final String adUnitId;
        private final String originalityId;
        private final int chargeType;
        private final int currency;
        private final float price;
        private final String adName;
        private final String adDesc;
        private final String iconUrl;
        private final String targetUrl;
        private final String fileSum;
        private final int jumpType;
        private final String deepLink;
        private final String packageName;
        private final int installDirectType;

        BasicInfo(JSONObject json) {
            adId = json.optString("adId");
            adUnitId = json.optString("adUnitId");
            originalityId = json.optString("originalityId");
            chargeType = json.optInt("chargeType");
            currency = json.optInt("currency");
            // Read as a double with fallback 0 and narrowed to float, so a value like 1.23456789
            // keeps only about seven significant digits.
            price = (float) json.optDouble("price", 0);
            adName = json.optString("adName");
            adDesc = json.optString("adDesc");
            iconUrl = json.optString("iconUrl");
            targetUrl = json.optString("targetUrl");
            fileSum = json.optString("fileSum");
            jumpType = json.optInt("jumpType");
            deepLink = json.optString("deepLink");
            packageName = json.optString("packageName");
            installDirectType = json.optInt("installDirectType");
        }

        public String getAdId() {
            return adId;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getOriginalityId() {
            return originalityId;
        }

        public int getChargeType() {
            return chargeType;
        }

        public int getCurrency() {
            return currency;
        }

        public float getPrice() {
            return price;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getFileSum() {
            return fileSum;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getInstallDirectType() {
            return installDirectType;
        }
    }

    /** The creative: images, landing page, action text and sub type. */
    public static class ExtraInfo {
        private final String htmlUrl;
        private final String actionText;
        private final List<String> imgUrls;
        private final String adSubType;

        ExtraInfo(JSONObject json) {
            htmlUrl = json.optString("htmlUrl");
            actionText = json.optString("actionText");
            // Null when "imgUrls" is missing or is not an array.
            imgUrls = stringList(json.optJSONArray("imgUrls"));
            adSubType = json.optString("adSubType");
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public String getActionText() {
            return actionText;
        }

        /** The image URLs, or null when the server sent none. */
        public List<String> getImgUrls() {
            return imgUrls;
        }

        public String getAdSubType() {
            return adSubType;
        }
    }
}
