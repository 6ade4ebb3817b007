// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smackx.muc;

import java.util.Collection;
import java.util.Collections;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.packet.Packet;

/**
 * A room (XEP-0045) on conference.<domain>. The local prosody makes new rooms persistent and
 * members-only, unlocked, so joining a missing room creates it with the joiner as owner. Room
 * messages are sent and received as ordinary groupchat Messages on the connection.
 */
public class MultiUserChat {
    private static final String MUC = "http://jabber.org/protocol/muc";

    private final XMPPTCPConnection connection;
    private final String room;
    private String nickname;

    public MultiUserChat(XMPPTCPConnection connection, String room) {
        this.connection = connection;
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public boolean isJoined() {
        return nickname != null;
    }

    /** Creates the room by joining it (without history) as its owner. */
    public void create(String nickname)
            throws XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException {
        DiscussionHistory none = new DiscussionHistory();
        none.setMaxStanzas(0);
        join(nickname, null, none, SmackConfiguration.getDefaultPacketReplyTimeout());
    }

    public void join(String nickname)
            throws XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException {
        join(nickname, null, null, SmackConfiguration.getDefaultPacketReplyTimeout());
    }

    /** Returns when the room sends presence for the nickname; the history arrives as groupchat Messages. */
    public void join(String nickname, String password, DiscussionHistory history, long timeout)
            throws XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException {
        String to = room + "/" + nickname;
        connection.request("<presence" + Packet.attr("to", to) + "><x xmlns='" + MUC + "'>"
                + (password == null ? "" : "<password>" + Packet.escape(password) + "</password>")
                + (history == null ? "" : history.toXML()) + "</x></presence>",
                e -> e.name.equals("presence") && to.equalsIgnoreCase(e.attr("from")), timeout);
        this.nickname = nickname;
    }

    public void leave() throws SmackException.NotConnectedException {
        if (nickname != null) {
            connection.send("<presence type='unavailable'" + Packet.attr("to", room + "/" + nickname) + "/>");
            nickname = null;
        }
    }

    public void grantMembership(Collection<String> jids)
            throws XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException {
        setAffiliation(jids, "member");
    }

    public void revokeMembership(String jid)
            throws XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException {
        setAffiliation(Collections.singleton(jid), "none");
    }

    /** One request per JID: prosody reads only the first item of an admin query. */
    private void setAffiliation(Collection<String> jids, String affiliation) throws XMPPException.XMPPErrorException {
        for (String jid : jids) {
            connection.iq("set", room, "<query xmlns='" + MUC + "#admin'><item" + Packet.attr("affiliation", affiliation)
                    + Packet.attr("jid", jid) + "/></query>");
        }
    }

    /** A mediated invitation; the invitee receives a Message of Type.invite with the reason. The flag is not used. */
    public void invite(String user, String reason, boolean flag) throws SmackException.NotConnectedException {
        connection.send("<message" + Packet.attr("id", Packet.nextID()) + Packet.attr("to", room) + "><x xmlns='" + MUC
                + "#user'><invite" + Packet.attr("to", user) + "><reason>" + Packet.escape(reason) + "</reason></invite></x></message>");
    }
}
