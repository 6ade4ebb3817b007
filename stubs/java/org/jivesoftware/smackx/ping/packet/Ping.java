// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.Packet;

/** XEP-0199 ping: an iq get with <ping xmlns='urn:xmpp:ping'/>. Received pings reach packet listeners as this class. */
public class Ping extends Packet {
    public Ping() {
    }

    public Ping(String to) {
        setTo(to);
    }

    @Override
    public String toXML() {
        return "<iq type='get'" + addressXML() + "><ping xmlns='urn:xmpp:ping'/></iq>";
    }
}
