package com.dropbox.client2.session;

/** Stand-in for the Dropbox SDK 1.x AppKeyPair. */
public final class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
