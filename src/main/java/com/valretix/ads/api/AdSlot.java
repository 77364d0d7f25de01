package com.valretix.ads.api;

/**
 * What an express or feed ad object asks its platforms for: the ad size, how many ads, and for
 * feeds the accepted image size.
 */
public class AdSlot {
    private ADSize adSize;
    private int adCount = 1;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    public ADSize getAdSize() {
        return adSize;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    /** An ad's size in dp; 0 or less leaves that side to the platform. */
    public static class ADSize {
        private final int width;
        private final int height;

        public ADSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdSize(ADSize adSize) {
            slot.adSize = adSize;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageAcceptedWidth = width;
            slot.imageAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
