/*
 * Holds the process-wide state that other classes reach through the static getApp. onCreate
 * publishes the instance. onMainActivityCreated must run next, because the share, more-game,
 * privacy and exit calls all act on mMainActivity, and the ad manager is built only there. The
 * permission check stores its request time in HFLocalStorage and keeps the caller's
 * PermissionInterface. This lets the later system answer, which the main activity passes back,
 * reach the same caller.
 */
package cn.selmeza.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.selmeza.ads.AdsMgr;
import cn.selmeza.flavors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application of every flavor. The game's main activity hands itself and its JNI adapter over
 * in onMainActivityCreated; GameJni reaches the app, the adapter and the ad manager through here.
 */
public class CommonApp extends Application {
    protected static final String TAG = "hf2017";
    // 广告sdk需要的运行时权限
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int PERMISSIONS_REQUEST_CODE = 1024;
    private static final String PERMISSIONS_TIME_KEY = "hf_permissions_request_time";
    // 48小时内不重复请求权限
    private static final long PERMISSIONS_COLD_TIME = 48 * 60 * 60 * 1000L;

    /**
     * Set in onCreate, so getApp returns null before the Application has been created.
     */
    private static CommonApp mApp = null;
    protected Activity mMainActivity = null;
    private CommonJniAdapter mJniAdapter = null;
    private CommonAdsInterface mAds = null;
    private PermissionInterface mPermissionInterface = null;
    private View mPrivacyView = null;

    public static CommonApp getApp() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }

    public void onMainActivityCreated(Activity activity, CommonJniAdapter jniAdapter) {
        mMainActivity = activity;
        mJniAdapter = jniAdapter;
        // A new AdsMgr is built for each main activity, so recreating that activity replaces what
        // getAds returns.
        mAds = new AdsMgr(activity);
    }

    public CommonJniAdapter getJniAdapter() {
        return mJniAdapter;
    }

    public CommonAdsInterface getAds() {
        return mAds;
    }

    public void onEnterMainGame() {
        Log.d(TAG, "进入主游戏");
    }

    public void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public void shareLink(String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        mMainActivity.startActivity(Intent.createChooser(intent, title));
    }

    public void jumpMoreGame() {
        Uri uri = Uri.parse(getString(R.string.more_game_url));
        mMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void openPrivacy() {
        if (mPrivacyView == null) {
            // The view is inflated, added over the content and given its URL only once; later
            // calls only make the same view visible again.
            mPrivacyView = LayoutInflater.from(mMainActivity).inflate(R.layout.view_privacy, null);
            mMainActivity.addContentView(mPrivacyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WebView webView = mPrivacyView.findViewById(R.id.privacy_web);
            webView.loadUrl(getString(R.string.privacy_url));
        }
        mPrivacyView.setVisibility(View.VISIBLE);
    }

    public void closePrivacy() {
        if (mPrivacyView != null) {
            mPrivacyView.setVisibility(View.GONE);
        }
    }

    public void exitGame() {
        // Finishing comes first, so the activity starts closing before killProcess ends the whole
        // process.
        mMainActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Asks for the missing permissions at most once in PERMISSIONS_COLD_TIME. The answer comes
     * back through onRequestPermissionsResult, which the main activity hands on.
     */
    public void checkAndRequestPermissions(Activity activity, PermissionInterface permissionInterface) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }

        String lastTime = HFLocalStorage.getItem(PERMISSIONS_TIME_KEY);
        long now = System.currentTimeMillis();
        // No request is made when nothing is missing, or when the last request was under 48 h
        // (172,800,000 ms) ago. For example, a request 10 h ago gives 36,000,000 < 172,800,000, so
        // the caller gets onAlreadyGetAllPermissionsOrInColdTime even with permissions still
        // missing.
        if (missing.isEmpty() || (lastTime != null && now - Long.parseLong(lastTime) < PERMISSIONS_COLD_TIME)) {
            permissionInterface.onAlreadyGetAllPermissionsOrInColdTime();
            return;
        }

        mPermissionInterface = permissionInterface;
        // The time is stored before the dialog opens, so every request counts toward the cool-down
        // whatever the player answers.
        HFLocalStorage.setItem(PERMISSIONS_TIME_KEY, String.valueOf(now));
        activity.requestPermissions(missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        permissionInterface.onWaitPermissionsResult();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers for another request code, or with no request made, are dropped. The interface
        // stays set after it is used.
        if (requestCode == PERMISSIONS_REQUEST_CODE && mPermissionInterface != null) {
            mPermissionInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
