// Entry point of the local replacements of the app's servers.
package localservers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the replacements on 127.0.0.1: prosody (XMPP on 5222), the REST server (HTTPS on 443 and
 * 8443, HTTP on 8080) and the whiteboard relay (TLS on 8889), once per JVM. The ports come from the system properties
 * localservers.https, localservers.http (comma lists) and localservers.whiteboard; main() takes
 * them as name=value arguments. The TLS key is stubs/tls/server.p12 (or the file named by
 * localservers.keystore); clients trust stubs/tls/trust.p12. Both have the password below.
 */
public final class LocalServers {
    public static final String KEYSTORE_PASSWORD = "localservers";
    public static RestServer rest;
    public static WhiteboardRelay whiteboard;

    private LocalServers() {
    }

    public static synchronized void start() throws Exception {
        if (rest != null)
            return;
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("localservers.keystore", "stubs/tls/server.p12"))) {
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
        // the default provider: under Robolectric that is Conscrypt, where SunJSSE fails to start
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The XMPP server (prosody) starts here too: a sign-up creates the account's XMPP login.
        // Accounts live in memory here, so prosody starts from empty data too.
        java.io.File data = new java.io.File(System.getProperty("localservers.data", "target/prosody"));
        if (data.exists())
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(data.toPath())) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        Prosody.start(data);
        RestServer.xmppAccounts = (user, password) -> {
            if (!Prosody.register(user, password))
                throw new IllegalStateException("XMPP account " + user + " exists");
        };
        rest = new RestServer(ssl, ports("localservers.https", "443,8443"), ports("localservers.http", "8080"));
        whiteboard = new WhiteboardRelay(ssl, ports("localservers.whiteboard", "8889")[0]);
    }

    public static synchronized void stop() throws Exception {
        if (rest != null)
            rest.stop();
        if (whiteboard != null)
            whiteboard.stop();
        Prosody.stop();
        rest = null;
        whiteboard = null;
    }

    private static int[] ports(String property, String defaults) {
        return Arrays.stream(System.getProperty(property, defaults).split(",")).mapToInt(p -> Integer.parseInt(p.trim())).toArray();
    }

    /** Runs the servers until the process is stopped; arguments: name=value system properties. */
    public static void main(String[] args) throws Exception {
        for (String arg : args)
            System.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        start();
        System.out.println("local servers running on 127.0.0.1");
        Thread.currentThread().join();
    }
}
