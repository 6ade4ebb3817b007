// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack;

/** Where to connect: host (resolved by the normal resolver), port, and the XMPP domain. */
public class ConnectionConfiguration {
    private final String host;
    private final int port;
    private final String serviceName;

    public ConnectionConfiguration(String host, int port, String serviceName) {
        this.host = host;
        this.port = port;
        this.serviceName = serviceName;
    }

    /** Connects to the domain itself on 5222. */
    public ConnectionConfiguration(String serviceName) {
        this(serviceName, 5222, serviceName);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getServiceName() {
        return serviceName;
    }
}
