/*
 * Message holding a list of user IDs as Long values, read and written through one getter and
 * setter.
 */
package whiteboard.message.request;

import java.util.ArrayList;

public class RequestCreateInvite {
    public static String className = "RequestCreateInvite";
    ArrayList<Long> UserIDList;

    public ArrayList<Long> getUserIDList() {
        return UserIDList;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show through.
     */
    public void setUserIDList(ArrayList<Long> userIDList) {
        this.UserIDList = userIDList;
    }
}
