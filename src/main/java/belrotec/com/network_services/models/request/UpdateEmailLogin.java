/*
 * Request model for updating an email login: account id, email, password, web password and UUID.
 * It is read-only after construction.
 */
package belrotec.com.network_services.models.request;

import java.io.Serializable;

public class UpdateEmailLogin implements Serializable {
    private static final long serialVersionUID = 3790717505065723499L;
    private String id;
    private String email;
    private String password;
    private String webPassword;
    private String uuid;

    /**
     * Fills every field with an empty string, so a default instance never has a null field.
     */
    public UpdateEmailLogin() {
        this.id = "";
        this.email = "";
        this.password = "";
        this.webPassword = "";
        this.uuid = "";
    }

    public UpdateEmailLogin(String id, String email, String password, String webPassword, String uuid) {
        this.id = id;
        this.email = email;
        this.password = password;
        this.webPassword = webPassword;
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getWebPassword() {
        return webPassword;
    }

    public String getUuid() {
        return uuid;
    }
}
