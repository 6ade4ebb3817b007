package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

/**
 * Stand-in for the Dropbox SDK 1.x AndroidAuthSession, with the shrunk names the app calls (real
 * name in brackets). Dropbox can't be reached here: the "account" is a local folder, named by the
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

    /** [isLinked] */
    public boolean i() {
        return oauth2Token != null || tokenPair != null;
    }

    /** [startAuthentication]: the local account answers at once. */
    public void a(Context context) {
        String folder = context.getSharedPreferences("dropbox.account", Context.MODE_PRIVATE).getString("folder", null);
        if (folder == null) folder = System.getProperty("dropbox.folder");
        authResult = folder == null ? null : "local:" + folder;
    }

    /** [authenticationSuccessful] */
    public boolean a() {
        return authResult != null;
    }

    /** [finishAuthentication] */
    public void b() throws IllegalStateException {
        if (authResult == null) throw new IllegalStateException("Authentication was not successful");
        oauth2Token = authResult;
        authResult = null;
    }

    /** [unlink] */
    public void c() {
        oauth2Token = null;
        tokenPair = null;
    }

    /** [setOAuth2AccessToken] */
    public void a(String accessToken) {
        oauth2Token = accessToken;
    }

    /** [setAccessTokenPair] */
    public void a(AccessTokenPair pair) {
        tokenPair = pair;
    }

    /** [getOAuth2AccessToken] */
    public String f() {
        return oauth2Token;
    }

    /** [getAccessTokenPair] */
    public AccessTokenPair e() {
        return tokenPair;
    }
}
