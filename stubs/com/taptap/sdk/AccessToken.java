// Stand-in for TapTap login's AccessToken (a sign-in service is not rebuilt): nobody is signed in, so none exists.
package com.taptap.sdk;

public class AccessToken {
}
