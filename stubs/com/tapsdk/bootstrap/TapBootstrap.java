// Stand-in for TapTap's TapBootstrap (a sign-in service is not rebuilt): keeps the config it was started with.
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {
    public static TapConfig config = null;

    public static void init(Activity activity, TapConfig tapConfig) {
        config = tapConfig;
    }
}
