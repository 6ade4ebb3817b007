/*
 * Holds the result of an email login: account ID and password, SIP number and password, account
 * type, premium end time, names, avatar and cover paths, a list string and social IDs. The class
 * has no setters, so each value is reached only through its getter.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class EmailLogin implements Serializable {
    private static final long serialVersionUID = 3790717505065723499L;
    private String accountID = "";
    private String password = "";
    private String sipNumber = "";
    private String sipPassword = "";
    /**
     * Stays -1 when never assigned, and endPremiumTime likewise stays 0.
     */
    private int accountType = -1;
    private long endPremiumTime = 0;
    private String avatarPath = "";
    private String coverPhoto = "";
    private String firstname = "";
    private String lastname = "";
    private String voxipadList = "";
    private String facebookID = "";
    private String twitterID = "";
    /**
     * Unlike the string fields above, which start empty, TypeList and webPassword have no
     * initializer, so getWebPassword can return null.
     */
    private String TypeList;
    private String webPassword;

    public String getAccountID() {
        return accountID;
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
    public int getAccountType() {
        return accountType;
    }
    public long getEndPremiumTime() {
        return endPremiumTime;
    }
    public String getAvatarPath() {
        return avatarPath;
    }
    public String getCoverPhoto() {
        return coverPhoto;
    }
    public String getFirstname() {
        return firstname;
    }
    public String getLastname() {
        return lastname;
    }
    public String getVoxipadList() {
        return voxipadList;
    }
    public String getFacebookID() {
        return facebookID;
    }
    public String getWebPassword() { return webPassword;  }
}
