/*
 * Message holding an object ID and a last receive time, both as strings, with a no-argument
 * constructor and one that sets both.
 */
package whiteboard.message.request;

public class RequestGetDrawing {
    public static String className = "RequestGetDrawing";
    private String ObjectID;
    private String LastReceiveTime;


    /**
     * Starts both fields as empty strings rather than null.
     */
    public RequestGetDrawing(){
        ObjectID = "";
        LastReceiveTime = "";
    }

    /**
     * Stores the given values as they are, null included.
     */
    public RequestGetDrawing(String objectID, String lastReceiveTime){
        ObjectID = objectID;
        LastReceiveTime = lastReceiveTime;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    public String getLastReceiveTime() {
        return LastReceiveTime;
    }

    public void setLastReceiveTime(String lastReceiveTime) {
        LastReceiveTime = lastReceiveTime;
    }
}
