// Stand-in for the Pangle ad SDK's TTAdConstant (the ad service is not rebuilt).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { CUSTOMIZE_SCENES }
}
