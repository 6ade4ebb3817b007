/*
 * Response holding one status string in a package-private field.
 */
package whiteboard.message.response;

public class ResponseEndMeeting {
    public static String className = "ResponseEndMeeting";
    String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
