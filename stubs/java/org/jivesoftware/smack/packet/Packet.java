// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack.packet;

import java.util.concurrent.atomic.AtomicLong;

/** A stanza: id, from, to, and its XML. */
public abstract class Packet {
    private static final AtomicLong ids = new AtomicLong();

    private String packetID = nextID();
    private String from;
    private String to;

    public static String nextID() {
        return "p" + ids.incrementAndGet();
    }

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public abstract String toXML();

    /** The id, to and from attributes, each with a leading space. */
    protected String addressXML() {
        return attr("id", packetID) + attr("to", to) + attr("from", from);
    }

    public static String attr(String name, String value) {
        return value == null ? "" : " " + name + "='" + escape(value) + "'";
    }

    public static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '\'': b.append("&apos;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
