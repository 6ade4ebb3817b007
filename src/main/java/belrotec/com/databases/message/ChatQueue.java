/*
 * Plain entity for one chatqueue row, read and written by ChatQueueDao. Besides the row id, it
 * holds the chatId, remoteContact, message text and url of a queued item, a group flag and a
 * count.
 */
package belrotec.com.databases.message;

public class ChatQueue {

    private Long id;
    private Integer chatId;
    private String remoteContact;
    private String message;
    private String url;
    /**
     * Stored as INTEGER 1 or 0; null stays null.
     */
    private Boolean isGroup;
    /**
     * count starts at 3 when ChatQueueDao.insertQueueItem creates the item. decrementCount lowers
     * it by one, and the row is deleted once the count reaches 0 or less.
     */
    private Integer count;

    public ChatQueue() {
    }

    public ChatQueue(Long id, Integer chatId, String remoteContact, String message, String url, Boolean isGroup, Integer count) {
        this.id = id;
        this.chatId = chatId;
        this.remoteContact = remoteContact;
        this.message = message;
        this.url = url;
        this.isGroup = isGroup;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
