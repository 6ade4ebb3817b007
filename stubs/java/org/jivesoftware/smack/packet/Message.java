// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack.packet;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message with the app's own type, subtype, sender name, body type and named fields.
 *
 * On the wire it is an ordinary stanza that prosody relays: type "groupchat" for groupchat and for
 * anything sent to a room (a JID on a "conference." domain), "chat" for chat, "normal" otherwise;
 * the app's values ride in {@code <x xmlns='urn:local:app-message' type subtype sender bodytype>}
 * with one {@code <f n='name'>value</f>} per field, and a body-type "body" message also carries its
 * content as {@code <body>} (so rooms keep it in their history). On receipt the app's type and
 * fields come back as they were sent. The setBody* family fills the fields under the names of the
 * broadcast extras the app reads (content, chatId, msgId, isRequest, deviceId, notiName, from, ...).
 * Received extras: "delayTime" from a delay stamp; a room invite becomes Type.invite with fields
 * "reason" (the JSON the inviter gave) and "inviter".
 */
public class Message extends Packet {
    public static final String NAMESPACE = "urn:local:app-message";

    public enum Type {
        normal, chat, groupchat, headline, error, notification, wakeup, wakeupResponse, invite;

        /** Unknown or null names give normal. */
        public static Type fromString(String name) {
            try {
                return valueOf(name);
            } catch (Exception e) {
                return normal;
            }
        }
    }

    public enum BodyType {
        body, rebody, readbody;

