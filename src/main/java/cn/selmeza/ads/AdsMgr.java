package cn.selmeza.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.selmeza.common.CommonAdsInterface;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.PermissionInterface;
import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.json.JSONObject;

public class AdsMgr extends CommonAdsInterface {

    public static AdsMgr _this;
    private boolean mSdkInited = false;
    private TTAdNative mRewardAdNative = null;
    private TTRewardVideoAd mRewardAd = null;
    private TTRewardVideoAd mShownRewardAd = null;
    private boolean mIsRewardVideoLoaded = false;
    private boolean mRewardVideoLoadedError = false;
    private boolean mRewardVideoCompleted = false;

    /**
     * Both the already-granted or cool-down path and the result path open the splash activity. The
     * waiting path only logs.
     */
    public void requestPermissions() {
        CommonApp.getApp().checkAndRequestPermissions(mActivity, new PermissionInterface() {
            @Override
            public void onWaitPermissionsResult() {
                Log.d("hf2017", "权限获取中...");
            }

            @Override
            public void onAlreadyGetAllPermissionsOrInColdTime() {
                Log.d("hf2017", "冷却中或已获取所有权限...");

                showSplashAd();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                Log.d("hf2017", "权限获取完成...");
                showSplashAd();
            }
        });
    }

    public void showSplashAd() {
        Intent intent = new Intent(mActivity, CSJSplashActivity.class);
        mActivity.startActivity(intent);
    }

    public AdsMgr(Activity activity) {
        super(activity);
        Log.d("hf2017", "实例化TapTap AdsMgr类...");
        // The listeners reach the manager through this static field, so callbacks always act on
        // the most recently constructed instance.
        _this = this;
    }

    /**
     * Ad loading starts right away and does not wait for the permission result. The permission
     * flow separately launches the splash screen.
     */
    @Override
    public void initAds(JSONObject jsonConfig) {
        Log.d("hf2017", "初始化广告参数...");
        super.initAds(jsonConfig);
        requestPermissions();

        realInitAds();
    }

    /**
     * The banner goes first so that its view exists in the activity before anything else is shown.
     * Each ad type skips itself when its id is null.
     */
    public void realInitAds() {
        // 初始化模板Banner
        initExpressBanner();
        // 初始化激励视频
        initRewardVideoAd();
        // 初始化插屏广告
        initInterstitialAd();
        // 初始化原生Express广告
        initExpressNativeAd();
    }

    /**
     * A kept ad is re-rendered directly. Otherwise a new load runs, and onNativeExpressAdLoad
     * shows it only if mBannerNeedShow is still true by then.
     */
    @Override
    public void showBanner() {
        super.showBanner();

        Log.d("hf2017", "展示模板Banner");

        if (mNativeExpressIdBanner == null) {
            return;
        }

        mBannerNeedShow = true;
        if(mExpressBannerAd != null) {
            mExpressBannerView.setVisibility(View.VISIBLE);
            mExpressBannerAd.render();
        } else {
            // Gets a TTAdNative again before loading, because loadExpressBannerAd uses
            // mExpressBannerNative.
            initExpressBannerConfig();
            loadExpressBannerAd();
        }
    }

    /**
     * Destroying the ad here is what makes the next showBanner request a fresh one rather than
     * re-rendering.
     */
    @Override
    public void hideBanner() {
        super.hideBanner();

        Log.d("hf2017", "隐藏模板Banner");
        if (mNativeExpressIdBanner == null) {
            return;
        }

        if(mExpressBannerAd != null) {
            mExpressBannerAd.destroy();
            mExpressBannerAd = null;
            mExpressBannerView.setVisibility(View.GONE);
        }

        mBannerNeedShow = false;
    }

    /**
     * Same slot rule as the reward video: the ad is cleared as soon as it is shown, and the next
     * load starts from onAdClose. With no ad and no recorded error, a load is assumed pending and
     * nothing is requested.
     */
    @Override
    public void showInterstitial() {
        super.showInterstitial();
        Log.d("hf2017", "展示插屏广告 -- showInterstitial");

        if(mInterstitialAd == null){
            if(mInterstitialError) {
                loadInterstitialAd();
            }
            return;
        }

        mInterstitialAd.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        mShownInterstitialAd = mInterstitialAd;
        mInterstitialAd = null;
    }

    /**
     * Reports 0 when a reward ad is ready and -1 otherwise.
     */
    @Override
    public void isRewardVideoLoaded() {
        sendResult("isLoaded", mIsRewardVideoLoaded? 0:-1);
    }

