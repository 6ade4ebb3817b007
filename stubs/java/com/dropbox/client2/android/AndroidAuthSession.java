package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

/**
 * Stand-in for the Dropbox SDK 1.x AndroidAuthSession. Dropbox can't be reached here: the "account" is a local folder, named by the
 * preferences file "dropbox.account" key "folder", else the system property "dropbox.folder".
 * Authentication succeeds when it is set; the OAuth 2 token is "local:" + that folder.
 */
public class AndroidAuthSession {
    private final AppKeyPair appKeyPair;
    private String oauth2Token;
    private AccessTokenPair tokenPair;
    private String authResult;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public boolean isLinked() {
        return oauth2Token != null || tokenPair != null;
    }

    /** The local account answers at once. */
    public void startAuthentication(Context context) {
        String folder = context.getSharedPreferences("dropbox.account", Context.MODE_PRIVATE).getString("folder", null);
        if (folder == null) folder = System.getProperty("dropbox.folder");
        authResult = folder == null ? null : "local:" + folder;
    }

    public boolean authenticationSuccessful() {
        return authResult != null;
    }

    public void finishAuthentication() throws IllegalStateException {
        if (authResult == null) throw new IllegalStateException("Authentication was not successful");
        oauth2Token = authResult;
        authResult = null;
    }

    public void unlink() {
        oauth2Token = null;
        tokenPair = null;
    }

    public void setOAuth2AccessToken(String accessToken) {
        oauth2Token = accessToken;
    }

    public void setAccessTokenPair(AccessTokenPair pair) {
        tokenPair = pair;
    }

    public String getOAuth2AccessToken() {
        return oauth2Token;
    }

    public AccessTokenPair getAccessTokenPair() {
        return tokenPair;
    }
}
