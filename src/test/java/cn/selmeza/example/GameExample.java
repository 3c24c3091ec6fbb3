package cn.selmeza.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import cn.selmeza.common.GameJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Calls GameJni as the native game does, and prints each call with what came back: its return value,
 * the results sent to the game, the activity it opened and the app's log. Run it with
 * mvn -B test -Dtest=GameExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private GameActivity mActivity;

    private void call(String name, Runnable call) {
        System.out.println("> GameJni." + name);
        int before = mActivity.results.size();
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  results " + mActivity.results.subList(before, mActivity.results.size()));
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        if (started != null) {
            System.out.println("  opened " + started.getComponent().getShortClassName());
        }
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The player grants the ad SDK's permissions.
        shadowOf(mActivity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        call("getFlavor()", () -> System.out.println("  returned " + GameJni.getFlavor()));
        call("getPackageName()", () -> System.out.println("  returned " + GameJni.getPackageName()));
        call("initAds(...)", () -> GameJni.initAds("{\"nativeExpressIdBanner\":\"901\",\"rewardId\":\"902\","
                + "\"interstitialId\":\"903\",\"nativeExpressIdPop\":\"904\"}"));
        call("isRewardVideoLoaded()", GameJni::isRewardVideoLoaded);
        call("showRewardVideo()", GameJni::showRewardVideo);
        call("showBanner()", GameJni::showBanner);
        call("hideBanner()", GameJni::hideBanner);
        call("showInterstitial()", GameJni::showInterstitial);
        call("showNativeExpress(true)", () -> GameJni.showNativeExpress(true));
        call("onEnterMainGame()", GameJni::onEnterMainGame);
    }
}
