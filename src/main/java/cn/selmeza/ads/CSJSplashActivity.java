/*
 * Shows one splash ad over the game and closes itself on every way out. onCreate loads the splash
 * layout and builds an ad slot from the splash_id string. It then asks the ad SDK, through
 * TTAdMgr.getNative, to load that slot within AD_TIME_OUT. A loaded ad gets its interaction
 * listener before its view goes into the container. A load error or timeout finishes the activity
 * at once.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Cold-start splash ad. It finishes, back to the game, when the ad is skipped or over, or when the
 * load fails or times out.
 */
public class CSJSplashActivity extends Activity {
    /**
     * Load limit in milliseconds, passed to loadSplashAd; the onTimeout callback below finishes
     * the activity.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Looked up before the load starts, because onSplashAdLoad adds the ad view to it.
        mSplashContainer = findViewById(R.id.splash_container);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getString(R.string.splash_id))
                .build();
        TTAdMgr.getNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("hf2017", "开屏广告加载失败 code " + code + ";msg " + message);
                finish();
            }

            @Override
            public void onTimeout() {
                Log.d("hf2017", "开屏广告加载超时");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("hf2017", "开屏广告加载成功");
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("hf2017", "开屏广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("hf2017", "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over are the only ad events that close the splash; a click
                        // or a show only logs.
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
                // Clearing first leaves the ad view as the container's only child.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }
}
