/*
 * Message holding a single object ID string, with only the default constructor.
 */
package whiteboard.message.request;

public class RequestGetDrawingByObjectID {
    public static String className = "RequestGetDrawingByObjectID";
    private String ObjectID;

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }
}
