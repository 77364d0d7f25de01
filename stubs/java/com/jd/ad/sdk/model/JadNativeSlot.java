// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.model;

/**
 * A native ad request: the placement to load.
 */
public class JadNativeSlot {
    private final String mPlacementId;

    private JadNativeSlot(String placementId) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public static class Builder {
        private String placementId;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /** The stand-in's ads open no links, so this has no effect. */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(placementId);
        }
    }
}
