// Stand-in for TapTap login's RegionType (a sign-in service is not rebuilt).
package com.taptap.sdk;

public enum RegionType { CN }
