package belrotec.com.databases.common;

/**
 * One row of SIGN_UP_AVATAR: the avatar url chosen at sign-up, keyed by the account's email.
 */
public class SignUpAvatar {

    private String email;
    private String url;

    public SignUpAvatar() {
    }

    public SignUpAvatar(String email, String url) {
        this.email = email;
        this.url = url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
