/*
 * Gives the app one entry point to the chat database: one-to-one messages, group messages, group
 * metadata, the conversation list, emotions, the resend queue and drafts. The constructor fetches
 * each DAO once from the application-wide DatabaseManager and keeps it in a field, so
 * App.getDatabaseManager() must already be set when an instance is built. Most methods forward
 * straight to one DAO. The add* methods first delete the contact's draft and then remap their few
 * arguments into the wider insert methods below. Only updateMessageContent and getGroupInfoNames
 * do work of their own: one loads and rewrites a row, the other reshapes a listed result.
 */
package belrotec.com.databases;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.ChatFragment;
import belrotec.com.ChatMessage;
import belrotec.com.app.App;
import belrotec.com.databases.message.Chat;
import belrotec.com.databases.message.ChatDao;
import belrotec.com.databases.message.ChatDraftDao;
import belrotec.com.databases.message.ChatListDao;
import belrotec.com.databases.message.ChatQueue;
import belrotec.com.databases.message.ChatQueueDao;
import belrotec.com.databases.message.EmotionDao;
import belrotec.com.databases.message.GroupChat;
import belrotec.com.databases.message.GroupChatDao;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.databases.message.GroupInfoDao;

public class ChatDatabaseManager {

    private ChatDao chatDao;
    private GroupChatDao groupChatDao;
    private GroupInfoDao groupInfoDao;
    private ChatListDao chatListDao;
    private EmotionDao emotionDao;
    private ChatQueueDao chatQueueDao;
    private ChatDraftDao chatDraftDao;

    public ChatDatabaseManager() {
        initDaos();
    }

    /**
     * Takes every DAO from the sessions App.getDatabaseManager() holds at this moment. The fields
     * keep those references, so sessions rebuilt later in that manager are only picked up if this
     * is called again.
     */
    public void initDaos() {
        chatDao = App.getDatabaseManager().getChatDao();
        groupChatDao = App.getDatabaseManager().getGroupChatDao();
        groupInfoDao = App.getDatabaseManager().getGroupInfoDao();
        chatListDao = App.getDatabaseManager().getChatListDao();
        emotionDao = App.getDatabaseManager().getEmotionDao();
        chatQueueDao = App.getDatabaseManager().getChatQueueDao();
        chatDraftDao = App.getDatabaseManager().getChatDraftDao();
    }

    // --------------------------------------
    // Chat convenience methods
    public int addChatMessage(String from, String strData, long currentTimeMillis) {
        // clear draft for this contact
        clearDraft(from);
        // The caller's from value fills insertChatMessage's to parameter, with an empty from and a
        // type of -1, after the draft for that contact has been removed.
        return insertChatMessage("", from, -1, strData, currentTimeMillis);
    }

    public int addChatMessageWithTitle(String to, String strData, String title, long currentTimeMillis) {
        // clear draft for this contact
        clearDraft(to);
        // The title fills insertGroupChat's strData slot and the message text goes into
        // strData_old, again with an empty from and a type of -1.
        return insertGroupChat("", to, title, -1, strData, currentTimeMillis);
    }

    public int addChatImageMessage(String from, Bitmap strData, String strData_old, long currentTimeMillis) {
        // clear draft for this contact
        clearDraft(from);
        // The Bitmap lands in insertChatImage's oldData slot, the string in strData_old, and
        // newData is an empty string.
        return insertChatImage("", from, -1, strData_old, strData, "", currentTimeMillis);
    }

    public int addChatImageMessageWithTitle(String to, Bitmap strData, String strData_old, String title, long currentTimeMillis) {
        // clear draft for this contact
        clearDraft(to);
        // Same remapping as addChatImageMessage, with the title placed in insertGroupChatImage's
        // strData slot.
        return insertGroupChatImage("", to, title, -1, strData_old, strData, "", currentTimeMillis);
    }

    public int addGroupChatMessage(String to, String strData, String from, long currentTimeMillis) {
        clearDraft(to);
        // The text goes to strData_old, the Bitmap slot is null and the sender id fills newData,
        // so this path goes through insertChatWithImageAlt rather than the plain text insert.
        return replaceChatImage("", to, -1, strData, null, from, currentTimeMillis);
    }

