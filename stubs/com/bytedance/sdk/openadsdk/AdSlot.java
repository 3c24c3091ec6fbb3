// Stand-in for the Pangle ad SDK's AdSlot (the ad service is not rebuilt): what a load asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId = null;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
