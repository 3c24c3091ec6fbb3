/*
 * Static bridge entry points that relay game requests to the app object returned by
 * CommonApp.getApp(): ad display and setup, vibration, sharing, privacy pages, game exit and the
 * enter-main-game notice. Every method except getFlavor, getPackageName and isRewardVideoLoaded
 * wraps its call in a Runnable handed to the JNI adapter's runOnUiThread, so the work runs later
 * rather than inside the caller. getApp() must already hold the app when any of them is called.
 */
package cn.selmeza.common;

import android.util.Log;

import org.json.JSONObject;

public class GameJni {
    protected static final String TAG = "game_jni";

    public static String getFlavor() {
        Log.i(TAG, " Flavor is TapTap");
        // Fixed value for this build; logged on each call.
        return "TapTap";
    }

    public static String getPackageName() {
        Log.i(TAG, " get packageName");
        // Read directly on the caller's thread.
        return CommonApp.getApp().getApplicationInfo().packageName;
    }

    public static void showRewardVideo() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().getAds().showRewardVideo();
            }
        });
    }

    public static void isRewardVideoLoaded() {
        // Runs directly on the caller's thread, unlike the show and hide calls, and hands no value
        // back to the caller.
        CommonApp.getApp().getAds().isRewardVideoLoaded();
    }

    //展示图片
    public static void showImageAd() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().getAds().showImageAd();
            }
        });
    }

    public static void showBanner() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().getAds().showBanner();
            }
        });
    }

    public static void hideBanner() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().getAds().hideBanner();
            }
        });
    }

    public static void showNativeExpress(boolean isSmall) {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isSmall is captured by the Runnable and passed on unchanged.
                CommonApp.getApp().getAds().showNativeExpress(isSmall);
            }
        });
    }

    public static void hideNativeExpress() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().getAds().hideNativeExpress();
            }
        });
    }

    public static void showInterstitial() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().getAds().showInterstitial();
            }
        });
    }

    public static void showIconAds() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GameJni showIconAds");
                CommonApp.getApp().getAds().showIconAds();
            }
        });
    }

    public static void hideIconAds() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GameJni hideIconAds");
                CommonApp.getApp().getAds().hideIconAds();
            }
        });
    }

    public static void initAds(String jsonObject) {
        Log.d(TAG, "GameJni initAds");
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the Runnable, so malformed JSON or a failure in initAds
                // is only logged under game_jni and never reaches the caller, which has already
                // returned.
                try {
                    JSONObject info = new JSONObject(jsonObject);
                    CommonApp.getApp().getAds().initAds(info);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    // call vibrate
    public static void vibrate(int milliseconds) {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // milliseconds is forwarded unchanged; nothing checks its range here.
                CommonApp.getApp().vibrate(milliseconds);
            }
        });
    }

    /**
     * url and title are captured and forwarded as given. Nothing checks them for null here.
     */
    public static void shareLink(String url, String title) {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().shareLink(url, title);
            }
        });
    }

    public static void jumpMoreGame() {
        Log.i(TAG, "Jump More Game");
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().jumpMoreGame();
            }
        });
    }

    public static void openPrivacy() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().openPrivacy();
            }
        });
    }

    public static void closePrivacy() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonApp.getApp().closePrivacy();
            }
        });
    }

    public static void onEnterMainGame() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When getApp() returns a TapTapApp, this reaches its override, which starts the
                // anti-addiction check and adds the tip overlay, so it must run after the main
                // activity exists.
                CommonApp.getApp().onEnterMainGame();
            }
        });
    }

    public static void exitGame() {
        CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same exitGame is reached from the TapTapApp tip overlay's decline button.
                CommonApp.getApp().exitGame();
            }
        });
    }
}
