/*
 * Response carrying a meeting ID and a password as package-private strings, with setters listed
 * before getters; both stay null until set.
 */
package whiteboard.message.response;

public class ResponseCheckMeetingStatus {
    public static String className = "ResponseCheckStatus";
    String MeetingID, MeetingPassword;

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingPassword(String meetingPassword) {
        MeetingPassword = meetingPassword;
    }

    public String getMeetingPassword() {
        return MeetingPassword;
    }
}