    public int addGroupChatMessageWithTitle(String to, String strData, String from, String title, long currentTimeMillis) {
        clearDraft(to);
        // Group form of addGroupChatMessage: the title takes strData, the sender id takes newData
        // and the Bitmap is null.
        return replaceGroupChatImage("", to, title, -1, strData, null, from, currentTimeMillis);
    }

    public void updateChatState(String remoteId, int type, int status) {
        chatDao.updateChatStatus(remoteId, type, status);
    }

    public void updateGroupChatState(String remoteId, int type, int status) {
        groupChatDao.updateStatus(remoteId, type, status);
    }

    public int addChatByType(String to, String strData, ChatFragment.ChatRoomInfoHolder.TYPE typeByString) {
        // Returns whatever int updateRoomLastMessage reports for this contact, text and type.
        return chatDao.updateRoomLastMessage(to, strData, typeByString);
    }

    // ---------------- Chat table wrappers ----------------
    public int insertChatMessage(String from, String to, int type, String strData, long currentTimeMillis) {
        return chatDao.insertChat(from, to, type, strData, currentTimeMillis);
    }

    /**
     * insertChatImage and replaceChatImage take the same arguments but reach different DAO
     * methods, insertChatWithImageCopy and insertChatWithImageAlt, so the choice between them
     * decides which insert runs.
     */
    public int insertChatImage(String from, String to, int type, String strData_old, Bitmap oldData, String newData, long currentTimeMillis) {
        return chatDao.insertChatWithImageCopy(from, to, type, strData_old, oldData, newData, currentTimeMillis);
    }

    public int replaceChatImage(String from, String to, int type, String strData_old, Bitmap oldData, String newData, long currentTimeMillis) {
        return chatDao.insertChatWithImageAlt(from, to, type, strData_old, oldData, newData, currentTimeMillis);
    }

    public boolean chatExists(String to) {
        return chatDao.hasChat(to);
    }

    public ChatMessage getChatMessage(String to) {
        return chatDao.findChatMessage(to);
    }

    public int getChatId(String to) {
        return chatDao.findChatId(to);
    }

    /**
     * Both setChatValue and clearChatValue write sizeAndUrl for the row id, through updateChatUrl
     * and updateChatUrlAlt respectively.
     */
    public boolean setChatValue(int id, String sizeAndUrl) {
        return chatDao.updateChatUrl(id, sizeAndUrl);
    }

    public boolean clearChatValue(int id, String sizeAndUrl) {
        return chatDao.updateChatUrlAlt(id, sizeAndUrl);
    }

    // ---------------- GroupChat table wrappers ----------------

    public int insertGroupChat(String from, String to, String strData, int type, String strData_old, long currentTimeMillis) {
        return groupChatDao.insertTextMessage(from, to, strData, type, strData_old, currentTimeMillis);
    }

    public int insertGroupChatImage(String from, String to, String strData, int type, String strData_old, Bitmap oldData, String newData, long currentTimeMillis) {
        return groupChatDao.insertMessage(from, to, strData, type, strData_old, oldData, newData, currentTimeMillis);
    }

    public int replaceGroupChatImage(String from, String to, String strData, int type, String strData_old, Bitmap oldData, String newData, long currentTimeMillis) {
        return groupChatDao.insertMessageDefault(from, to, strData, type, strData_old, oldData, newData, currentTimeMillis);
    }

    /**
     * Despite its name this goes to insertSystemMessage and returns that call's int result.
     */
    public int updateGroupChat(String from, String to, String strData, int type, String strData_old, long currentTimeMillis) {
        return groupChatDao.insertSystemMessage(from, to, strData, type, strData_old, currentTimeMillis);
    }

    public boolean groupChatExists(String groupId) {
        return groupChatDao.hasMessage(groupId);
    }

