// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Packet;

/** Called on the connection's listener thread, one packet after another. */
public interface PacketListener {
    void processPacket(Packet packet);
}
