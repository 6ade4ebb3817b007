package whiteboard.message.request;

/**
 * Same shape as RequestRedoMessage; ObjectID starts null until set.
 */
public class RequestUndoMessage {
    public static String className = "RequestUndoMessage";
    private String ObjectID;

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }
}
