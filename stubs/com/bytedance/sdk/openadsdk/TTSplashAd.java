// Stand-in for the Pangle ad SDK's splash ad (the ad service is not rebuilt): a plain grey View whose time
// runs over SHOW_TIME after it is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    private static final long SHOW_TIME = 3000;
    private final View mView;
    private AdInteractionListener mListener = null;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        mView = new View(context);
        mView.setBackgroundColor(Color.GRAY);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mListener.onAdShow(v, 0);
                v.postDelayed(() -> mListener.onAdTimeOver(), SHOW_TIME);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener adListener) {
        mListener = adListener;
    }

    public View getSplashView() {
        return mView;
    }
}
