/*
 * Message pairing a meeting ID with its password as strings. Both fields stay null until their
 * setters are called, since the class sets no defaults.
 */
package whiteboard.message.request;

public class RequestEndMeeting {
    public static String className = "RequestEndMeeting";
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

    public void setMeetingPassword(String meetingPassword) {
        MeetingPassword = meetingPassword;
    }
}
