/*
 * Response holding a user ID as a long and a status string, each with a plain getter and setter.
 */
package whiteboard.message.response;

public class ResponseDropConnect {
    public static String className = "ResponseDropConnect";
    private long UserID;
    private String Status;

    public long getUserID() {
        return UserID;
    }
    public void setUserID(long userID) {
        UserID = userID;
    }
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        Status = status;
    }
}
