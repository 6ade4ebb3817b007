/*
 * A serializable contact record holding an id, a display name and split names, a photo as a URL or
 * bitmap, a list of numbers or addresses, and several flags. The constructors fill different
 * subsets of fields. equals treats two contacts as the same when they share a non-empty id or the
 * same first number, while hashCode uses the name alone. getNumerosOrAddresses never returns null,
 * because it swaps a null list for an empty one.
 */
package belrotec.com.models;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneFriend;

import belrotec.com.utils.Utils;

public class ExtendedContact implements Serializable {
    private String id;
    private String name;
    private String photoUrl;
    private Bitmap photo;
    private boolean isVoxipad;
    private boolean isAlreadyAdded;
    /**
     * Only the entry at index 0 is used by equals.
     */
    private List<String> numerosOrAddresses;
    private LinphoneFriend friend;
    private String firstName;
    private String lastName;
    /**
     * Integer flags that every constructor sets to 0, the copy constructor included.
     */
    private int isBlocked;
    private int isDeleted;

    public ExtendedContact() {
        numerosOrAddresses = new ArrayList<String>();
        id = "";
        name = "";
        photoUrl = "";
        photo = null;
        this.friend = null;
        isVoxipad = false;
        isAlreadyAdded = false;
        firstName = "";
        lastName = "";
        isBlocked = 0;
        isDeleted = 0;
    }

    /**
     * friend, isVoxipad and isAlreadyAdded are not assigned here, so they keep the Java defaults
     * of null and false.
     */
    public ExtendedContact(String id, String name) {
        numerosOrAddresses = new ArrayList<String>();
        this.id = id;
        this.name = name;
        photoUrl = "";
        photo = null;
        firstName = "";
        lastName = "";
        isBlocked = 0;
        isDeleted = 0;
    }

    /**
     * Assigns id, name and photo; the Uri argument is not stored, so photoUrl keeps its default of
     * null.
     */
    public ExtendedContact(String id, String name, Uri photoUrl, Bitmap photo) {
        numerosOrAddresses = new ArrayList<String>();
        this.id = id;
        this.name = name;
        this.photo = photo;
        firstName = "";
        lastName = "";
        isBlocked = 0;
        isDeleted = 0;
    }

    public ExtendedContact(String id, String name, String firstName, String lastName, String photoUrl) {
        this.numerosOrAddresses = new ArrayList<String>();
        this.id = id;
        this.name = name;
        this.photoUrl = photoUrl;
        photo = null;
        this.firstName = firstName;
        this.lastName = lastName;
        isBlocked = 0;
        isDeleted = 0;
    }

    /**
     * Null first or last names become empty strings, so code that reads these fields later does
     * not get null.
     */
    public ExtendedContact(String id, String name, String firstName, String lastName, String photoUrl, boolean ipadUser, boolean alreadyAdded) {
        this.numerosOrAddresses = new ArrayList<String>();
        this.id = id;
        this.name = name;
        this.photoUrl = photoUrl;
        photo = null;
        isVoxipad = ipadUser;
        isAlreadyAdded = alreadyAdded;
        this.firstName = firstName;
        this.lastName = lastName;
        if (this.firstName == null)
            this.firstName = "";
        if (this.lastName == null)
            this.lastName = "";
        isBlocked = 0;
        isDeleted = 0;
    }

    /**
     * With a null temp, only the empty list is set, and id, name and the other fields stay null or
     * false. The number list is copied into a new ArrayList, so editing one contact's list does
     * not change the other's; the Bitmap reference is shared. The blocked and deleted flags are
     * reset to 0, not copied.
     */
    public ExtendedContact(ExtendedContact temp) {
        numerosOrAddresses = new ArrayList<String>();
        if (temp != null) {
            this.id = temp.getId();
            this.name = temp.getName();
            this.photoUrl = temp.getPhotoUrl();
            this.photo = temp.getPhoto();
            this.isVoxipad = temp.isVoxipad();
            this.isAlreadyAdded = temp.isAlreadyAdded();
            this.numerosOrAddresses = new ArrayList<String>(temp.getNumerosOrAddresses());
            this.firstName = temp.getFirstName();
            this.lastName = temp.getLastName();
            if (firstName == null)
                firstName = "";
            if (lastName == null)
                lastName = "";
            isBlocked = 0;
            isDeleted = 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ExtendedContact) {
            boolean equality1 = false;
            // Ids count only when both pass Utils.isNotEmpty, so two contacts with empty ids
            // cannot match through this test.
            if (Utils.isNotEmpty(this.id) && Utils.isNotEmpty(((ExtendedContact) obj).getId()) && ((ExtendedContact) obj).getId().compareTo(this.id) == 0) {
                equality1 = true;
            }

            boolean equalityNumber = false;
            boolean isObjHaveNumber = false;
            boolean isExistHaveNumber = false;
            if (((ExtendedContact) obj).getNumerosOrAddresses() != null && ((ExtendedContact) obj).getNumerosOrAddresses().size() > 0)
                isObjHaveNumber = true;
            if (this.numerosOrAddresses != null && this.numerosOrAddresses.size() > 0)
                isExistHaveNumber = true;
            // Example: ids "12" and "" whose lists both start with "+331" give true; lists
            // ["a","b"] and ["c","b"] give false, because only the first entries are compared.
            if (isObjHaveNumber && isExistHaveNumber) {
                if (((ExtendedContact) obj).getNumerosOrAddresses().get(0).equals(this.numerosOrAddresses.get(0))) {
                    equalityNumber = true;
                }
            }

            // A matching id or a matching first number is enough on its own.
            result = equality1 || equalityNumber;

        }
        return result;
    }

    @Override
    public int hashCode() {
        // Only name goes into the hash, so name must be non-null when this is called.
        return name.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumerosOrAddresses(List<String> numerosOrAddresses) {
        // Stores the caller's list itself, so later changes to that list show up here; a null list
        // is replaced by an empty one on the next get.
        this.numerosOrAddresses = numerosOrAddresses;
    }

    public boolean isAlreadyAdded() {
        return isAlreadyAdded;
    }

    public void setAlreadyAdded(boolean mayBeFriend) {
        this.isAlreadyAdded = mayBeFriend;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setVoxipad(boolean voxipad) {
        isVoxipad = voxipad;
    }

    public boolean isVoxipad() {
        return isVoxipad;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public List<String> getNumerosOrAddresses() {
        // Returns the live list, so callers that add to it change this contact.
        if (numerosOrAddresses == null)
            numerosOrAddresses = new ArrayList<String>();
        return numerosOrAddresses;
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

    public int getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
