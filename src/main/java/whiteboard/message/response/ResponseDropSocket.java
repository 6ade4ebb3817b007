/*
 * Response holding only a user ID, a long that is zero until set.
 */
package whiteboard.message.response;

public class ResponseDropSocket {
    public static String className = "ResponseDropSocket";
    private long UserID;
    public long getUserID() {
        return UserID;
    }
    public void setUserID(long userID) {
        UserID = userID;
    }
}
