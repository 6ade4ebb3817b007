package com.dropbox.client2.session;

/** Stand-in for the Dropbox SDK 1.x AccessTokenPair (OAuth 1 key and secret). */
public final class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
