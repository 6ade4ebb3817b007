/*
 * Holds what a Facebook login yields: account ID, password, SIP number and password, account type,
 * premium end time and a status string, all read-only through getters.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class FacebookLogin implements Serializable {
    private static final long serialVersionUID = 3790717505065723499L;

    private String accountId = "";
    private String password = "";
    private String sipNumber = "";
    private String sipPassword = "";
    private int accountType = -1;
    private long endPremiumTime = 0;
    /**
     * Has no initializer, so getStatus returns null until the field is assigned, unlike the
     * empty-string defaults above.
     */
    private String status;

    public String getAccountId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public String getStatus() {
        return status;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getEndPremiumTime() {
        return endPremiumTime;
    }
}
