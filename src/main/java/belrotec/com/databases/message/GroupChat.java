/*
 * Holds one row of the groupchat table, with one field per column in the same order as the table
 * and GroupChatDao.Properties. GroupChatDao binds and reads these fields and turns rows into
 * ChatMessage objects. Equality and hash code look only at the message text, so the HashSet in
 * GroupChatDao.loadChatMessages treats two rows with the same text as duplicates.
 */
package belrotec.com.databases.message;

import belrotec.com.utils.Utils;

public class GroupChat {

    /**
     * Row key; it is null until GroupChatDao.insert fills it through updateKeyAfterInsert.
     */
    private Long id;
    /** Not-null value. */
    private String localContact;
    /** Not-null value. */
    private String remoteContact;
    /**
     * The insert helpers set this to 0 when the from address is empty and to 1 when the to address
     * is empty; readers pass direction == 1 to ChatMessage as a boolean.
     */
    private Integer direction;
    private String message;
    /**
     * JPEG bytes that GroupChatDao.insertMessageWithType makes from a Bitmap at quality 100, or
     * null when no picture was given.
     */
    private byte[] image;
    private String url;
    private Long time;
    /**
     * Holds a LinphoneChatMessage.State int; the unread counts match it against State.NotRead.
     */
    private Integer read;
    private Integer status;
    /**
     * Per-message id supplied by the caller, separate from the row key id and from groupChatId,
     * which names the conversation and is also used to delete its group info and chat list
     * entries.
     */
    private Integer chatId;
    /** Not-null value. */
    private String groupChatId;
    /**
     * 0 for rows written by insertTextMessage, insertMessage and insertMessageDefault, 1 for
     * insertSystemMessage.
     */
    private Integer messageType;

    public GroupChat() {}

    /**
     * Parameter order follows the column order, which GroupChatDao.readEntity relies on when it
     * passes cursor values by position.
     */
    public GroupChat(Long id, String localContact, String remoteContact, Integer direction, String message, byte[] image, String url, Long time, Integer read, Integer status, Integer chatId, String groupChatId, Integer messageType) {
        this.id = id;
        this.localContact = localContact;
        this.remoteContact = remoteContact;
        this.direction = direction;
        this.message = message;
        this.image = image;
        this.url = url;
        this.time = time;
        this.read = read;
        this.status = status;
        this.chatId = chatId;
        this.groupChatId = groupChatId;
        this.messageType = messageType;

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getLocalContact() {
        return localContact;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLocalContact(String localContact) {
        this.localContact = localContact;
    }

    /** Not-null value. */
    public String getRemoteContact() {
        return remoteContact;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setRemoteContact(String remoteContact) {
        this.remoteContact = remoteContact;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    /** Not-null value. */
    public String getGroupChatId() {
        return groupChatId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    @Override
    public int hashCode() {
        // Hashes only the message, so it agrees with equals; a null message hashes to 0.
        return message != null ? message.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null || !(o instanceof GroupChat))
            return false;

        GroupChat c = (GroupChat) o;

        // Unless Utils.isNotEmpty accepts both messages, the objects are unequal, even when o is
        // this same instance.
        if (!Utils.isNotEmpty(c.message) || !Utils.isNotEmpty(message))
            return false;

        // String.compareTo returns 0 exactly when the texts match, so rows with ids 3 and 9 that
        // both hold "hi" are equal whatever their other columns hold.
        return (c.message.compareTo(message) == 0);

    }
}
