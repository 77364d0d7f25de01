// Stand-in for the Kuaishou ad SDK used by the Valretix adapters.
package com.kwad.sdk.api;

/**
 * A load request: the position id, the ad size in dp (0 or less leaves a side to the SDK) and
 * how many ads are wanted.
 */
public class KsScene {
    final long posId;
    final int width;
    final int height;
    final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        width = builder.width;
        height = builder.height;
        adNum = builder.adNum;
    }

    public static class Builder {
        private final long posId;
        private int width;
        private int height;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
