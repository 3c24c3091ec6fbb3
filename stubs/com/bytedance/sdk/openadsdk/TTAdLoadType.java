// Stand-in for the Pangle ad SDK's TTAdLoadType (the ad service is not rebuilt).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { LOAD }
