/*
 * Plain data holder with no logic: an empty constructor for filling it field by field, a full
 * constructor, and a getter and setter for each of the three fields.
 */
package belrotec.com.databases.message;

/**
 * One row of chat_draft: the unsent text typed for a remote contact.
 */
public class ChatDraft {

    /**
     * Boxed, so it stays null after the empty constructor until an id is set.
     */
    private Long id;
    private String remoteContact;
    private String message;

    public ChatDraft() {
    }

    public ChatDraft(Long id, String remoteContact, String message) {
        this.id = id;
        this.remoteContact = remoteContact;
        this.message = message;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemoteContact() {
        return remoteContact;
    }

    public void setRemoteContact(String remoteContact) {
        this.remoteContact = remoteContact;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
