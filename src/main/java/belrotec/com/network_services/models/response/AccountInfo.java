/*
 * Holds a user's profile data: avatar path, first and last name, cover, and Facebook and Twitter
 * IDs, each starting as an empty string. The class has no setters, and its getters expose the
 * avatar, the names and the Facebook ID.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 3790717505065723499L;
    private String avatarPath = "";
    private String firstName = "";
    private String lastName = "";
    private String cover = "";
    private String facebookId = "";
    private String twitterId = "";

    public String getAvatarPath() {return avatarPath;}

    public String getFirstName() {return firstName;}

    public String getLastName() {return lastName;}

    public String getFacebookId() {return facebookId;}
}
