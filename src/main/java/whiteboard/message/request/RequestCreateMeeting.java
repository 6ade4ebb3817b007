/*
 * Message holding one user ID as a primitive long, which is zero until set.
 */
package whiteboard.message.request;

public class RequestCreateMeeting {
    public static String className = "RequestCreateMeeting";
    private long UserID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }
}
