package cn.selmeza.common;

/**
 * Implemented by the game's main activity. Results reach the native game through sendResult.
 */
public interface CommonJniAdapter {
    void runOnUiThread(Runnable action);

    void sendResult(String key, int value);
}
