// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.core.an;

import java.util.List;

/**
 * The material of one native ad: title, description and image URLs.
 */
public class JadMaterialData {
    private final String mTitle;
    private final String mDescription;
    private final List<String> mImages;

    public JadMaterialData(String title, String description, List<String> images) {
        mTitle = title;
        mDescription = description;
        mImages = images;
    }

    public String getAdTitle() {
        return mTitle;
    }

    public String getAdDescription() {
        return mDescription;
    }

    public List<String> getAdImages() {
        return mImages;
    }
}
