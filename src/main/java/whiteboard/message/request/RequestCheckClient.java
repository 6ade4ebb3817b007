/*
 * Message type with no fields of its own; the static className constant is its only content.
 */
package whiteboard.message.request;

public class RequestCheckClient {
    public static  String className = "RequestCheckClient";

    public RequestCheckClient(){
    }
}
