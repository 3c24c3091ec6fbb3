// Stand-in for the Pangle ad SDK's TTAdDislike (the ad service is not rebuilt): only its type is used.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
}
