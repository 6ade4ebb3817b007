/*
 * Carries one user's display width and height as strings; the getters and setters only read and
 * write the three fields, so a value never set stays null.
 */
package whiteboard.message.request;

/**
 * The client's display size, sent as strings (code 000123).
 */
public class RequestSendResolution {
    /**
     * Public and mutable static string holding the class's simple name.
     */
    public static String className = "RequestSendResolution";
    private String UserID;
    private String Width;
    private String Height;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }
}
