// Stand-in for TapTap anti-addiction's Config (a real-name service is not rebuilt).
package com.tapsdk.antiaddiction;

public class Config {
    public String clientId = null;

    public static class Builder {
        private final Config mConfig = new Config();

        public Builder withClientId(String clientId) {
            mConfig.clientId = clientId;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            return this;
        }

        public Config build() {
            return mConfig;
        }
    }
}
