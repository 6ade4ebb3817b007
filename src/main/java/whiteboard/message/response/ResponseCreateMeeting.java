/*
 * Response holding a meeting ID, its password and a list of user IDs. Unlike ResponseCreateInvite,
 * the list here is typed as ArrayList, so setUserIDList accepts only that class.
 */
package whiteboard.message.response;

import java.util.ArrayList;

public class ResponseCreateMeeting {
    public static String className = "ResponseCreateMeeting";
    private String MeetingID;
    private String MeetingPassword;
    private ArrayList<Long> UserIDList;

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

    public ArrayList<Long> getUserIDList() {
        return UserIDList;
    }

    /**
     * Keeps the caller's list reference.
     */
    public void setUserIDList(ArrayList<Long> userIDList) {
        UserIDList = userIDList;
    }
}
