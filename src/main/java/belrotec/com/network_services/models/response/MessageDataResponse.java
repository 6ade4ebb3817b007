/*
 * Holds status, message and data strings, all empty by default, of which only the status has a
 * getter.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class MessageDataResponse implements Serializable {
    private static final long serialVersionUID = 3790717505065723500L;

    private String status = "";
    private String message = "";
    private String data = "";

    public String getStatus() {
        return status;
    }
}
