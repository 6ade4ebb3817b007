/*
 * Plain entity for one chatlist row, filled by ChatListDao from a cursor or by its helpers. id is
 * the row key, and orderInList sets the position of the conversation in the list, where a higher
 * value comes first.
 */
package belrotec.com.databases.message;

public class ChatList {

    private Long id;
    private String conversationId;
    private Integer orderInList;

    public ChatList() {
    }

    public ChatList(Long id, String conversationId, Integer orderInList) {
        this.id = id;
        this.conversationId = conversationId;
        this.orderInList = orderInList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Integer getOrderInList() {
        return orderInList;
    }

    public void setOrderInList(Integer orderInList) {
        this.orderInList = orderInList;
    }

}
