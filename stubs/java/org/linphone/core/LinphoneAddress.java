// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A SIP address: ["Display Name"] <sip:user@domain[:port][;params]>. */
public class LinphoneAddress {
    public enum TransportType { LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls }

    /**
     * A user part cannot hold a colon, so "sip:alice:secret@host" parses here with "alice" as the
     * domain and ":secret@host" among the params, unlike Linphone, whose SIP parser reads "alice"
     * as the user and "secret" as the password.
     */
    private static final Pattern SIP = Pattern.compile(
            "\\s*(?:\"?([^\"<]*?)\"?\\s*<)?(sips?):(?:([^@:;>]+)@)?([^@:;>\\s]+)(?::(\\d+))?([^>]*)>?\\s*");
    private String displayName;
    private final String scheme, userName, domain, params;
    private final int port;
    private TransportType transport;

    LinphoneAddress(String userName, String domain, String displayName) {
        this("sip", userName, domain, 0, "", displayName);
    }

    private LinphoneAddress(String scheme, String userName, String domain, int port, String params, String displayName) {
        this.scheme = scheme;
        this.userName = userName;
        this.domain = domain;
        this.port = port;
        this.params = params.replaceAll("(?i);transport=[^;]*", "");
        this.displayName = displayName;
        String p = params.toLowerCase();
        transport = p.contains("transport=tls") ? TransportType.LinphoneTransportTls
                : p.contains("transport=tcp") ? TransportType.LinphoneTransportTcp : TransportType.LinphoneTransportUdp;
    }

    static LinphoneAddress parse(String uri) throws LinphoneCoreException {
        Matcher m = uri == null ? null : SIP.matcher(uri.trim());
        if (m == null || !m.matches()) {
            throw new LinphoneCoreException("Cannot create LinphoneAddress from [" + uri + "]");
        }
        String name = m.group(1) == null || m.group(1).trim().isEmpty() ? null : m.group(1).trim();
        return new LinphoneAddress(m.group(2), m.group(3), m.group(4), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6), name);
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setTransport(TransportType type) {
        transport = type;
    }

    public String asStringUriOnly() {
        return scheme + ":" + (userName == null ? "" : userName + "@") + domain + (port > 0 ? ":" + port : "") + params
                + (transport == TransportType.LinphoneTransportTcp ? ";transport=tcp"
                : transport == TransportType.LinphoneTransportTls ? ";transport=tls" : "");
    }

    public String asString() {
        return displayName == null ? asStringUriOnly() : "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }

    @Override
    public String toString() {
        return asString();
    }
}
