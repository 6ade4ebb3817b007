/*
 * Holds one group conversation's metadata: its id, name, owner number, comma-separated members,
 * creation time, a reason string and a deleted flag. Beyond accessors, its only logic splits the
 * members string into a list. GroupChatDao.deleteConversation removes group info by the
 * conversation's groupChatId string.
 */
package belrotec.com.databases.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupInfo implements Serializable {

    private String groupChatId;
    private String groupName;
    private String sipNumberOwner;
    private String members;
    private Long dateCreated;
    private String reason;
    private Integer deleted;

    /**
     * Starts every field at an empty or zero value, so getMemberList works on a new object. The
     * full constructor stores arguments as given, and a null members there makes getMemberList
     * throw NullPointerException.
     */
    public GroupInfo() {
        this.groupChatId = "";
        this.groupName = "";
        this.sipNumberOwner = "";
        this.members = "";
        this.dateCreated = 0L;
        this.reason = "";
        this.setDeleted(0);
    }
    public GroupInfo(String groupChatId, String groupName, String sipNumberOwner, String members, Long dateCreated, String reason, Integer deleted) {
        this.groupChatId = groupChatId;
        this.groupName = groupName;
        this.sipNumberOwner = sipNumberOwner;
        this.members = members;
        this.dateCreated = dateCreated;
        this.reason = reason;
        this.deleted = deleted;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSipNumberOwner() {
        return sipNumberOwner;
    }

    public void setSipNumberOwner(String sipNumberOwner) {
        this.sipNumberOwner = sipNumberOwner;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public List<String> getMemberList() {
        List<String> result = new ArrayList<String>();
        // An empty string yields an empty list rather than one blank entry. Otherwise split drops
        // trailing empty entries and keeps spaces: "a, b," gives ["a", " b"].
        if (!members.equals("")) {
            result.addAll(Arrays.asList(members.split(",")));
        }
        return result;
    }
}