        /** Unknown or null names give null. */
        public static BodyType fromString(String name) {
            try {
                return valueOf(name);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static class SubType {
        public static final String notification = "notification";

        /** Gives the constant itself for "notification", so callers may compare with ==. */
        public static String fromString(String name) {
            return notification.equals(name) ? notification : name;
        }
    }

    private Type type = Type.normal;
    private String subType;
    private String senderName;
    private String bodyType;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public Message() {
    }

    public Message(String to, Type type) {
        setTo(to);
        this.type = type;
    }

    /** typeString travels as the field "push" (the mood code of an Emotion). */
    public Message(String to, Type type, String typeString) {
        this(to, type);
        fields.put("push", typeString);
    }

    public Message(String to, Type type, String subType, String senderName) {
        this(to, type);
        this.subType = subType;
        this.senderName = senderName;
    }

    public Message(String to, Type type, String subType, String typeString, String senderName) {
        this(to, type, subType, senderName);
        fields.put("push", typeString);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    /** The sender name given when sending; for a received groupchat without one, the nickname. */
    public String getSenderName() {
        return senderName;
    }

    public BodyType getBodyType() {
        return BodyType.fromString(bodyType);
    }

    /** The content field (or the plain body of a message from another client). */
    public String getBody() {
        return fields.get("content");
    }

    public String getField(String name) {
        return fields.get(name);
    }

    /** Every field by name; the names are those of the broadcast extras. */
    public Map<String, String> getFields() {
        return Collections.unmodifiableMap(fields);
    }

    /** element is "body", "rebody" or "readbody". */
    public void setBody(String element, String content, String chatId, String msgId, boolean isRequest, String deviceId) {
        bodyType = element;
        put("content", content, "chatId", chatId, "msgId", msgId, "isRequest", String.valueOf(isRequest), "deviceId", deviceId);
    }

    public void setBodyImageOriginUploadSuccess(String from, String remoteAddress, String notiName, String imgLink) {
        put("from", from, "remoteAddress", remoteAddress, "notiName", notiName, "imgLink", imgLink);
    }

    public void setBodyAddNewMembers(String sips, String names, String notiName) {
        put("sips", sips, "names", names, "notiName", notiName);
    }

    public void setBodyRemoveMember(String sip, String name, String notiName) {
        put("sip", sip, "name", name, "notiName", notiName);
    }

    public void setBodyTypingStatus(String from, String typist, String status, String notiName) {
        put("from", from, "typist", typist, "status", status, "notiName", notiName);
    }

    public void setBodyGroupDelete(String groupAddress, String msgId) {
        put("GroupAddress", groupAddress, "msgId", msgId, "notiName", "GroupDelete");
    }

    public void setBodyLeaveGroup(String push) {
        put("push", push, "notiName", "LeaveGroup");
    }

    public void setBodyChangeGroupName(String chatId, String groupName, boolean isRequest) {
        put("chatId", chatId, "groupName", groupName, "isRequest", String.valueOf(isRequest));
    }

    /** The mood code itself comes from the constructor's typeString ("push"). */
    public void setBodyEmotion(String msgId, String recv, String toggle, String notiName) {
        put("msgId", msgId, "recv", recv, "toggle", toggle, "notiName", notiName);
    }

    public void setBodyUpdateMessage(String msgId, String type, String updated, String notiName) {
        put("msgId", msgId, "type", type, "updated", updated, "notiName", notiName);
    }

    public void setBodyGroupCall(String roomOwner, String roomName, String roomMemberName, String address, String notiName) {
        put("room_owner", roomOwner, "room_name", roomName, "room_member_name", roomMemberName, "address", address, "notiName", notiName);
    }

    private void put(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public String toXML() {
        String to = getTo();
        boolean room = to != null && to.substring(to.indexOf('@') + 1).startsWith("conference.");
        String wire = type == Type.groupchat || room ? "groupchat" : type == Type.chat ? "chat" : "normal";
        StringBuilder b = new StringBuilder("<message type='" + wire + "'" + addressXML() + ">");
        String content = fields.get("content");
        if ("body".equals(bodyType) && content != null && !content.isEmpty()) {
            b.append("<body>").append(escape(content)).append("</body>");
        }
        b.append("<x xmlns='" + NAMESPACE + "'").append(attr("type", type.name())).append(attr("subtype", subType))
                .append(attr("sender", senderName)).append(attr("bodytype", bodyType)).append('>');
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getValue() != null) {
                b.append("<f").append(attr("n", f.getKey())).append('>').append(escape(f.getValue())).append("</f>");
            }
        }
        return b.append("</x></message>").toString();
    }

    /** Decodes a received message stanza; null for one that carries nothing for the app (e.g. a room subject). */
    public static Message parse(XmlElement e) {
        Message m = new Message();
        m.setPacketID(e.attr("id"));
        m.setFrom(e.attr("from"));
        m.setTo(e.attr("to"));
        String wire = e.attr("type");
        XmlElement x = e.child("x", NAMESPACE);
        XmlElement user = e.child("x", "http://jabber.org/protocol/muc#user");
        XmlElement invite = user == null ? null : user.child("invite", null);
        XmlElement body = e.child("body", null);
        if ("error".equals(wire)) {
            m.type = Type.error;
        } else if (x != null) {
            m.type = Type.fromString(x.attr("type"));
            m.subType = SubType.fromString(x.attr("subtype"));
            m.senderName = x.attr("sender");
            m.bodyType = x.attr("bodytype");
            for (XmlElement f : x.children) {
                m.fields.put(f.attr("n"), f.text.toString());
            }
        } else if (invite != null) {
            m.type = Type.invite;
            XmlElement reason = invite.child("reason", null);
            m.put("reason", reason == null ? "" : reason.text.toString(), "inviter", invite.attr("from"));
        } else if (body != null) {
            m.type = Type.fromString(wire == null ? "normal" : wire);
            m.bodyType = "body";
            m.fields.put("content", body.text.toString());
        } else {
            return null;
        }
        String from = m.getFrom();
        if (m.senderName == null && "groupchat".equals(wire) && from != null && from.indexOf('/') > 0) {
            m.senderName = from.substring(from.indexOf('/') + 1);
        }
        XmlElement delay = e.child("delay", "urn:xmpp:delay");
        if (delay != null && delay.attr("stamp") != null) {
            // whole seconds, as the app parses it: "2024-05-01T10:00:00.123456Z" gives "2024-05-01T10:00:00Z"
            m.fields.put("delayTime", delay.attr("stamp").replaceFirst("\\.\\d+", ""));
        }
        return m;
    }
}
