package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 Session: only the active session and its token. The
 * {@code facebook.Facebook} wrapper sets it on login and clears it when no one is logged in.
 */
public class Session {
    private static Session active;
    private final String accessToken;

    public Session(String accessToken) {
        this.accessToken = accessToken;
    }

    public static Session getActiveSession() {
        return active;
    }

    public static void setActiveSession(Session session) {
        active = session;
    }

    public final String getAccessToken() {
        return accessToken;
    }
}
