/*
 * Message holding a meeting ID, a meeting password and a list of user IDs. The three fields are
 * package-private, so classes in this package can read them directly as well as through the
 * accessors.
 */
package whiteboard.message.request;

import java.util.ArrayList;

public class RequestInviteUser {
    public static String className = "RequestInviteUser";
    String MeetingID, MeetingPassword;
    ArrayList<Long> UserIDList;

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String meetingID) {
        this.MeetingID = meetingID;
    }

    public String getMeetingPassword() {
        return MeetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        this.MeetingPassword = meetingPassword;
    }

    public ArrayList<Long> getUserIDList() {
        return UserIDList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setUserIDList(ArrayList<Long> userIDList) {
        this.UserIDList = userIDList;
    }
}
