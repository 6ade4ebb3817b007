/*
 * Holds one row of the chat table as a mutable bean whose fields ChatDao binds to, and reads from,
 * columns by position. Two instances are equal only when both messages pass Utils.isNotEmpty and
 * are identical. The hash comes from the message alone, so ChatDao's HashSet deduplication
 * collapses rows that share the same text.
 */
package belrotec.com.databases.message;

import belrotec.com.utils.Utils;

public class Chat {

    /**
     * Database primary key: null before the first insert, then set from the SQLite row id by
     * ChatDao.updateKeyAfterInsert.
     */
    private Long id;
    /** Not-null value. */
    private String localContact;
    /** Not-null value. */
    private String remoteContact;
    /**
     * ChatDao.insertChat writes 0 or 1 here; when converting to a ChatMessage, ChatDao maps 1 to
     * the boolean flag true.
     */
    private Integer direction;
    private String message;
    private byte[] image;
    private String url;
    private Long time;
    /**
     * Holds a LinphoneChatMessage.State integer code, Read or NotRead, as written by ChatDao.
     */
    private Integer read;
    /**
     * Also a LinphoneChatMessage.State code, such as NotSent or Delivered, set by ChatDao's insert
     * helpers or updateChatStatus.
     */
    private Integer status;
    /**
     * A separate integer from id; ChatDao passes it to ChatMessage.setDbId while the primary key
     * goes to the constructor.
     */
    private Integer chatId;

    /**
     * Consistent with equals: equal instances share the same message text and therefore the same
     * hash; a null message hashes to 0 but never compares equal.
     */
    @Override
    public int hashCode() {
        return message != null ? message.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // compareTo returning 0 means exact character equality, so case and whitespace matter; a
        // Chat whose message fails Utils.isNotEmpty is not equal even to itself.
        if(obj != null && obj instanceof Chat) {
            Chat temp = (Chat) obj;
            if (Utils.isNotEmpty(temp.message) && Utils.isNotEmpty(message)) {
                if (temp.message.compareTo(message) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public Chat() {
    }

    /**
     * Argument order matches the column ordinals 0 to 10 that ChatDao.readEntity reads in
     * sequence.
     */
    public Chat(Long id, String localContact, String remoteContact, Integer direction, String message, byte[] image, String url, Long time, Integer read, Integer status, Integer chatId) {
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
}
