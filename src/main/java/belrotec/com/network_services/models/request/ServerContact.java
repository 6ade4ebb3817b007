/*
 * Mutable model describing one contact as sent to the server: avatar URL, names, gender, friend
 * number, phone number, a type code and a last-update string. Fields are changed through setters
 * after default construction.
 */
package belrotec.com.network_services.models.request;

import java.io.Serializable;
import java.util.Date;

public class ServerContact implements Serializable {

    private static final long serialVersionUID = 3790717505065723499L;
    private String avatarURL;
    private String firstName;
    private String lastName;
    private String gender;
    private String friendNumber;
    private String phoneNumber;
    private String type;
    private String lastUpdate;

    public ServerContact() {
        this.avatarURL = "";
        this.firstName = "";
        this.lastName = "";
        this.gender = "";
        this.friendNumber = "";
        this.phoneNumber = "";
        // Type starts as "-1" rather than empty until setType is called.
        this.type = "-1";
        // The timestamp is taken when the object is built, in Date.toString() form, in the
        // device's default time zone.
        this.lastUpdate = new Date().toString();
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Gender, type and lastUpdate have setters but no getters in this class.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFriendNumber() {
        return friendNumber;
    }

    public void setFriendNumber(String friendNumber) {
        this.friendNumber = friendNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String mType) {
        this.type = mType;
    }

    public void setLastUpdate(String lateUpdate) {
        this.lastUpdate = lateUpdate;
    }
}
