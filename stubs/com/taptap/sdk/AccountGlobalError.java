// Stand-in for TapTap login's AccountGlobalError (a sign-in service is not rebuilt).
package com.taptap.sdk;

public class AccountGlobalError {
    public int getCode() {
        return 0;
    }

    public String getMessage() {
        return null;
    }
}
