// Stand-in for TapTap's anti-addiction kit (a real-name service is not rebuilt): startup answers later on
// the main looper with 500, the player may play; enterGame and exit are counted.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.Config;

import java.util.HashMap;

public class AntiAddictionUIKit {
    public static Config config = null;
    public static AntiAddictionUICallback callback = null;
    public static String userId = null;
    public static int enterGameCount = 0;
    public static int exitCount = 0;

    public static void init(Activity activity, Config kitConfig, AntiAddictionUICallback kitCallback) {
        config = kitConfig;
        callback = kitCallback;
    }

    public static void startup(Activity activity, String startupUserId, boolean isTapUser) {
        userId = startupUserId;
        AntiAddictionUICallback answer = callback;
        new Handler(Looper.getMainLooper()).post(() -> answer.onCallback(500, new HashMap<>()));
    }

    public static void enterGame() {
        enterGameCount++;
    }

    public static void exit() {
        exitCount++;
    }
}
