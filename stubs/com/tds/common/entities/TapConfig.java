// Stand-in for TapTap's TapConfig (a sign-in service is not rebuilt): the settings that TapBootstrap starts with.
package com.tds.common.entities;

import android.content.Context;

public class TapConfig {
    public String clientId = null;
    public String clientToken = null;
    public String serverUrl = null;

    public static class Builder {
        private final TapConfig mConfig = new TapConfig();

        public Builder withAppContext(Context context) {
            return this;
        }

        public Builder withClientId(String clientId) {
            mConfig.clientId = clientId;
            return this;
        }

        public Builder withClientToken(String clientToken) {
            mConfig.clientToken = clientToken;
            return this;
        }

        public Builder withServerUrl(String serverUrl) {
            mConfig.serverUrl = serverUrl;
            return this;
        }

        public Builder withRegionType(int regionType) {
            return this;
        }

        public TapConfig build() {
            return mConfig;
        }
    }
}
