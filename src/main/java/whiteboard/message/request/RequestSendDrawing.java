/*
 * Generic message describing one drawn object: meeting, object ID and type, user, draw time and
 * layer as strings, plus a payload of type T. ResponseDrawing keeps lists of these and calls
 * getObjectID to pair each drawing with its ID. The fields are package-private, so classes in this
 * package may read them without the accessors.
 */
package whiteboard.message.request;

/**
 * T is the payload type; ResponseDrawing uses this class as a raw type, so there the payload is
 * seen only as Object.
 */
public class RequestSendDrawing<T>{

    public static String className = "RequestSendDrawing";
    String MeetingID;
    String ObjectID;
    String ObjectType;
    String UserID;
    String DrawAtTime;
    String DrawLayer;
    T Data;

    /**
     * Sets five string fields to empty strings; DrawLayer and Data keep their Java defaults of
     * null.
     */
    public RequestSendDrawing(){
        MeetingID = "";
        ObjectID = "";
        ObjectType = "";
        UserID = "";
        DrawAtTime = "";
    }
    /**
     * Copies each argument into its matching field; no value is checked, so nulls are kept.
     */
    public RequestSendDrawing(String meetingID,
                              String objectID,
                              String objectType,
                              String userID,
                              String drawAtTime,
                              String drawLayer,
                              T data){

        MeetingID = meetingID;
        ObjectID = objectID;
        ObjectType = objectType;
        UserID = userID;
        DrawAtTime = drawAtTime;
        DrawLayer = drawLayer;
        Data = data;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getDrawAtTime() {
        return DrawAtTime;
    }

    public void setDrawAtTime(String drawAtTime) {
        DrawAtTime = drawAtTime;
    }

    public String getDrawLayer() {
        return DrawLayer;
    }

    public void setDrawLayer(String drawLayer) {
        DrawLayer = drawLayer;
    }
    /**
     * Returns the payload exactly as stored, typed as T.
     */
    public T getData() {
        return Data;
    }
    public void setData(T data) {
        Data = data;
    }
}
