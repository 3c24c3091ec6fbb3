// Stand-in for the Pangle ad SDK's ad loader (the ad service is not rebuilt): a load answers later on
// the main looper with one ad, or with onError when the slot's code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    // Every slot that a load was given, in order, and the listener of the last load.
    public static final List<AdSlot> slots = new ArrayList<>();
    public static Object listener = null;
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void load(AdSlot adSlot, CommonListener adListener, Runnable onLoad) {
        slots.add(adSlot);
        listener = adListener;
        post(() -> {
            if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                adListener.onError(-1, "empty code id");
            } else {
                onLoad.run();
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener adListener) {
        load(adSlot, adListener, () -> adListener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(mContext))));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener adListener) {
        load(adSlot, adListener, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            adListener.onFullScreenVideoAdLoad(ad);
            adListener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener adListener) {
        load(adSlot, adListener, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            adListener.onRewardVideoAdLoad(ad);
            adListener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener adListener, int timeout) {
        load(adSlot, adListener, () -> adListener.onSplashAdLoad(new TTSplashAd(mContext)));
    }
}
