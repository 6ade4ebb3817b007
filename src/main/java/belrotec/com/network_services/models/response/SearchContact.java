/*
 * Represents one contact search result: a SIP number plus first and last name, Facebook ID and
 * avatar path, read through getters only.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class SearchContact implements Serializable {
    private static final long serialVersionUID = 3790717505065723499L;
    /**
     * Stored as a long rather than a string as in the login classes, and 0 when never set.
     */
    private long sipNumber = 0;
    private String firstname = "";
    private String lastname = "";
    private String facebookID = "";
    private String avatarPath = "";

    public long getSipNumber() {
        return sipNumber;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public String getAvatarPath() {
        return avatarPath;
    }
}
