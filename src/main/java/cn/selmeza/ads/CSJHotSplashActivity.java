package cn.selmeza.ads;

/**
 * The same splash ad, opened by TapTapApp when the game comes back from the background.
 */
public class CSJHotSplashActivity extends CSJSplashActivity {
}