    /**
     * Showing hands the ad to the SDK and clears mRewardAd at once, so that loadAd's non-null
     * guard lets the reload from onAdClose go through. mRewardVideoCompleted restarts at false for
     * each showing and is then set by onVideoComplete, onRewardVerify or onRewardArrived. Reports
     * -2 when nothing is ready. A new request starts only after a recorded load error; otherwise a
     * request may still be pending and none is added.
     */
    @Override
    public void showRewardVideo() {
        if(mRewardAd != null && mIsRewardVideoLoaded) {
            Log.d("hf2017", "有激励视频，直接展示...");
            mRewardAd.showRewardVideoAd(mActivity);
            mShownRewardAd = mRewardAd;
            mRewardAd = null;
            mIsRewardVideoLoaded = false;
            mRewardVideoCompleted = false;
        } else {
            Log.d("hf2017", "无激励视频...");
            if(mRewardVideoLoadedError) {
                mRewardAd = null;
                mRewardVideoLoadedError = false;
                initRewardVideoAd();
            }
            sendResult("isReward", -2);
        }
    }

    /**
     * With no pop id, this returns before the superclass is told about the call.
     */
    @Override
    public void showNativeExpress(boolean isRepeat) {
        Log.d("hf2017", "showNativeExpress --------------------");

        if(mNativeExpressIdPop == null) {
            return;
        }

        super.showNativeExpress(isRepeat);
        if(mExpressNativeAd == null) {
            Log.d("hf2017", "Express广告未加载好");
            if(mExpressLoadError) {
                loadExpressNativeAd();
            }
            return;
        }

        mExpressNativeAd.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        mShownExpressNativeAd = mExpressNativeAd;
        mExpressNativeAd = null;
    }

    @Override
    public void hideNativeExpress() {
        if(mNativeExpressIdPop == null) {
            return ;
        }

        super.hideNativeExpress();
    }

