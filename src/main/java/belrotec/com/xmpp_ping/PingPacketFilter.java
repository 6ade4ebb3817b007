/*
 * Lets through only packets that are Smack Ping instances, so a listener registered with it sees
 * only pings.
 */
package belrotec.com.xmpp_ping;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.packet.Ping;

public class PingPacketFilter implements PacketFilter {

    public PingPacketFilter() {
    }

    @Override
    public boolean accept(Packet packet) {
        return (packet instanceof Ping);
    }
}
