/*
 * Holds a status, message and data string triple that can be built empty or with a status and
 * message. Only the status can be changed afterwards.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class MessageResponse implements Serializable {
    private static final long serialVersionUID = 3790717505065723500L;
    private String status = "";
    private String message = "";
    private String data = "";

    public MessageResponse() {

    }
    /**
     * Leaves data as its empty-string default.
     */
    public MessageResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
