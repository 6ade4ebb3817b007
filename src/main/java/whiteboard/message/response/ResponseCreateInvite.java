/*
 * Response holding a meeting ID, a meeting password and a user ID list. The list is typed as List,
 * so any List implementation can be stored.
 */
package whiteboard.message.response;

import java.util.List;

public class ResponseCreateInvite {

    public static String className = "ResponseCreateInvite";

    private String MeetingID;
    private String MeetingPassword;
    private List<Long> UserIDList;

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public String getMeetingPassword() {
        return MeetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        MeetingPassword = meetingPassword;
    }

    public List<Long> getUserIDList() {
        return UserIDList;
    }

    /**
     * The given list is kept as is, not copied.
     */
    public void setUserIDList(List<Long> userIDList) {
        UserIDList = userIDList;
    }
}
