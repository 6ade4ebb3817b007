// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.Packet;

/** The empty iq result answering a ping, with the ping's id. */
public class Pong extends Packet {
    public Pong(Packet ping) {
        setPacketID(ping.getPacketID());
        setTo(ping.getFrom());
    }

    @Override
    public String toXML() {
        return "<iq type='result'" + addressXML() + "/>";
    }
}
