// Stand-in for the Pangle ad SDK's express (banner) ad (the ad service is not rebuilt): render() gives a
// plain grey View.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final Context mContext;
    private ExpressAdInteractionListener mListener = null;

    TTNativeExpressAd(Context context) {
        mContext = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener adListener) {
        mListener = adListener;
    }

    // The stand-in shows one ad and never refreshes it.
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        View view = new View(mContext);
        view.setBackgroundColor(Color.GRAY);
        TTAdNative.post(() -> mListener.onRenderSuccess(view, 300, 75));
    }

    public void destroy() {
    }
}
