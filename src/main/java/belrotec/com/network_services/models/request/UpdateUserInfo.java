/*
 * Request model for profile updates: avatar path, cover photo, first name and last name. It is
 * read-only after construction.
 */
package belrotec.com.network_services.models.request;

import java.io.Serializable;

public class UpdateUserInfo implements Serializable {

    private static final long serialVersionUID = 3790717505065723499L;

    private String avatarPath;
    private String coverPhoto;
    private String firstname;
    private String lastname;

    /**
     * Fills every field with an empty string, so a default instance never has a null field.
     */
    public UpdateUserInfo() {
        this.avatarPath = "";
        this.coverPhoto = "";
        this.firstname = "";
        this.lastname = "";
    }

    public UpdateUserInfo(String avatarPath, String coverPhoto, String firstname, String lastname) {
        this.avatarPath = avatarPath;
        this.coverPhoto = coverPhoto;
        this.firstname = firstname;
        this.lastname = lastname;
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
}
