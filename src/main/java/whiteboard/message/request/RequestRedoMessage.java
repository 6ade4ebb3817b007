/*
 * Message carrying one object ID string, with no other state besides the className constant.
 */
package whiteboard.message.request;

public class RequestRedoMessage {
    public static String className = "RequestRedoMessage";
    private String ObjectID;

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }
}
