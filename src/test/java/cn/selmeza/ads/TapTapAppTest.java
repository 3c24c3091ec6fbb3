/*
 * Robolectric tests of the TapTap flavor's app. They cover the SDK settings taken from string
 * resources when the main activity starts, and the anti-addiction flow that entering the main game
 * starts. setUp clears the static fields that the SDK classes record into, because these would
 * otherwise carry values from one test to the next.
 */
package cn.selmeza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.selmeza.common.GameJni;
import cn.selmeza.common.HFLocalStorage;
import cn.selmeza.example.GameActivity;
import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TapTapAppTest {
    private GameActivity activity;
    private String clientId;

    @Before
    public void setUp() {
        TTAdSdk.config = null;
        TapBootstrap.config = null;
        TapLoginHelper.clientId = null;
        AntiAddictionUIKit.config = null;
        AntiAddictionUIKit.enterGameCount = 0;
        AntiAddictionUIKit.exitCount = 0;
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        clientId = activity.getString(R.string.client_id);
    }

    private void enterMainGame() {
        GameJni.onEnterMainGame();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainActivityStartsTheSdksWithTheSettings() {
        assertEquals(activity.getString(R.string.app_id), TTAdSdk.config.appId);
        assertEquals(activity.getString(R.string.app_name), TTAdSdk.config.appName);
        assertEquals(clientId, TapBootstrap.config.clientId);
        assertEquals(activity.getString(R.string.client_token), TapBootstrap.config.clientToken);
        assertEquals(activity.getString(R.string.server_url), TapBootstrap.config.serverUrl);
        assertEquals(clientId, TapLoginHelper.clientId);
        assertEquals(clientId, AntiAddictionUIKit.config.clientId);
    }

    @Test
    public void enteringTheGameStartsAntiAddictionWithAStoredId() {
        enterMainGame();
        String userId = AntiAddictionUIKit.userId;
        // The id has the form tap_<client id>_<digits>.0_<digits> and is saved under USER_ID_KEY.
        // Entering again reuses it rather than making a new one.
        assertTrue(userId, userId.matches("tap_" + clientId + "_\\d+\\.0_\\d+"));
        assertEquals(userId, HFLocalStorage.getItem(TapTapApp.USER_ID_KEY));
        assertEquals(1, AntiAddictionUIKit.enterGameCount);
        View agree = activity.findViewById(R.id.agree_shiming_btn);
        assertFalse(agree.isShown());

        enterMainGame();
        assertEquals(userId, AntiAddictionUIKit.userId);
    }

    @Test
    public void realNameTipAgreeStartsAgainAndDisagreeExits() {
        enterMainGame();
        // Callback code 9002 shows the agree and disagree buttons. Agree hides them and starts
        // again with the stored id; disagree finishes the activity.
        AntiAddictionUIKit.callback.onCallback(9002, new HashMap<>());
        View agree = activity.findViewById(R.id.agree_shiming_btn);
        assertTrue(agree.isShown());

        // Cleared so that the assertion below proves agree sets the id again.
        AntiAddictionUIKit.userId = null;
        agree.performClick();
        assertFalse(agree.isShown());
        assertEquals(HFLocalStorage.getItem(TapTapApp.USER_ID_KEY), AntiAddictionUIKit.userId);

        activity.findViewById(R.id.disagree_shiming_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchAccountEndsTheSessionAndStartsWithANewId() throws InterruptedException {
        enterMainGame();
        String first = AntiAddictionUIKit.userId;
        // The short sleep makes the id created after the 1001 callback differ from the first. That
        // callback also ends the session once and stores the new id.
        Thread.sleep(2);
        AntiAddictionUIKit.callback.onCallback(1001, new HashMap<>());
        assertEquals(1, AntiAddictionUIKit.exitCount);
        assertNotEquals(first, AntiAddictionUIKit.userId);
        assertEquals(AntiAddictionUIKit.userId, HFLocalStorage.getItem(TapTapApp.USER_ID_KEY));
    }
}
