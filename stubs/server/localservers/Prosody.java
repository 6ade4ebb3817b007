// Starts the local XMPP server that the Smack stand-in (stubs/java/org/jivesoftware) talks to.
package localservers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smackx.iqregister.AccountManager;

/**
 * Runs Debian's prosody with stubs/prosody/prosody.cfg.lua (or the file named by the system
 * property "prosody.config") as a child process: XMPP for main.example with rooms on
 * conference.main.example, plain c2s on 127.0.0.1:5222. Data, pid and log go to the given directory.
 */
public final class Prosody {
    public static final String DOMAIN = "main.example";
    public static final int PORT = 5222;
    private static Process process;

    private Prosody() {
    }

    /** Starts prosody unless this JVM already did, and waits until the port accepts. */
    public static synchronized void start(File dataDir) throws IOException {
        if (process != null && process.isAlive()) {
            return;
        }
        // the previous test JVM's prosody may still be stopping
        for (long end = System.currentTimeMillis() + 10000; accepts() && System.currentTimeMillis() < end; ) {
            sleep();
        }
        if (accepts()) {
            throw new IOException("127.0.0.1:" + PORT + " is already taken (an old prosody?)");
        }
        File config = new File(System.getProperty("prosody.config", "stubs/prosody/prosody.cfg.lua")).getAbsoluteFile();
        dataDir = dataDir.getAbsoluteFile();
        dataDir.mkdirs();
        File log = new File(dataDir, "prosody.log");
        ProcessBuilder pb = new ProcessBuilder("prosody", "-F", "--config", config.getPath())
                .directory(dataDir).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log));
        pb.environment().put("PROSODY_DATA", dataDir.getPath());
        process = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(Prosody::stop));
        // with the port taken it would run on without listening, so wait for the port itself
        for (long end = System.currentTimeMillis() + 15000; !accepts(); ) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                stop();
                throw new IOException("prosody did not listen on 127.0.0.1:" + PORT + "; see " + log);
            }
            sleep();
        }
    }

    private static void sleep() throws IOException {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** SIGTERM, then a kill if it has not stopped within 5 s. */
    public static synchronized void stop() {
        if (process == null) {
            return;
        }
        process.destroy();
        try {
            if (!process.waitFor(5, java.util.concurrent.TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process = null;
    }

    /** Creates user@main.example by in-band registration; false if the name is taken. */
    public static boolean register(String user, String password) throws IOException, XMPPException {
        XMPPTCPConnection c = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", PORT, DOMAIN));
        c.connect();
        try {
            AccountManager.getInstance(c).createAccount(user, password);
            return true;
        } catch (XMPPException.XMPPErrorException e) {
            if ("conflict".equals(e.getCondition())) {
                return false;
            }
            throw e;
        } finally {
            c.disconnect();
        }
    }

    private static boolean accepts() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
