// Local replacement of the notepad (whiteboard) server, written from com.talroren.socket_api.WhiteboardSocket
// and whiteboard.message.*: a TLS socket server that relays a meeting's messages between its clients.
package localservers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Clients write WMessage JSON ({MessageCode, MessageData}) with no delimiter; the relay writes
 * each message as {@code <command>JSON</command>}. A client names itself with 000099 (its SIP
 * number as UserID); 000101 tells the listed users that it opened the whiteboard and answers which
 * of them are not connected; 002012 makes a meeting of the sender and the listed connected users
 * and sends each of them its id and password (102012); 001003 rejoins one. Resolution, drawings,
 * undo/redo, new board and video messages go to the other members, and the sender gets the status
 * code (the message code with a leading 1); 002013 ends the meeting for all. A dropped client is
 * announced to the others with 000122.
 */
public class WhiteboardRelay {
    private final SSLServerSocket server;
    private final Map<Long, Client> clients = new ConcurrentHashMap<>();
    private final Map<String, Meeting> meetings = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    static class Meeting {
        final String id = UUID.randomUUID().toString(), password = UUID.randomUUID().toString().substring(0, 8);
        final Set<Long> members = ConcurrentHashMap.newKeySet();
    }

    public WhiteboardRelay(SSLContext ssl, int port) throws IOException {
        server = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Client c = new Client(server.accept());
                    daemon(c::run);
                } catch (IOException e) {
                    // closed by stop(), or a failed handshake of one client
                }
            }
        });
    }

    public void stop() throws IOException {
        server.close();
        for (Client c : clients.values())
            c.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "whiteboard-relay");
        t.setDaemon(true);
        t.start();
    }

    private static Map<String, Object> status(String status) {
        return Map.of("Status", status);
    }

    class Client {
        final Socket socket;
        long userId = -1;
        volatile Meeting meeting;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String code, Object data) {
            JsonObject message = new JsonObject();
            message.addProperty("MessageCode", code);
            message.add("MessageData", gson.toJsonTree(data));
            try {
                OutputStream out = socket.getOutputStream();
                out.write(("<command>" + gson.toJson(message) + "</command>").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                JsonReader reader = new JsonReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                reader.setLenient(true);
                while (reader.peek() != JsonToken.END_DOCUMENT) {
                    JsonElement e = JsonParser.parseReader(reader);
                    if (e.isJsonObject() && e.getAsJsonObject().has("MessageCode"))
                        handle(e.getAsJsonObject().get("MessageCode").getAsString(), e.getAsJsonObject().get("MessageData"));
                }
            } catch (Exception e) {
                // the client went away or sent something that is not JSON
            }
            close();
            if (userId >= 0 && clients.remove(userId, this) && meeting != null)
                toOthers("000122", Map.of("UserID", userId));
        }

        void handle(String code, JsonElement data) {
            JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
            switch (code) {
                case "000099": {
                    userId = d.get("UserID").getAsLong();
                    Client old = clients.put(userId, this);
                    if (old != null && old != this)
                        old.close();
                    send("100099", status("OK"));
                    break;
                }
                case "003002":
                    send("103002", status("OK"));
                    break;
                case "000101": {
                    List<String> unconnected = new ArrayList<>();
                    for (JsonElement id : d.getAsJsonArray("UserIDList")) {
                        Client c = clients.get(id.getAsLong());
                        if (c == null)
                            unconnected.add(id.getAsString());
                        else
                            c.send("000101", Map.of("UserIDList", List.of(userId)));
                    }
                    send("100101", Map.of("Status", "OK", "unconnectedUserList", unconnected));
                    break;
                }
                case "002012": {
                    Meeting m = new Meeting();
                    m.members.add(userId);
                    for (JsonElement id : d.getAsJsonArray("UserIDList"))
                        if (clients.containsKey(id.getAsLong()))
                            m.members.add(id.getAsLong());
                    meetings.put(m.id, m);
                    for (long member : m.members) {
                        Client c = clients.get(member);
                        if (c == null)
                            continue;
                        c.meeting = m;
                        c.send("102012", Map.of("MeetingID", m.id, "MeetingPassword", m.password, "UserIDList", new ArrayList<>(m.members)));
                        c.send("000100", status("OK"));
                    }
                    break;
                }
                case "001003": {
                    Meeting m = meetings.get(d.has("MeetingID") ? d.get("MeetingID").getAsString() : "");
                    boolean ok = m != null && d.has("MeetingPassword") && m.password.equals(d.get("MeetingPassword").getAsString());
                    if (ok) {
                        m.members.add(userId);
                        meeting = m;
                    }
                    send("101003", status(ok ? "OK" : "Fail"));
                    if (ok)
                        send("000100", status("OK"));
                    break;
                }
                case "000123":
                case "002001":
                case "002009":
                case "002010":
                case "002011":
                case "000124":
                    toOthers(code, d);
                    send("1" + code.substring(1), status(meeting == null ? "Fail" : "OK"));
                    break;
                case "002013":
                    if (meeting != null) {
                        meetings.remove(meeting.id);
                        for (long member : meeting.members) {
                            Client c = clients.get(member);
                            if (c != null && c != this) {
                                c.meeting = null;
                                c.send("102013", status("OK"));
                            }
                        }
                        meeting = null;
                    }
                    send("102013", status("OK"));
                    break;
                default:
                    break;
            }
        }

        /** Sends the message to the other connected members of this client's meeting. */
        void toOthers(String code, Object data) {
            if (meeting != null)
                for (long member : meeting.members) {
                    Client c = clients.get(member);
                    if (c != null && c != this && c.meeting == meeting)
                        c.send(code, data);
                }
        }
    }
}
