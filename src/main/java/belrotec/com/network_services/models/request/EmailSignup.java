/*
 * Request model for signing up by email: credentials, first and last name, a token, locale and
 * vendor. It is read-only after construction, with getters and no setters.
 */
package belrotec.com.network_services.models.request;

import java.io.Serializable;

public class EmailSignup implements Serializable {

    private static final long serialVersionUID = 3790717505065723499L;

    private String email;
    private String password;
    private String firstname;
    private String lastname;
    private String token;
    private String locale;
    private String vendor;

    /**
     * Fills every field with an empty string, so a default instance never has a null field.
     */
    public EmailSignup() {
        this.email = "";
        this.password = "";
        this.firstname = "";
        this.lastname = "";
        this.token = "";
        this.locale = "";
        this.vendor = "";
    }

    /**
     * Stores each argument as given, so passing null leaves that field null.
     */
    public EmailSignup(String email, String password, String firstname, String lastname, String token, String locale, String vendor) {
        this.email = email;
        this.password = password;
        this.firstname = firstname;
        this.lastname = lastname;
        this.token = token;
        this.locale = locale;
        this.vendor = vendor;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getToken() {
        return token;
    }

    public String getLocale() {
        return locale;
    }

    public String getVendor() {
        return vendor;
    }
}
