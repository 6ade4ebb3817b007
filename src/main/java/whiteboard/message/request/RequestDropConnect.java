/*
 * Message holding a user ID with a server and a port, the last two kept as strings, each with a
 * plain getter and setter.
 */
package whiteboard.message.request;

public class RequestDropConnect {
    public static String className ="RequestDropConnect";
    private long UserID;
    private String Server;
    private String Port;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getPort() {
        return Port;
    }

    /**
     * Port is a String, so no numeric range check happens here.
     */
    public void setPort(String port) {
        Port = port;
    }
}
