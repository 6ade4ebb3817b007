/*
 * Message carrying a meeting ID and a meeting password as strings, read and written through plain
 * getters and setters.
 */
package whiteboard.message.request;

public class RequestNewBoard {
    public static String className = "RequestNewBoard";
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
