/*
 * Response holding one status string with a plain getter and setter.
 */
package whiteboard.message.response;

public class ResponseStatus {
    public static String className = "ResponseStatus";
    String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
