/*
 * Message holding a list of user IDs as Long values, stored and returned as the same list
 * reference.
 */
package whiteboard.message.request;

import java.util.ArrayList;

public class RequestOpenWhiteboard {
    public static String className = "RequestOpenWhiteboard";
    private ArrayList<Long> UserIDList;

    public ArrayList<Long> getUserIDList() {
        return UserIDList;
    }

    public void setUserIDList(ArrayList<Long> userIDList) {
        UserIDList = userIDList;
    }
}
