package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GoogleAuthUtil. No network: an account set on this device
 * (see GoogleApiClient.deviceSetting) gets the token "ya29.local." + account; any other is refused.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || !accountName.equals(GoogleApiClient.deviceSetting(context, "account")))
            throw new GoogleAuthException("BadUsername");
        return "ya29.local." + accountName;
    }
}
