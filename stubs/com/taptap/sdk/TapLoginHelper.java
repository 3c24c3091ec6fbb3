// Stand-in for TapTap's login (a sign-in service is not rebuilt): nobody is signed in, and a login attempt
// ends as cancelled.
package com.taptap.sdk;

import android.app.Activity;

public class TapLoginHelper {
    public static String clientId = null;
    private static TapLoginResultCallback mCallback = null;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Activity activity, String loginClientId, LoginSdkConfig config) {
        clientId = loginClientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        mCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        mCallback.onLoginCancel();
    }

    public static Profile getCurrentProfile() {
        return null;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public static void logout() {
    }
}
