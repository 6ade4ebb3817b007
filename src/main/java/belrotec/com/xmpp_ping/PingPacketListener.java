/*
 * Answers each received packet with a Pong built from it and sent over the connection given at
 * construction.
 */
package belrotec.com.xmpp_ping;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.packet.Pong;

/**
 Ping listener
 */
public class PingPacketListener implements PacketListener {

    private XMPPTCPConnection connection;

    public PingPacketListener(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    @Override
    public void processPacket(Packet packet) {
        if (packet == null) {
            return;
        }
		/*
		 * Create a new Pong packet and set the correct from and to attributes
		 */
        Pong pong = new Pong(packet);
        // The addresses are swapped so that the reply goes to the original sender and comes from
        // the address the ping was sent to.
        String to = packet.getFrom();
        String from = packet.getTo();
        pong.setFrom(from);
        pong.setTo(to);
        connection.sendPacket(pong);

    }
}
