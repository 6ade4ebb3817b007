// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.XmlElement;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * An XMPP client stream over plain TCP: connect() opens the stream, login() authenticates with SASL
 * PLAIN, binds the resource and sends the initial presence; after that a reader thread hands
 * messages and pings to the packet listeners (on one listener thread) and answers to waiting
 * requests. Before login, requests (in-band registration) are read on the calling thread.
 */
public class XMPPTCPConnection {
    private static final String STREAM_NS = "http://etherx.jabber.org/streams";

    private final ConnectionConfiguration config;
    private final Map<PacketListener, PacketFilter> listeners = new ConcurrentHashMap<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<Waiter> waiters = new CopyOnWriteArrayList<>();
    private long replyTimeout = SmackConfiguration.getDefaultPacketReplyTimeout();
    private Socket socket;
    private InputStream in;
    private Writer writer;
    private XMLStreamReader parser;
    private XmlElement features;
    private Thread reader;
    private ExecutorService dispatcher;
    private volatile boolean connected;
    private volatile boolean authenticated;
    private volatile boolean closing;
    private String user;

    private static final class Waiter {
        final Predicate<XmlElement> match;
        final BlockingQueue<XmlElement> answer = new ArrayBlockingQueue<>(1);

        Waiter(Predicate<XmlElement> match) {
            this.match = match;
        }
    }

    public XMPPTCPConnection(ConnectionConfiguration config) {
        this.config = config;
    }

    public XMPPTCPConnection(String serviceName) {
        this(new ConnectionConfiguration(serviceName));
    }

    public String getServiceName() {
        return config.getServiceName();
    }

    public String getHost() {
        return config.getHost();
    }

    public int getPort() {
        return config.getPort();
    }

