/*
 * Plain entity for one emotion row, read and written by EmotionDao. It ties a memberMood string to
 * a message by msgId, together with a conversationId; id is the auto-increment row key, and every
 * field may be null.
 */
package belrotec.com.databases.message;

public class Emotion {

    private Long id;
    private String conversationId;
    private String msgId;
    private String memberMood;

    public Emotion() {
    }

    public Emotion(Long id, String conversationId, String msgId, String memberMood) {
        this.id = id;
        this.conversationId = conversationId;
        this.msgId = msgId;
        this.memberMood = memberMood;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMemberMood() {
        return memberMood;
    }

    public void setMemberMood(String memberMood) {
        this.memberMood = memberMood;
    }

}
