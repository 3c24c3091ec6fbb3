// Stand-in for TapTap anti-addiction's callback (a real-name service is not rebuilt).
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extras);
}
