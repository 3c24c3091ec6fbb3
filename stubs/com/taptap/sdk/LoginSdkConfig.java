// Stand-in for TapTap login's LoginSdkConfig (a sign-in service is not rebuilt).
package com.taptap.sdk;

public class LoginSdkConfig {
    public LoginSdkConfig(boolean roundCorner, boolean showFloat, RegionType regionType) {
    }
}
