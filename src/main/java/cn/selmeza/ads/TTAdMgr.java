package cn.selmeza.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK and hands out the TTAdNative objects that load the ads.
 */
public class TTAdMgr {
    public static void init(Context context, String appId, String appName) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build();
        TTAdSdk.init(context, config);
    }

    public static TTAdNative getNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
