/*
 * Response that holds a list of drawing messages and can turn it into pairs of object ID and
 * drawing, with getResult rebuilding iResult from DrawingList on each call.
 */
package whiteboard.message.response;

import java.util.ArrayList;
import java.util.List;

import whiteboard.message.request.RequestSendDrawing;

public class ResponseDrawing {
    public static String className = "ResponseDrawing";
    public List<RequestSendDrawing> DrawingList;
    /**
     * Filled only by getResult and null before its first call.
     */
    public List<List<Object>> iResult;

    /**
     * Starts with an empty list, so getResult then returns an empty list.
     */
    public ResponseDrawing(){
        DrawingList = new ArrayList<>();
    }

    public ResponseDrawing(List<RequestSendDrawing> rsdList){
        this.DrawingList = rsdList;
    }

    public void setDrawing(List<RequestSendDrawing> rsdList){
        DrawingList = rsdList;
    }

    // Pairs each drawing with its object ID: [objectID, drawing]
    public List<List<Object>> getResult(){
        iResult = new ArrayList<>();
        // Example: drawings with IDs a and b give [[a, drawing a], [b, drawing b]], in list order.
        for (int i = 0; i < DrawingList.size(); ++i) {
            List<Object> aMessage = new ArrayList<>();
            aMessage.add(DrawingList.get(i).getObjectID());
            aMessage.add(DrawingList.get(i));
            iResult.add(aMessage);
        }
        return iResult;
    }

}
