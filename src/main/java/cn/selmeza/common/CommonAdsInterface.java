/*
 * Holds the ad ids read from the game's JSON config, and forwards results to the native game
 * through CommonApp's JNI adapter. Each show and hide call here only logs, so any ad type that a
 * subclass does not override does nothing.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * Base of the flavor's ad manager. Each ad call only logs here; the flavor overrides those it has.
 * A missing id stays null, which turns that ad type off.
 */
public class CommonAdsInterface {
    protected static final String TAG = "hf2017";
    protected Activity mActivity;
    protected String mNativeExpressIdBanner = null;
    protected String mRewardId = null;
    protected String mInterstitialId = null;
    protected String mNativeExpressIdPop = null;

    public CommonAdsInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * optString with a null fallback leaves an absent key null. A key that is present but empty
     * stays an empty string, not null.
     */
    public void initAds(JSONObject jsonConfig) {
        mNativeExpressIdBanner = jsonConfig.optString("nativeExpressIdBanner", null);
        mRewardId = jsonConfig.optString("rewardId", null);
        mInterstitialId = jsonConfig.optString("interstitialId", null);
        mNativeExpressIdPop = jsonConfig.optString("nativeExpressIdPop", null);
    }

    public void sendResult(String key, int value) {
        // onMainActivityCreated must have run, because getJniAdapter returns null until then.
        CommonApp.getApp().getJniAdapter().sendResult(key, value);
    }

    public void showBanner() {
        Log.d(TAG, "CommonAdsInterface showBanner");
    }

    public void hideBanner() {
        Log.d(TAG, "CommonAdsInterface hideBanner");
    }

    public void showInterstitial() {
        Log.d(TAG, "CommonAdsInterface showInterstitial");
    }

    /**
     * The base version sends no result, so a caller waiting for isLoaded hears nothing.
     */
    public void isRewardVideoLoaded() {
        Log.d(TAG, "CommonAdsInterface isRewardVideoLoaded");
    }

    public void showRewardVideo() {
        Log.d(TAG, "CommonAdsInterface showRewardVideo");
    }

    public void showNativeExpress(boolean isRepeat) {
        Log.d(TAG, "CommonAdsInterface showNativeExpress " + isRepeat);
    }

    public void hideNativeExpress() {
        Log.d(TAG, "CommonAdsInterface hideNativeExpress");
    }

    public void showImageAd() {
        Log.d(TAG, "CommonAdsInterface showImageAd");
    }

    public void showIconAds() {
        Log.d(TAG, "CommonAdsInterface showIconAds");
    }

    public void hideIconAds() {
        Log.d(TAG, "CommonAdsInterface hideIconAds");
    }
}
