/*
 * Message holding a user ID as a long, an access token and a uuid string, each exposed through its
 * own getter and setter.
 */
package whiteboard.message.request;

public class RequestFirstConnect {
    public static String className = "RequestFirstConnect";

    private long UserID;
    private String AccessToken;

    private String uuid;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    /**
     * The accessor pair uses the spelling UUID while the field is named uuid.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }
}
