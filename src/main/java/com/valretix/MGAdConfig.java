package com.valretix;

/**
 * What the app gives ValreTixAdSDK.init: its app key, the init callback, the user id, and
 * whether to run the integration check.
 */
public class MGAdConfig {
    private String appKey;
    private String userId;
    private boolean check;
    private ValreTixAdSDK.InitCallback initCallback;

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return check;
    }

    public ValreTixAdSDK.InitCallback getInitCallback() {
        return initCallback;
    }

    public static class Builder {
        private final MGAdConfig config = new MGAdConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setInitCallback(ValreTixAdSDK.InitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        /** Check mode: checks how each ad platform is integrated and shows what each block does. */
        public Builder check() {
            config.check = true;
            return this;
        }

        public MGAdConfig build() {
            return config;
        }
    }
}
