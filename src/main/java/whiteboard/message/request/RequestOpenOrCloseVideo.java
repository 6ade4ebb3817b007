/*
 * Message holding a meeting ID, a command and a user ID, all as strings.
 */
package whiteboard.message.request;

public class RequestOpenOrCloseVideo {
    public static String className = "RequestOpenVideo";
    private String MeetingID;
    private String Command;
    /**
     * UserID is a String here, unlike the long user IDs in several other messages of this package.
     */
    private String UserID;

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public String getCommand() {
        return Command;
    }

    /**
     * The command is stored as given; this class does not check its value.
     */
    public void setCommand(String command) {
        Command = command;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
