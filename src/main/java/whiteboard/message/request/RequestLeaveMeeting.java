/*
 * Message pairing a meeting ID with its password, both declared in one private field statement and
 * left null until set.
 */
package whiteboard.message.request;

public class RequestLeaveMeeting {
    public static String className = "RequestLeaveMeeting";
    private String MeetingID, MeetingPassword;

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
