/*
 * Robolectric tests that drive the ad manager through GameJni as the native game would. They check
 * which ad loads are requested, which results reach GameActivity, and which activities open. Loads
 * are seen through the static TTAdNative.slots list and the last listener in TTAdNative.listener.
 * Some tests use these to deliver load, cache, show and close callbacks by hand in a chosen order;
 * others let the main looper deliver the queued callbacks.
 */
package cn.selmeza.ads;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.selmeza.common.GameJni;
import cn.selmeza.example.GameActivity;
import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMgrTest {
    /**
     * All four ad ids; initAds is expected to request them in the order banner, reward, inter,
     * pop.
     */
    private static final String IDS = "{\"nativeExpressIdBanner\":\"banner\",\"rewardId\":\"reward\","
            + "\"interstitialId\":\"inter\",\"nativeExpressIdPop\":\"pop\"}";
    private ActivityController<GameActivity> game;
    private GameActivity activity;

    @Before
    public void setUp() {
        // slots is static and would carry entries into the next test, so it is emptied before each
        // one.
        TTAdNative.slots.clear();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        activity = game.get();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, which is where the load callbacks
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> requested() {
        List<String> codeIds = new ArrayList<>();
        for (AdSlot slot : TTAdNative.slots) {
            codeIds.add(slot.codeId);
        }
        return codeIds;
    }

    private String nextStartedClass() {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void initAdsRequestsEachAdAndOpensTheColdSplash() {
        // Both permissions are granted up front, so initAds makes no request and opens the cold
        // splash at once.
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        GameJni.initAds(IDS);
        idle();
        assertEquals(Arrays.asList("banner", "reward", "inter", "pop"), requested());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(CSJSplashActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void malformedJsonLeavesTheAdsUninitialised() {
        // The JSON is cut off, so no ad id is set; the reward call then reports -2, and nothing is
        // loaded or asked for.
        GameJni.initAds("{\"rewardId\":");
        GameJni.showRewardVideo();
        idle();
        assertTrue(requested().isEmpty());
        assertEquals("isReward=-2", activity.lastResult());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aMissingIdLeavesItsAdTypeOff() {
        // Only the reward id is given, so the other show calls must neither request a load nor
        // reveal the banner container.
        GameJni.initAds("{\"rewardId\":\"reward\"}");
        idle();
        GameJni.showBanner();
        GameJni.showInterstitial();
        GameJni.showNativeExpress(true);
        idle();
        assertEquals(Arrays.asList("reward"), requested());
        assertFalse(activity.findViewById(R.id.template_banner_container).isShown());
    }

    @Test
    public void rewardVideoLoadsPlaysThroughAndLoadsAgain() {
        GameJni.initAds(IDS);
        GameJni.isRewardVideoLoaded();
        // The result is -1 before idle, because the load callback is still queued, and 0 once the
        // looper has delivered it.
        assertEquals("isLoaded=-1", activity.lastResult());
        idle();
        GameJni.isRewardVideoLoaded();
        assertEquals("isLoaded=0", activity.lastResult());

        GameJni.showRewardVideo();
        idle();
        assertEquals("isReward=0", activity.lastResult());
        // A completed reward video is followed by one more reward load, which is the fifth slot.
        assertEquals(Arrays.asList("banner", "reward", "inter", "pop", "reward"), requested());
        GameJni.isRewardVideoLoaded();
        assertEquals("isLoaded=0", activity.lastResult());
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        GameJni.initAds("{\"rewardId\":\"reward\"}");
        TTRewardVideoAd ad = new TTRewardVideoAd();
        ((TTAdNative.RewardVideoAdListener) TTAdNative.listener).onRewardVideoAdLoad(ad);
        GameJni.showRewardVideo();
        // The player closes the video before it completes.
        ad.listener.onAdShow();
        ad.listener.onAdClose();
        // Closing without completion reports isReward=-1; the second slot is the reload that
        // follows the close.
        assertEquals("isReward=-1", activity.lastResult());
        assertEquals(2, TTAdNative.slots.size());
    }

    @Test
    public void rewardVideoShownBeforeItsCachedCallbackIsNotKeptAgain() {
        GameJni.initAds("{\"rewardId\":\"reward\"}");
        TTAdNative.RewardVideoAdListener loader = (TTAdNative.RewardVideoAdListener) TTAdNative.listener;
        TTRewardVideoAd ad = new TTRewardVideoAd();
        loader.onRewardVideoAdLoad(ad);
        GameJni.showRewardVideo();
        // The cached callback arrives after the ad was shown. It must not mark that spent ad as
        // ready, so after the close isLoaded stays -1 while the reload is pending.
        loader.onRewardVideoCached(ad);
        ad.listener.onAdClose();
        assertEquals(2, TTAdNative.slots.size());
        GameJni.isRewardVideoLoaded();
        assertEquals("isLoaded=-1", activity.lastResult());
    }

    @Test
    public void rewardVideoWithNothingLoadedRequestsAgainOnlyAfterAnError() {
        // An empty id is still requested once. The first show finds nothing and reports -2 without
        // a new slot; after idling, a second show adds the second slot.
        GameJni.initAds("{\"rewardId\":\"\"}");
        GameJni.showRewardVideo();
        assertEquals("isReward=-2", activity.lastResult());
        assertEquals(1, TTAdNative.slots.size());
        idle();
        GameJni.showRewardVideo();
        assertEquals("isReward=-2", activity.lastResult());
        assertEquals(2, TTAdNative.slots.size());
    }

    @Test
    public void bannerShowsHidesAndLoadsANewOne() {
        GameJni.initAds(IDS);
        idle();
        GameJni.showBanner();
        idle();
        FrameLayout container = activity.findViewById(R.id.template_banner_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).isShown());

        GameJni.hideBanner();
        assertFalse(container.isShown());

        GameJni.showBanner();
        idle();
        // Showing again after a hide requests a fresh banner, the fifth slot, and shows it.
        assertEquals(Arrays.asList("banner", "reward", "inter", "pop", "banner"), requested());
        assertTrue(container.getChildAt(0).isShown());
    }

    @Test
    public void interstitialAndPopShowAndLoadTheNextAfterClosing() {
        GameJni.initAds(IDS);
        idle();
        GameJni.showInterstitial();
        GameJni.showNativeExpress(true);
        idle();
        // Each show is followed by one new load of its own type, inter and then pop.
        assertEquals(Arrays.asList("banner", "reward", "inter", "pop", "inter", "pop"), requested());
    }

    // The ad is shown between its load and its cached callback; the ad loaded after it closes is kept.
    private static void assertShownAdGivesWayToTheNextAd(String ids, Runnable show) {
        GameJni.initAds(ids);
        TTAdNative.FullScreenVideoAdListener loader = (TTAdNative.FullScreenVideoAdListener) TTAdNative.listener;
        TTFullScreenVideoAd shown = new TTFullScreenVideoAd();
        loader.onFullScreenVideoAdLoad(shown);
        show.run();
        // The cached callback for the ad already on screen comes late. A non-null listener on next
        // proves that the ad loaded after the close still received its interaction listener.
        loader.onFullScreenVideoCached(shown);
        shown.listener.onAdClose();
        TTFullScreenVideoAd next = new TTFullScreenVideoAd();
        loader.onFullScreenVideoAdLoad(next);
        assertNotNull(next.listener);
    }

    @Test
    public void interstitialShownBeforeItsCachedCallbackGivesWayToTheNextAd() {
        assertShownAdGivesWayToTheNextAd("{\"interstitialId\":\"inter\"}", GameJni::showInterstitial);
    }

    @Test
    public void popShownBeforeItsCachedCallbackGivesWayToTheNextAd() {
        assertShownAdGivesWayToTheNextAd("{\"nativeExpressIdPop\":\"pop\"}", () -> GameJni.showNativeExpress(true));
    }

    @Test
    public void coldSplashShowsTheAdAndFinishesWhenItIsOver() {
        CSJSplashActivity splash = Robolectric.buildActivity(CSJSplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.splash_id), TTAdNative.slots.get(0).codeId);
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertTrue(container.getChildAt(0).isShown());
        assertFalse(splash.isFinishing());
        // The ad stays until three seconds of looper time pass, the same span as AD_TIME_OUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void coldSplashFinishesAtOnceOnALoadError() {
        // Only create() runs, and the error goes by hand to the last splash listener.
        CSJSplashActivity splash = Robolectric.buildActivity(CSJSplashActivity.class).create().get();
        ((TTAdNative.SplashAdListener) TTAdNative.listener).onError(-1, "no ad");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void hotSplashOpensOnlyAfterMoreThanThreeSecondsAway() throws InterruptedException {
        // A full cold splash lifecycle runs first, and returning to the game straight afterwards
        // opens nothing.
        Robolectric.buildActivity(CSJSplashActivity.class).setup().pause().stop().destroy();
        game.pause().stop().restart().resume();
        assertNull(nextStartedClass());

        game.pause().stop();
        // A real 3.1 s sleep puts the time away past three seconds, so the restart opens the hot
        // splash.
        Thread.sleep(3100);
        game.restart();
        assertEquals(CSJHotSplashActivity.class.getName(), nextStartedClass());
    }
}
