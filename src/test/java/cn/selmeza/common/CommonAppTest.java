/*
 * Robolectric tests of the CommonApp services reached through GameJni. They cover the flavor and
 * package name, vibration, sharing, the more-game link, the privacy page, exit, and the permission
 * check that initAds makes before the splash opens. Each test builds a fresh GameActivity, which
 * registers itself with CommonApp as the main activity.
 */
package cn.selmeza.common;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.selmeza.ads.CSJSplashActivity;
import cn.selmeza.example.GameActivity;
import cn.selmeza.flavors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CommonAppTest {
    private GameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private String nextStartedClass() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void flavorAndPackageName() {
        assertEquals("TapTap", GameJni.getFlavor());
        assertEquals("cn.selmeza.flavors", GameJni.getPackageName());
    }

    @Test
    public void vibrate() {
        // The duration reaches the Vibrator unchanged, in milliseconds.
        GameJni.vibrate(200);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void shareLinkOpensAChooserWithTheLinkAndTitle() {
        GameJni.shareLink("https://example.com/game", "Play");
        // The chooser wraps the ACTION_SEND intent. The title goes to both the chooser and
        // EXTRA_SUBJECT, and the link goes to EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Play", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Play", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void jumpMoreGameViewsTheMoreGameUrl() {
        GameJni.jumpMoreGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.more_game_url), intent.getDataString());
    }

    @Test
    public void privacyOpensClosesAndOpensTheSameViewAgain() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        GameJni.openPrivacy();
        WebView web = activity.findViewById(R.id.privacy_web);
        assertEquals(activity.getString(R.string.privacy_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
        GameJni.closePrivacy();
        assertEquals(View.GONE, web.getVisibility());
        GameJni.openPrivacy();
        assertTrue(web.isShown());
        // Opening twice adds only one child to the content view, which proves the same privacy
        // view is reused.
        assertEquals(children + 1, content.getChildCount());
    }

    @Test
    public void exitGameFinishesAndKillsTheProcess() {
        GameJni.exitGame();
        assertTrue(activity.isFinishing());
        // Robolectric records the process kill instead of carrying it out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void missingPermissionsAreRequestedAndTheAnswerReachesTheCallback() {
        // No permissions are granted here, so even an empty ad config triggers a request for both
        // permissions, in PERMISSIONS order.
        GameJni.initAds("{}");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The system's permission dialog opens, and the splash waits for the answer.
        assertEquals(activity.getPackageManager().getPermissionControllerPackageName(),
                shadowOf(activity).getNextStartedActivity().getPackage());
        // The dialog's intent was taken off the queue above, so null here means the splash has not
        // opened yet.
        assertNull(nextStartedClass());

        // One denied permission still opens the splash; the answer only has to reach the callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(CSJSplashActivity.class.getName(), nextStartedClass());

        // Asked again within the cool-down: no new request, the splash opens at once.
        GameJni.initAds("{}");
        // The stored request time is within 48 hours, so no new request is made and the earlier
        // one stays last.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(CSJSplashActivity.class.getName(), nextStartedClass());
    }
}
