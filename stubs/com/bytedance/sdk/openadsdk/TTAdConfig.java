// Stand-in for the Pangle ad SDK's TTAdConfig (the ad service is not rebuilt): the app's id and name.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId = null;
    public String appName = null;

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
