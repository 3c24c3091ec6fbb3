package cn.selmeza.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String items kept in the app's SharedPreferences, so that they outlast a restart.
 */
public class HFLocalStorage {
    private static final String PREFS_NAME = "hf_local_storage";

    private static SharedPreferences getPrefs() {
        return CommonApp.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setItem(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    // null when the key was never set or was removed
    public static String getItem(String key) {
        return getPrefs().getString(key, null);
    }

    public static void removeItem(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