    /**
     * As with the one-to-one pair above, both group methods store sizeAndUrl for the id, through
     * saveUrl and setUrlById.
     */
    public boolean setGroupChatFlag(int id, String sizeAndUrl) {
        return groupChatDao.saveUrl(id, sizeAndUrl);
    }

    public boolean clearGroupChatFlag(int id, String sizeAndUrl) {
        return groupChatDao.setUrlById(id, sizeAndUrl);
    }

    // ---------------- GroupInfo table wrappers ----------------

    public int insertGroupInfo(String group, String groupName, String members, String manager, String role, long currentTimeMillis) {
        return groupInfoDao.insertGroup(group, groupName, members, manager, role, currentTimeMillis);
    }

    public void updateGroupInfo(String group, String groupName, String members, String manager) {
        groupInfoDao.updateGroup(group, groupName, members, manager);
    }

    /**
     * Stores the boolean under key for the group named groupName, through saveGroup.
     */
    public void setGroupInfoFlag(String groupName, String key, boolean value) {
        groupInfoDao.saveGroup(groupName, key, value);
    }

    public List<GroupInfo> getAllGroupInfos() {
        return groupInfoDao.listAll();
    }

    public void setGroupInfoValue(String members, String manager) {
        groupInfoDao.restoreGroup(members, manager);
    }

    public GroupInfo getGroupInfo(String groupMsgId) {
        return groupInfoDao.loadGroup(groupMsgId);
    }

    public boolean groupInfoExists(String groupId) {
        // The answer comes from isActiveGroup for the given group id.
        return groupInfoDao.isActiveGroup(groupId);
    }

    /**
     * Every add* method calls this before inserting, so a message added for a contact discards
     * that contact's stored draft.
     */
    public void clearDraft(String other) {
        chatDraftDao.deleteByRemoteContact(other);
    }

    public List<String> getAllDraftKeys() {
        return chatDraftDao.getAllRemoteContacts();
    }

    public ChatMessage getLastChatMessage(String from) {
        return chatDao.getLastChatMessage(from);
    }

    public List<ChatMessage> getChatMessages(String to) {
        return chatDao.getChatMessages(to);
    }

    public String getChatContent(int id) {
        return chatDao.getMessageText(id);
    }

    public ChatMessage getGroupChatMessage(String group) {
        return groupChatDao.findChatMessage(group);
    }

    public ChatMessage getGroupChatLatest(String sender) {
        return groupChatDao.findLastChatMessage(sender);
    }

    public List<ChatMessage> getGroupChatMessages(String groupMsgId) {
        return groupChatDao.loadChatMessages(groupMsgId);
    }

    public String getGroupChatContent(int id) {
        return groupChatDao.getMessageText(id);
    }

    public void deleteChat(String msgId) {
        chatDao.deleteChatsByContact(msgId);
    }

    /**
     * Both arguments go unchanged to groupChatDao.deleteConversation.
     */
    public void setGroupChatPinned(String deletable, boolean deletable1) {
        groupChatDao.deleteConversation(deletable, deletable1);
    }

    public void clearChats() {
        chatDao.deleteAllChats();
    }

    public List<String> getGroupInfoNames() {
        // Gathers the group chat id of each stored group in the order listAll returns them; no
        // groups gives an empty list, and a null from listAll would throw at size().
        List<String> groups = new ArrayList<>();
        List<GroupInfo> fullGroups = getAllGroupInfos();
        for (int i = 0; i < fullGroups.size(); i++) {
            groups.add(fullGroups.get(i).getGroupChatId());
        }
        return groups;
    }

    public void deleteChatById(int chatId) {
        chatDao.deleteChatById(chatId);
    }

    public void deleteGroupChatById(int chatId) {
        groupChatDao.deleteMessage(chatId);
    }

    public void archiveChatById(int chatId) {
        // Forwards the id to markChatAsRead.
        chatDao.markChatAsRead(chatId);
    }

    public void archiveGroupChatById(int chatId) {
        groupChatDao.markAsRead(chatId);
    }

    public int getChatAndGroupCount() {
        // Sums the two unread counts as ints; for example, 3 unread one-to-one messages and 2
        // unread group messages give 5.
        return chatDao.countUnreadAll() + groupChatDao.countAllUnread();
    }

