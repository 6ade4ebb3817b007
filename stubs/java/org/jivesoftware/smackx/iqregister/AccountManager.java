// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smackx.iqregister;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.packet.Packet;

/** In-band registration (XEP-0077) on a connected stream, before or after login. */
public class AccountManager {
    private final XMPPTCPConnection connection;

    private AccountManager(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    public static AccountManager getInstance(XMPPTCPConnection connection) {
        return new AccountManager(connection);
    }

    /** An existing user name fails with the condition "conflict". */
    public void createAccount(String username, String password)
            throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException {
        connection.iq("set", connection.getServiceName(), "<query xmlns='jabber:iq:register'><username>"
                + Packet.escape(username) + "</username><password>" + Packet.escape(password) + "</password></query>");
    }
}
