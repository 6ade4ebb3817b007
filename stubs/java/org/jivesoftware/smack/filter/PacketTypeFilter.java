// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

/** Accepts packets of a class, e.g. new PacketTypeFilter(Message.class). */
public class PacketTypeFilter implements PacketFilter {
    private final Class<? extends Packet> type;

    public PacketTypeFilter(Class<? extends Packet> type) {
        this.type = type;
    }

    @Override
    public boolean accept(Packet packet) {
        return type.isInstance(packet);
    }
}
