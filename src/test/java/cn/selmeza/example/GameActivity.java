// Stands in for the native game's own main activity, which hands itself and its JNI adapter to CommonApp.
package cn.selmeza.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonJniAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity implements CommonJniAdapter {
    // Each result that reached the game, as "key=value".
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        CommonApp.getApp().onMainActivityCreated(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CommonApp.getApp().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void sendResult(String key, int value) {
        System.out.println("sendResult " + key + " = " + value);
        results.add(key + "=" + value);
    }

    public String lastResult() {
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }
}
