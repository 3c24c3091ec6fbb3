// Stand-in for TapTap login's Profile (a sign-in service is not rebuilt): nobody is signed in, so none exists.
package com.taptap.sdk;

public class Profile {
    public String getOpenid() {
        return null;
    }
}