    public int getChatCountFor(String chatId) {
        return chatDao.countUnreadByContact(chatId);
    }

    public int getGroupChatCountFor(String groupChatId) {
        return groupChatDao.countUnread(groupChatId);
    }

    // ---------------- ChatList table wrappers ----------------

    public List<String> getChatListKeys() {
        // The keys come from getActiveConversationIds.
        return chatListDao.getActiveConversationIds();
    }

    public int addEmotion(String msgId, String sender, String data) {
        return emotionDao.insertEntry(msgId, sender, data);
    }

    public void setEmotion(String msgId, String data) {
        emotionDao.updateMemberMood(msgId, data);
    }

    public String getEmotion(String msgId) {
        return emotionDao.getMemberMoodByMsgId(msgId);
    }

    public boolean hasEmotion(String msgId) {
        return emotionDao.hasMsgId(msgId);
    }

    /**
     * Here the recipient is an int, unlike the String contact ids the other methods take.
     */
    public int addChatQueue(int to, String msgId, String ownerResource, String ownerIpAddr, boolean carryFlag) {
        return chatQueueDao.insertQueueItem(to, msgId, ownerResource, ownerIpAddr, carryFlag);
    }

    public boolean updateChatQueueStatus(String msgId, int status) {
        // Passes the message id and the status value to updateCountByRemoteContact.
        return chatQueueDao.updateCountByRemoteContact(msgId, status);
    }

    public boolean hasChatQueue(String msgId) {
        // The boolean returned is the result of decrementCount for msgId.
        return chatQueueDao.decrementCount(msgId);
    }

    public void removeChatQueue(String msgId) {
        chatQueueDao.deleteByMessage(msgId);
    }

    public void clearChatQueue() {
        // Clears the queue through deleteEmptyItems.
        chatQueueDao.deleteEmptyItems();
    }

    public ChatQueue getChatQueue(String msgId) {
        // Looks the entry up with findByMessageContaining, passing msgId.
        return chatQueueDao.findByMessageContaining(msgId);
    }

    public List<ChatQueue> getAllChatQueues() {
        return chatQueueDao.getAllQueueItems();
    }

    public boolean isChatQueueEmpty() {
        // Calls the same DAO method as hasChatQueues.
        return chatQueueDao.hasEmptyCountItems();
    }

    // ---------------- Chat screen ----------------

    public void updateMessageState(String remoteId, int id, int status) {
        // Forwards unchanged to updateChatState, whose second parameter is named type.
        updateChatState(remoteId, id, status);
    }

    public void updateGroupMessageState(String remoteId, int id, int status) {
        updateGroupChatState(remoteId, id, status);
    }

    /**
     * Rewrites the JSON content and the url column (the local file) of the row id, in the group
     * table when isGroup. roomKey is not needed to find the row.
     */
    public void updateMessageContent(int id, String content, String path, String roomKey, boolean isGroup) {
        if (isGroup) {
            // The int id is widened to long because load takes the key as a long; if no row has
            // that id, nothing is written and no error is raised.
            GroupChat row = groupChatDao.load((long) id);
            if (row != null) {
                row.setMessage(content);
                row.setUrl(path);
                // Content and path are both set on the loaded entity before a single update writes
                // it back.
                groupChatDao.update(row);
            }
        } else {
            Chat row = chatDao.load((long) id);
            if (row != null) {
                row.setMessage(content);
                row.setUrl(path);
                // Same load, set and update sequence for the one-to-one table.
                chatDao.update(row);
            }
        }
    }

    /** True while the resend queue holds an entry still to send (count above 0). */
    public boolean hasChatQueues() {
        return chatQueueDao.hasEmptyCountItems();
    }

    /** The one-to-one message of row id, or null. */
    public ChatMessage getMessage(int id) {
        return chatDao.getChatMessage(id);
    }

    public ChatDao getChatDao() {
        // The DAO getters let callers run queries this class does not wrap.
        return chatDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

}