    // *************************************************************
    // 模板Banner广告
    private RelativeLayout mExpressBannerLayout = null;// 展示banner的布局
    private View mExpressBannerView = null;// banner的view
    private TTAdNative mExpressBannerNative = null;// TTAdNative对象，用于加载广告
    private FrameLayout mExpressBannerContainer = null;// banner广告的容器
    private TTAdDislike mExpressBannerDislike = null;// 用于关闭banner广告
    private TTNativeExpressAd mExpressBannerAd = null;// 广告view
    private boolean mBannerNeedShow = false;// 当前是否需要展示banner
    // banner加载成功时的时间戳
    private long startTime = 0;
    // 初始化banner广告
    private void initExpressBanner() {
        Log.d("hf2017", "初始化模板Banner");
        //将广告添加到视图
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mExpressBannerView = ((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.express_banner, null);
        mActivity.addContentView(mExpressBannerView, bParams);
        mExpressBannerContainer = mExpressBannerView.findViewById(R.id.template_banner_container);
        mExpressBannerView.setVisibility(View.GONE);

        initExpressBannerConfig();
        loadExpressBannerAd();
    }
    private void initExpressBannerConfig() {
        if(mNativeExpressIdBanner == null) {
            return;
        }

        // 用getApplicationContext获取TTAdNative对象,防止内存泄漏
        mExpressBannerNative = TTAdMgr.getNative(mActivity.getApplicationContext());
    }
    /**
     * 请求模板Banner广告
     */
    private void loadExpressBannerAd() {
        Log.d("hf2017", "请求模板Banner广告");
        if(mNativeExpressIdBanner == null) {
            return;
        }

        //移除之前的banner广告
        mExpressBannerContainer.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mNativeExpressIdBanner) //广告槽位id
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(300, 75) //期望模板广告view的size
                .build();

        mExpressBannerNative.loadBannerExpressAd(adSlot, expressBannerListener);

    }
    private TTAdNative.NativeExpressAdListener expressBannerListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("hf2017", "模板banner加载失败! code " + code + ";msg " + message);
            mExpressBannerContainer.removeAllViews();
            mExpressBannerView.setVisibility(View.GONE);

        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }

            // A later load can arrive while an earlier ad is held, and the earlier one is
            // destroyed before it is replaced.
            if(mExpressBannerAd != null) {
                mExpressBannerAd.destroy();
            }

            mExpressBannerAd = ads.get(0);
            // 30 * 1000 = 30000 ms between automatic refreshes.
            mExpressBannerAd.setSlideIntervalTime(30 * 1000);// 30s一次刷新
            bindExpressBannerListener(mExpressBannerAd);

            startTime = System.currentTimeMillis();

            Log.d("hf2017", "模板banner加载成功");

            if(mBannerNeedShow) {
                mExpressBannerView.setVisibility(View.VISIBLE);
                mExpressBannerAd.render();
            }
        }
    };
    private void bindExpressBannerListener(TTNativeExpressAd bannerAd) {
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("hf2017", "模板banner被点击了");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("hf2017", "模板banner展示成功");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("hf2017", "模板banner渲染失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("hf2017", "模板banner渲染成功");
                mExpressBannerContainer.removeAllViews();
                mExpressBannerContainer.addView(view);
            }
        });
    }
    // *************************************************************


    // *************************************************************
    // 插屏广告
    private TTAdNative mInterstitialNative = null;
    private TTFullScreenVideoAd mInterstitialAd = null;
    private TTFullScreenVideoAd mShownInterstitialAd = null;
    private boolean mInterstitialError = false;

    private void initInterstitialAd() {
        if(mInterstitialId == null) {
            return;
        }

        Log.d("hf2017", "初始化插屏广告...");
        mInterstitialNative = TTAdMgr.getNative(mActivity.getApplicationContext());
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        Log.d("hf2017", "加载插屏广告...");
        // Clearing the error flag before the request means further show calls during this load do
        // not start duplicate requests.
        mInterstitialError = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mInterstitialId) //广告id
                .setAdLoadType(TTAdLoadType.LOAD) //推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();
        mInterstitialNative.loadFullScreenVideoAd(adSlot, mInterstitialAdListener);
    }
    private TTAdNative.FullScreenVideoAdListener mInterstitialAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            Log.d("hf2017", "插屏广告加载失败");
            mInterstitialError = true;
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.d("hf2017", "插屏广告加载成功");
            cacheInterstitialAd(ad);
            mInterstitialError = false;
        }
        @Override
        public void onFullScreenVideoCached() {

        }
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.d("hf2017", "插屏广告缓存成功");
            cacheInterstitialAd(ad);
        }

    };
    /**
     * Load and cached callbacks both land here, and only the first ad is kept until it is shown. An
     * ad already shown is not kept again when its cached callback comes late.
     */
    private void cacheInterstitialAd(TTFullScreenVideoAd ad) {
        if(mInterstitialAd != null || ad == mShownInterstitialAd) return;
        mInterstitialAd = ad;
        mInterstitialAd.setFullScreenVideoAdInteractionListener(mInterstitialLifeListener);
    }
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mInterstitialLifeListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d("hf2017", "插屏广告展示成功");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("hf2017", "插屏广告被点击");
        }

        // Each close reloads, so a fresh interstitial is requested only after the previous one has
        // been used.
        @Override
        public void onAdClose() {
            Log.d("hf2017", "插屏广告关闭");
            _this.loadInterstitialAd();
        }

        @Override
        public void onVideoComplete() {
            Log.d("hf2017", "插屏广告播放完成");
        }

        @Override
        public void onSkippedVideo() {
            Log.d("hf2017", "插屏广告点击跳过");
        }
    };
    // *************************************************************

    // *************************************************************
    // 激励视频广告
    private void initRewardVideoAd() {
        Log.d("hf2017", "初始化激励视频");
        if(mRewardId == null) {
            return;
        }

        // 获取TTAdNative实例
        mRewardAdNative = TTAdMgr.getNative(mActivity.getApplicationContext());
        loadAd(mRewardId);
    }
    /**
     * Keeps at most one reward ad. While one is held, no request is made, so repeated calls cannot
     * stack loads. The guard checks mRewardId even though the request uses codeId.
     */
    private void loadAd(String codeId) {
        if(mRewardId == null) {
            return ;
        }

        if(mRewardAd != null) {
            return;
        }

        //创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD) //推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();

        // 加载广告
        mRewardAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }
    private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

        // The error flag is what lets the next showRewardVideo retry the load.
        @Override
        public void onError(int code, String message) {
            Log.d("hf2017", "激励视频加载出错 --> code:" + code + ";msg:" + message);

            mRewardVideoLoadedError = true;
            mIsRewardVideoLoaded = false;
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.d("hf2017", "激励视频加载完成");

            mIsRewardVideoLoaded = true;
            mRewardVideoLoadedError = false;
            cacheRewardAd(ad);
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.d("hf2017", "激励视频信息与素材缓存完成");
            if(ad == mShownRewardAd) {
                return;
            }

            mIsRewardVideoLoaded = true;
            mRewardVideoLoadedError = false;
            cacheRewardAd(ad);
        }
    };

    /**
     * Both the load and the cached callbacks may deliver an ad for one request. The first ad kept
     * wins, so the interaction listener is bound once. An ad already shown is dropped by the cached
     * callback before it gets here.
     */
    private void cacheRewardAd(TTRewardVideoAd ad) {
        if(mRewardAd != null) {
            return;
        }
        mRewardAd = ad;
        mRewardAd.setRewardAdInteractionListener(rewardAdLifeListener);
    }

    // 激励视频的生命周期执行监听器
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdLifeListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        /**
         * 激励视频广告页展示
         */
        @Override
        public void onAdShow() {
            Log.d("hf2017", "激励视频展示成功!");

        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("hf2017", "点击了激励视频!");

        }

        /**
         * 激励视频广告页关闭
         */
        @Override
        public void onAdClose() {
            Log.d("hf2017", "激励视频整体关闭!" );

            // 每次展示完后重新加载
            _this.sendResult("isReward", mRewardVideoCompleted? 0 : -1);
            _this.initRewardVideoAd();


        }

        /**
         * 激励视频播放完成
         */
        @Override
        public void onVideoComplete() {
            Log.d("hf2017", "激励视频播放完成!");
            mRewardVideoCompleted = true;
        }

        /**
         * 激励视频广告页出错
         */
        @Override
        public void onVideoError() {
            Log.d("hf2017", "激励视频播展示时出错!");

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            mRewardVideoCompleted = true;
        }

        @Override
        public void onSkippedVideo() {
            Log.d("hf2017", "激励视频播点击跳过!" );

        }
        @Override
        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
            Log.d("hf2017", "激励视频播满足奖励条件!");
            mRewardVideoCompleted = true;
        }
    };
    // *************************************************************

    // *************************************************************
    // 模板新原生广告
    private TTAdNative mExpressNative = null;
    private TTFullScreenVideoAd mExpressNativeAd = null;
    private TTFullScreenVideoAd mShownExpressNativeAd = null;
    private boolean mExpressLoadError = false;

    private void initExpressNativeAd() {
        Log.d("hf2017", "初始化原生Express广告...");
        if(mNativeExpressIdPop == null) {
            return;
        }

        loadExpressNativeAd();
    }

    /**
     * A TTAdNative is fetched again on every load, so this can run before initExpressNativeAd has
     * set anything up.
     */
    private void loadExpressNativeAd() {
        Log.d("hf2017", "加载原生Express广告...");
        mExpressLoadError = false;
        mExpressNative = TTAdMgr.getNative(mActivity.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mNativeExpressIdPop) //广告id
                .setAdLoadType(TTAdLoadType.LOAD) //推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();
        mExpressNative.loadFullScreenVideoAd(adSlot, mExpressNativeAdListener);
    }

    private TTAdNative.FullScreenVideoAdListener mExpressNativeAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            Log.d("hf2017", "Express广告加载失败" + msg);
            mExpressLoadError = true;
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.d("hf2017", "Express广告加载成功");

            mExpressLoadError = false;
            cacheExpressNativeAd(ad);
        }
        @Override
        public void onFullScreenVideoCached() {

        }
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.d("hf2017", "Express广告缓存成功");
            cacheExpressNativeAd(ad);
        }

    };

    /**
     * Same first-wins rule as the interstitial: an ad is replaced only after showNativeExpress
     * clears it, and an ad already shown is not kept again.
     */
    private void cacheExpressNativeAd(TTFullScreenVideoAd ad) {
        Log.d("hf2017", "Express广告赋值");
        if(mExpressNativeAd != null || ad == mShownExpressNativeAd) return;
        mExpressNativeAd = ad;
        mExpressNativeAd.setFullScreenVideoAdInteractionListener(mExpressNativeLifeListener);
    }

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mExpressNativeLifeListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d("hf2017", "Express广告展示成功");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("hf2017", "Express广告被点击");
        }

        // Reloads after each close, as the interstitial does.
        @Override
        public void onAdClose() {
            Log.d("hf2017", "Express广告关闭");
            _this.loadExpressNativeAd();
        }

        @Override
        public void onVideoComplete() {
            Log.d("hf2017", "Express广告播放完成");
        }

        @Override
        public void onSkippedVideo() {
            Log.d("hf2017", "Express广告点击跳过");
        }
    };
    // *************************************************************
}
