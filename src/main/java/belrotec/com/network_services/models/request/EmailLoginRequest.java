/*
 * Request model holding email login credentials plus device details (UUID, model, OS version), app
 * version, locale and vendor. It is immutable once built: all fields are set in a constructor and
 * exposed only through getters.
 */
package belrotec.com.network_services.models.request;

import java.io.Serializable;

public class EmailLoginRequest implements Serializable {

    /**
     * This value must stay the same for instances already serialized from this class to
     * deserialize again.
     */
    private static final long serialVersionUID = 3790717505065723499L;

    private String email;
    private String password;
    private String uuid;
    private String deviceModel;
    private String deviceOsVersion;
    private String appVersion;
    private String locale;
    private String vendor;

    /**
     * Fills every field with an empty string, so a default instance never has a null field.
     */
    public EmailLoginRequest() {
        this.email = "";
        this.password = "";
        this.uuid = "";
        this.deviceModel = "";
        this.deviceOsVersion = "";
        this.appVersion = "";
        this.locale = "";
        this.vendor = "";
    }

    /**
     * Stores each argument as given; nulls are kept.
     */
    public EmailLoginRequest(String email, String password, String uuid, String deviceModel, String deviceOsVersion, String appVersion, String locale, String vendor) {
        this.email = email;
        this.password = password;
        this.uuid = uuid;
        this.deviceModel = deviceModel;
        this.deviceOsVersion = deviceOsVersion;
        this.appVersion = appVersion;
        this.locale = locale;
        this.vendor = vendor;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLocale() {
        return locale;
    }

    public String getVendor() {
        return vendor;
    }
}
