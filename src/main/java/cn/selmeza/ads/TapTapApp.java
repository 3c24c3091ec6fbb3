/*
 * Hosts the TapTap build's application object: it counts activity starts and stops to show a
 * second splash activity when the user returns after more than three seconds away. Once the main
 * activity exists, it sets up the ad, TapTap bootstrap, login and anti-addiction libraries in that
 * order. When the game enters its main scene, it starts the anti-addiction check with a user id
 * kept in HFLocalStorage and adds a hidden tip overlay that the anti-addiction callback can
 * reveal. The lifecycle callbacks share flags and counters with isHotStart.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonJniAdapter;
import cn.selmeza.common.HFLocalStorage;
import cn.selmeza.flavors.R;

import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.Profile;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapConfig;

import java.util.Map;

public class TapTapApp extends CommonApp {
    /**
     * Storage key for the anti-addiction user id; the three storage helpers below all use it, so a
     * stored id survives until switchUser removes it.
     */
    protected static final String USER_ID_KEY = "hf_taptap_user_id";
    /**
     * Set to this in onCreate and used by the tip overlay's decline button to call exitGame.
     */
    CommonApp _this = null;
    View antiAddictionTipView = null;

    private boolean isColdStart = true;
    /**
     * Number of activities currently between onStart and onStop; it reaches 0 when the whole app
     * goes to the background and 1 again on return.
     */
    private int activityStartNum = 0;
    /**
     * Time in milliseconds when the count last dropped to 0; stays 0 until the app is first left.
     */
    private long leaveAppTime = 0;
    private boolean hasJumpMainActivity = false; //判断是否从主界面启动。
    /**
     * Turns true only when a splash activity of either type is destroyed, and back to false as
     * soon as a hot splash is launched.
     */
    private boolean canShowHotSplashActivity = false; //判断热启动时SplashActivity是否可以被重新启动

    //生命周期监听
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counted before the check, so the first activity shown on return sees exactly 1 in
            // isHotStart.
            activityStartNum++;
            // Example: app left at 10 000 ms and returned at 12 500 ms gives 2 500, not over 3
            // 000, so no splash; returning at 14 000 ms gives 4 000 and the hot splash starts. A
            // starting CSJSplashActivity never triggers it.
            if (isHotStart() && customCondition() && canShowHotSplashActivity && !(activity instanceof CSJSplashActivity)){
                Intent intent = new Intent(activity.getApplicationContext(), CSJHotSplashActivity.class);
                activity.startActivity(intent);
                //阻止ActivityManager的重复启动onDestroy
                canShowHotSplashActivity = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The first resume ends the cold start, so the starts that happen during launch never
            // count as hot.
            if (isColdStart) {
                isColdStart = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof CSJSplashActivity) {
                activity.isFinishing();
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartNum--;
            // Only the last stop records the leave time; moving between the app's own activities
            // keeps the count above 0 and the time unchanged.
            if (activityStartNum == 0) {
                leaveAppTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Both splash types reopen the gate; the log line runs only for the cold splash.
            if (activity instanceof CSJHotSplashActivity || activity instanceof CSJSplashActivity) {
                if (!(activity instanceof CSJHotSplashActivity)) {
                    Log.d("hf2017", "TapTap 冷启动开屏广告 onDestroy");
                }
                //开屏广告销毁后,才可以继续启动CSJHotSplashActivity
                canShowHotSplashActivity = true;
            }
        }
    };
    String mUserOpenId = null;

    public long getLeaveAppTime() {
        return leaveAppTime;
    }

    public boolean isHotStart() {
        // True only on the first start after the app was fully in the background, after at least
        // one resume, and once onMainActivityCreated has run.
        return activityStartNum == 1 && !isColdStart && hasJumpMainActivity;
    }

    // 离开app时长大于3秒才展示热启动开屏
    private boolean customCondition() {
        long nowTime = System.currentTimeMillis();
        long freeTime = nowTime - getLeaveAppTime();
        // Strictly greater, so exactly 3 000 ms away does not count.
        return freeTime > 3000;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _this = this;

        this.registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
    }

    @Override
    public void onMainActivityCreated(Activity activity, CommonJniAdapter jniAdapter) {
        super.onMainActivityCreated(activity, jniAdapter);
        // hasJumpMainActivity is set after all four setups, so no hot splash can start before they
        // have run.
        initAdSdk();
        initTapSdk();
        initLoginOnly();
        initAntiAddiction();
        hasJumpMainActivity = true;
    }

    @Override
    public void onEnterMainGame() {
        super.onEnterMainGame();
        // Starts the anti-addiction check, then inflates the tip overlay; each call adds a new
        // overlay and points antiAddictionTipView at the newest one.
        antiAddictionLogin();
        setAntiAddictionTipView();
    }

    //初始化头条sdk
    public void initAdSdk() {
        String appId = getString(R.string.app_id);
        String appName = getString(com.umeng.umzid.R.string.app_name);

        TTAdMgr.init(getApplicationContext(), appId, appName);
    }

    //tap sdk初始化
    public void initTapSdk() {
        Log.d("hf2017", "初始化TapTapSdk...");

        String clientId = getString(R.string.client_id);
        String clientToken = getString(R.string.client_token);
        String serverUrl = getString(R.string.server_url);

        // Client id, token and server url come from string resources; the same client id is reused
        // by the login and anti-addiction setup below.
        TapConfig config = new TapConfig.Builder().withAppContext(this)// 传入您的 Application Context
                .withClientId(clientId)// 传入游戏的 clientId
                .withClientToken(clientToken)// 传入游戏的 clientToken
                .withServerUrl(serverUrl) //国内化规则
                .withRegionType(0) //国内化规则
                .build();
        TapBootstrap.init(mMainActivity, config);
    }

    //初始化只登陆不实名
    public void initLoginOnly() {
        Log.d("hf2017", "初始化认证登录...");

        LoginSdkConfig loginConfig = new LoginSdkConfig(
                true, // 启用横竖屏切换
                true, // 显示悬浮窗
                RegionType.CN //国内化规则
        );
        TapLoginHelper.init(mMainActivity, getString(R.string.client_id), loginConfig);


    }

    //认证登录
    private void loginOnly() {
        Log.d("hf2017", "开始认证登录...");
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                Log.d("hf2017", "认证登录成功");
                // 登录成功 执行后续逻辑
                Profile profile = TapLoginHelper.getCurrentProfile();
                mUserOpenId = profile.getOpenid();
                antiAddictionLogin();
            }

            @Override
            public void onLoginCancel() {
                Log.d("hf2017", "认证登录取消");
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                Log.d("hf2017", "认证登录失败: code " + error.getCode() + " msg:" + error.getMessage());
            }
        });
        TapLoginHelper.startTapLogin(mMainActivity, "public_profile");
    }

    //认证退出

    private void loginOnlyOut() {
        TapLoginHelper.logout();
    }


    //防成谜sdk初始化
    public void initAntiAddiction() {
        Log.d("hf2017", "初始化防成谜...");

        // Enables the switch-account button, whose callback code 1001 is handled below by
        // switchUser.
        Config config = new Config.Builder()
                .withClientId(getString(R.string.client_id))
                .showSwitchAccount(true)
                .build();
        AntiAddictionUIKit.init(mMainActivity, config, new AntiAddictionUICallback() {
            public void onCallback(int code, Map<String, Object> it) {
                // Code 500 lets play continue through enterGame, 1001 resets the user id and 9002
                // reveals the tip overlay; the other listed codes and any unknown code are only
                // logged.
                switch (code) {
                    case 500:
                        Log.d("hf2017", "玩家登录后判断可玩游戏...");
                        AntiAddictionUIKit.enterGame();
                        break;
                    case 1001:
                        Log.d("hf2017", "点击切换账号按钮");
                        switchUser();
                        break;
                    case 9002:
                        Log.d("hf2017", "实名过程中点击了关闭实名窗");
                        showAntiTip();
                        break;
                    case 1030:
                        Log.d("hf2017", "未成年玩家当前无法进行游戏");
                        break;
                    case 1050:
                        Log.d("hf2017", "时长限制");
                        break;
                    case 1000:
                        Log.d("hf2017", "防沉迷的登出");
                        break;
                    default:
                        Log.d("hf2017", "不在判断中的code");
                        break;
                }
            }
        });
    }

    private void antiAddictionLogin() {
        String userId = getStoredUserId();
        if (userId == null) {
            // Only when no id is stored: builds one from the client id, a random whole number 0 to
            // 9999 printed as a double, and the current time, e.g. tap_<clientId>_4821.0_<millis>,
            // then stores it so later calls reuse it.
            userId = "tap_" + getString(R.string.client_id) + "_" + Math.floor(Math.random() * 10000) + "_" + System.currentTimeMillis();
            setUserId(userId);
        }
        AntiAddictionUIKit.startup(mMainActivity, userId, false);
    }

    private void antiAddictionTapLoginOut() {
        AntiAddictionUIKit.exit();
    }

    /**
     * Ends the current session and drops the stored id, so antiAddictionLogin generates and stores
     * a fresh one.
     */
    private void switchUser() {
        antiAddictionTapLoginOut();
        removeUserId();
        antiAddictionLogin();
    }


    private void setUserId(String userId) {
        HFLocalStorage.setItem(USER_ID_KEY, userId);
    }


    private String getStoredUserId() {
        return HFLocalStorage.getItem(USER_ID_KEY);
    }

    private void removeUserId() {
        HFLocalStorage.removeItem(USER_ID_KEY);
    }

    private boolean checkLoginState() {
        Profile profile = TapLoginHelper.getCurrentProfile();//返回当前 TapTap 账号信息
        AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();//返回当前 TapTap 账号的 accessToken
        if (profile != null) { //判断是否登陆
            mUserOpenId = profile.getOpenid();
        }
        if (accessToken != null) { //判断认证状态
            antiAddictionLogin();
            return true;
        }

        return false;
    }

    private void showAntiTip() {
        // Requires setAntiAddictionTipView to have run, since the field starts null.
        antiAddictionTipView.setVisibility(View.VISIBLE);
    }

    private void hideAntiTip() {
        antiAddictionTipView.setVisibility(View.GONE);
    }

    private void setAntiAddictionTipView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The params fill the parent, so the overlay covers the whole content area on top of the
        // existing layout.
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        antiAddictionTipView = inflater.inflate(R.layout.view_shiming_tip, null);

        mMainActivity.addContentView(antiAddictionTipView, params);

        Button disagree_shiming_btn = antiAddictionTipView.findViewById(R.id.disagree_shiming_btn);
        Button agree_shiming_btn = antiAddictionTipView.findViewById(R.id.agree_shiming_btn);
        disagree_shiming_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                _this.exitGame();
            }
        });

        agree_shiming_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                hideAntiTip();
                // Accepting hides the overlay and restarts the anti-addiction check with the same
                // stored id.
                antiAddictionLogin();
            }
        });

        // Starts hidden; within this class only the 9002 callback code shows it.
        antiAddictionTipView.setVisibility(View.GONE);
    }

}