    /** The full JID after login, e.g. "1001@main.example/phone"; null before. */
    public String getUser() {
        return user;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public long getPacketReplyTimeout() {
        return replyTimeout;
    }

    public void setPacketReplyTimeout(long timeout) {
        replyTimeout = timeout;
    }

    /** Opens the socket and the stream; may be called again after the connection closed. */
    public synchronized void connect() throws SmackException, IOException, XMPPException {
        if (connected) {
            return;
        }
        closing = false;
        socket = new Socket();
        // The stream stays plain TCP even when the server offers STARTTLS; Smack by default
        // negotiates TLS when the server offers it.
        socket.connect(new InetSocketAddress(config.getHost(), config.getPort()), (int) Math.max(replyTimeout, 5000));
        socket.setSoTimeout((int) replyTimeout);
        in = socket.getInputStream();
        writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        try {
            openStream();
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
        connected = true;
    }

    /** Writes the stream header and reads the server's features, on a fresh parser. */
    private void openStream() throws IOException {
        write("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='" + STREAM_NS
                + "' version='1.0'" + Packet.attr("to", config.getServiceName()) + ">");
        try {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            parser = factory.createXMLStreamReader(in, "UTF-8");
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
        features = readElement();
        if (features == null || !features.name.equals("features")) {
            throw new IOException("No stream features");
        }
    }

    /** The next child of the stream, or null at the end of the stream. */
    private XmlElement readElement() throws IOException {
        try {
            while (true) {
                int event = parser.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    if (parser.getLocalName().equals("stream") && STREAM_NS.equals(parser.getNamespaceURI())) {
                        continue;
                    }
                    return readTree();
                }
                if (event == XMLStreamConstants.END_ELEMENT || event == XMLStreamConstants.END_DOCUMENT) {
                    return null;
                }
            }
        } catch (XMLStreamException e) {
            if (e.getNestedException() instanceof IOException) {
                throw (IOException) e.getNestedException();
            }
            throw new IOException(e);
        }
    }

    private XmlElement readTree() throws XMLStreamException {
        XmlElement e = new XmlElement(parser.getLocalName(), parser.getNamespaceURI());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            e.attributes.put(parser.getAttributeLocalName(i), parser.getAttributeValue(i));
        }
        while (true) {
            int event = parser.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                e.children.add(readTree());
            } else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
                e.text.append(parser.getText());
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                return e;
            }
        }
    }

    public void login(String username, String password) throws XMPPException, SmackException, IOException {
        login(username, password, "Smack");
    }

    /**
     * SASL PLAIN, stream restart, resource binding, session, then the initial presence. Add packet
     * listeners before: stored offline messages follow the presence at once. A wrong password
     * throws XMPPErrorException "not-authorized" and leaves the stream open for another try.
     */
    public synchronized void login(String username, String password, String resource) throws XMPPException, SmackException, IOException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        // Only SASL PLAIN is tried, whatever mechanisms the features list; Smack chooses among
        // several mechanisms and prefers stronger ones over PLAIN.
        String plain = "\0" + username + "\0" + password;
        XmlElement answer = request("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                + Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8)) + "</auth>",
                e -> e.name.equals("success") || e.name.equals("failure"), replyTimeout);
        if (answer.name.equals("failure")) {
            throw new XMPPException.XMPPErrorException(answer.children.isEmpty() ? "not-authorized" : answer.children.get(0).name);
        }
        openStream();
        XmlElement bound = iq("set", null, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>"
                + Packet.escape(resource) + "</resource></bind>");
        user = bound.child("bind", null).child("jid", null).text.toString();
        XmlElement session = features.child("session", "urn:ietf:params:xml:ns:xmpp-session");
        if (session != null && session.child("optional", null) == null) {
            iq("set", null, "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
        }
        socket.setSoTimeout(0);
        authenticated = true;
        dispatcher = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "xmpp-listeners " + user);
            t.setDaemon(true);
            return t;
        });
        reader = new Thread(this::readLoop, "xmpp-reader " + user);
        reader.setDaemon(true);
        reader.start();
        // No roster is requested before this presence; Smack loads the roster at login by default.
        send("<presence/>");
    }

    private void readLoop() {
        Exception failure = null;
        try {
            XmlElement e;
            while ((e = readElement()) != null) {
                if (e.name.equals("error") && STREAM_NS.equals(e.namespace)) {
                    // e.g. "conflict" when another login takes the same resource
                    throw new IOException("Stream error: " + (e.children.isEmpty() ? "" : e.children.get(0).name));
                }
                for (Waiter w : waiters) {
                    if (w.match.test(e)) {
                        waiters.remove(w);
                        w.answer.offer(e);
                    }
                }
                Packet packet = toPacket(e);
                if (packet != null) {
                    for (Map.Entry<PacketListener, PacketFilter> l : listeners.entrySet()) {
                        if (l.getValue().accept(packet)) {
                            dispatcher.execute(() -> l.getKey().processPacket(packet));
                        }
                    }
                }
            }
        } catch (Exception e) {
            failure = e;
        }
        // Nothing reconnects after a failure here; in Smack the reconnection manager, on by
        // default, retries after connectionClosedOnError.
        shutdown(closing ? null : failure != null ? failure : new IOException("Stream closed by the server"));
    }

    private static Packet toPacket(XmlElement e) {
        if (e.name.equals("message")) {
            return Message.parse(e);
        }
        if (e.name.equals("iq") && "get".equals(e.attr("type")) && e.child("ping", "urn:xmpp:ping") != null) {
            Ping ping = new Ping(e.attr("to"));
            ping.setPacketID(e.attr("id"));
            ping.setFrom(e.attr("from"));
            return ping;
        }
        return null;
    }

    private synchronized void write(String xml) throws IOException {
        writer.write(xml);
        writer.flush();
    }

    /** Sends raw XML (used by the MUC and registration stand-ins). */
    public void send(String xml) throws SmackException.NotConnectedException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        try {
            write(xml);
        } catch (IOException e) {
            shutdown(e);
            throw new SmackException.NotConnectedException();
        }
    }

    public void sendPacket(Packet packet) throws SmackException.NotConnectedException {
        send(packet.toXML());
    }

    /**
     * Sends xml and returns the first element that matches, within timeout ms. An error answer throws
     * XMPPErrorException, none throws NoResponseException.
     */
    public XmlElement request(String xml, Predicate<XmlElement> match, long timeout) throws XMPPException.XMPPErrorException {
        XmlElement answer = null;
        if (reader == null || !reader.isAlive()) {
            send(xml);
            try {
                long end = System.currentTimeMillis() + timeout;
                while (answer == null && System.currentTimeMillis() < end) {
                    XmlElement e = readElement();
                    if (e == null) {
                        throw new IOException("Stream closed by the server");
                    }
                    answer = match.test(e) ? e : null;
                }
            } catch (SocketTimeoutException e) {
                shutdown(e);
            } catch (IOException e) {
                shutdown(e);
                throw new SmackException.NotConnectedException();
            }
        } else {
            Waiter w = new Waiter(match);
            waiters.add(w);
            try {
                send(xml);
                answer = w.answer.poll(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                waiters.remove(w);
            }
            if (answer == null && !connected) {
                throw new SmackException.NotConnectedException();
            }
        }
        if (answer == null) {
            throw new SmackException.NoResponseException();
        }
        if (answer.errorCondition() != null) {
            throw new XMPPException.XMPPErrorException(answer.errorCondition());
        }
        return answer;
    }

    /** An iq of type get or set whose child is childXml; returns the result iq. */
    public XmlElement iq(String type, String to, String childXml) throws XMPPException.XMPPErrorException {
        String id = Packet.nextID();
        return request("<iq" + Packet.attr("type", type) + Packet.attr("id", id) + Packet.attr("to", to) + ">" + childXml + "</iq>",
                e -> e.name.equals("iq") && id.equals(e.attr("id")), replyTimeout);
    }

    public void addPacketListener(PacketListener listener, PacketFilter filter) {
        listeners.put(listener, filter == null ? p -> true : filter);
    }

    public void removePacketListener(PacketListener listener) {
        listeners.remove(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Says goodbye and closes; connectionClosed() follows. */
    public void disconnect() {
        if (!connected) {
            return;
        }
        closing = true;
        try {
            write((authenticated ? "<presence type='unavailable'/>" : "") + "</stream:stream>");
        } catch (IOException ignored) {
        }
        shutdown(null);
    }

    private void shutdown(Exception failure) {
        synchronized (waiters) {
            if (!connected) {
                return;
            }
            connected = false;
            authenticated = false;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (dispatcher != null) {
            dispatcher.shutdown();
        }
        reader = null;
        for (ConnectionListener l : connectionListeners) {
            if (failure == null) {
                l.connectionClosed();
            } else {
                l.connectionClosedOnError(failure);
            }
        }
    }
}
