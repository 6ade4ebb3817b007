/*
 * Response holding a status string and a list of user entries as strings.
 */
package whiteboard.message.response;

import java.util.ArrayList;

public class ResponseOpenWhiteboard {
    public static String className = "ResponseOpenWhiteboard";
    String Status;
    ArrayList<String> unconnectedUserList;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<String> getUnconnectedUserList() {
        return unconnectedUserList;
    }

    /**
     * Stores the given list reference, so the caller's later edits are visible here.
     */
    public void setUnconnectedUserList(ArrayList<String> unconnectedUserList) {
        this.unconnectedUserList = unconnectedUserList;
    }
}
