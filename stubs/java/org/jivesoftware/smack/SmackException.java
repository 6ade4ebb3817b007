// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

/** Unchecked here: PingPacketListener sends without a catch while MessageUtils catches NotConnectedException. */
public class SmackException extends RuntimeException {
    public SmackException(String message) {
        super(message);
    }

    public SmackException(Throwable cause) {
        super(cause);
    }

    /** No answer within the reply timeout. */
    public static class NoResponseException extends SmackException {
        public NoResponseException() {
            super("No response from the server");
        }
    }

    public static class NotConnectedException extends SmackException {
        public NotConnectedException() {
            super("Not connected");
        }
    }
}
