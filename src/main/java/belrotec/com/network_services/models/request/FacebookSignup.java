/*
 * Request model for a social-account signup. It holds Facebook, Google and Twitter IDs side by
 * side, with email, device token, device model and OS version, an activation code, app version and
 * locale. It has no vendor field, unlike the email models. It is read-only after construction.
 */
package belrotec.com.network_services.models.request;

import java.io.Serializable;

public class FacebookSignup implements Serializable {

    private static final long serialVersionUID = 3790717505065723499L;

    /**
     * The three social IDs are separate fields; the class itself does not require any of them to
     * be set.
     */
    private String facebookID;
    private String googleID;
    private String twitterID;
    private String email;
    private String deviceToken;
    private String deviceModel;
    private String deviceOsVersion;
    private String activateCode;
    private String appVersion;
    private String locale;

    /**
     * Fills all ten fields with empty strings, so a default instance has no null field.
     */
    public FacebookSignup() {
        this.facebookID = "";
        this.googleID = "";
        this.twitterID = "";
        this.email = "";
        this.deviceToken = "";
        this.deviceModel = "";
        this.deviceOsVersion = "";
        this.activateCode = "";
        this.appVersion = "";
        this.locale = "";
    }

    /**
     * Takes arguments in field order; since all are Strings, swapping two arguments compiles
     * silently.
     */
    public FacebookSignup(String facebookID, String googleID, String twitterID, String email, String deviceToken, String deviceModel, String deviceOsVersion, String activateCode, String appVersion, String locale) {
        this.facebookID = facebookID;
        this.googleID = googleID;
        this.twitterID = twitterID;
        this.email = email;
        this.deviceToken = deviceToken;
        this.deviceModel = deviceModel;
        this.deviceOsVersion = deviceOsVersion;
        this.activateCode = activateCode;
        this.appVersion = appVersion;
        this.locale = locale;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public String getGoogleID() {
        return googleID;
    }

    public String getTwitterID() {
        return twitterID;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getActivateCode() {
        return activateCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLocale() {
        return locale;
    }
}
