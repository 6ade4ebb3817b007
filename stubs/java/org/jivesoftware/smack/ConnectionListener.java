// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

/** Told when the stream ends: by disconnect() or by a failure. Called on the thread that closed it or saw it fail. */
public interface ConnectionListener {
    void connectionClosed();

    void connectionClosedOnError(Exception e);
}
