// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

public final class SmackConfiguration {
    private static int replyTimeout = 5000;

    private SmackConfiguration() {
    }

    /** Milliseconds to wait for an answer. */
    public static int getDefaultPacketReplyTimeout() {
        return replyTimeout;
    }

    public static void setDefaultPacketReplyTimeout(int timeout) {
        replyTimeout = timeout;
    }
}
