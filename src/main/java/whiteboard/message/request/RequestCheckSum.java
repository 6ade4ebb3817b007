/*
 * Message carrying one object ID string, which is null until setObjectID is called.
 */
package whiteboard.message.request;

public class RequestCheckSum {

    public static String className = "RequestCheckSum";
    private String ObjectID;

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }
}
