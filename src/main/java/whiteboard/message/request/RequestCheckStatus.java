/*
 * Fieldless message whose only content is the static className constant string.
 */
package whiteboard.message.request;

public class RequestCheckStatus {
    public static String className = "RequestCheckStatus";

    public RequestCheckStatus(){
    }
}
