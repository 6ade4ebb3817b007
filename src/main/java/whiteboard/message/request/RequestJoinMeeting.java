/*
 * Message pairing a meeting ID with its password, both strings that stay null until set.
 */
package whiteboard.message.request;

public class RequestJoinMeeting {
    public static String className = "RequestJoinMeeting";
    private String MeetingID;
    private String MeetingPassword;

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public String getMeetingPassword() {
        return MeetingPassword;
    }

    /**
     * Sets the value that getMeetingPassword returns.
     */
    public void setMeettingPassword(String meetingPassword) {
        MeetingPassword = meetingPassword;
    }
}
