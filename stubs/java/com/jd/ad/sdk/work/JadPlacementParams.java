// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.work;

/**
 * A banner, feed, interstitial or splash request: the placement, the ad size in dp and whether
 * the close control is hidden.
 */
public class JadPlacementParams {
    private final String mPlacementId;
    private final float mWidth;
    private final float mHeight;
    private final boolean mCloseHide;

    private JadPlacementParams(Builder builder) {
        mPlacementId = builder.placementId;
        mWidth = builder.width;
        mHeight = builder.height;
        mCloseHide = builder.closeHide;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    /** Width in dp; 0 or less when not set. */
    public float getWidth() {
        return mWidth;
    }

    /** Height in dp; 0 or less when not set. */
    public float getHeight() {
        return mHeight;
    }

    public boolean isCloseHide() {
        return mCloseHide;
    }

    public static class Builder {
        private String placementId;
        private float width;
        private float height;
        private boolean closeHide;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /** The stand-in's ads open no links, so this has no effect. */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setSize(float widthDp, float heightDp) {
            width = widthDp;
            height = heightDp;
            return this;
        }

        /** The stand-in answers without a network, so no load can run over this time. */
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        /** The stand-in's skip control works at once, so this has no effect. */
        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            this.closeHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}
