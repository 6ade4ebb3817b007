/*
 * Maps Chat entities to the chat table through greenDAO and adds the app's own queries on top.
 * bindValues and both readEntity methods convert between fields and columns in the order fixed by
 * Properties and createChatTable, so these must change together. The insert helpers choose
 * direction, read and status from whichever contact argument is empty, and they also refresh the
 * conversation list through ChatListDao. Lookups match rows exactly on remoteContact or by
 * substring on message text, and turn each Chat into a ChatMessage with one shared field mapping.
 */
package belrotec.com.databases.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.WhereCondition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections4.ListUtils;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.ChatFragment;
import belrotec.com.ChatMessage;
import belrotec.com.app.App;
import belrotec.com.utils.MessageComparator;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.Utils;

/**
 * DAO for table "chat".
 */
public class ChatDao extends AbstractDao<Chat, Long> {

    /**
     * Must match the quoted table name used in createChatTable and dropChatTable.
     */
    public static final String TABLENAME = "chat";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor position relative to the read offset; ordinal plus
         * one is its parameter index in bindValues. The last argument is the column name used in
         * generated queries.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "id");
        public final static Property localContactProperty = new Property(1, String.class, "localContact", false, "localContact");
        public final static Property remoteContactProperty = new Property(2, String.class, "remoteContact", false, "remoteContact");
        public final static Property directionProperty = new Property(3, Integer.class, "direction", false, "direction");
        public final static Property messageProperty = new Property(4, String.class, "message", false, "message");
        public final static Property imageProperty = new Property(5, byte[].class, "image", false, "image");
        public final static Property urlProperty = new Property(6, String.class, "url", false, "url");
        public final static Property timeProperty = new Property(7, Long.class, "time", false, "time");
        public final static Property readProperty = new Property(8, Integer.class, "read", false, "read");
        public final static Property statusProperty = new Property(9, Integer.class, "status", false, "status");
        public final static Property chatIdProperty = new Property(10, Integer.class, "chatId", false, "chatId");
    };

    public ChatDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createChatTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table exists; with false, a
        // second call throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // localContact and remoteContact are the only NOT NULL columns, so every insert must set
        // both; AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"chat\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"localContact\" TEXT NOT NULL ," + // 1: localContact
                "\"remoteContact\" TEXT NOT NULL ," + // 2: remoteContact
                "\"direction\" INTEGER," + // 3: direction
                "\"message\" TEXT," + // 4: message
                "\"image\" BLOB," + // 5: image
                "\"url\" TEXT," + // 6: url
                "\"time\" INTEGER," + // 7: time
                "\"read\" INTEGER," + // 8: read
                "\"status\" INTEGER," + // 9: status
                "\"chatId\" INTEGER);"); // 10: chatId
    }

    /** Drops the underlying database table. */
    public static void dropChatTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared insert or update statement, binding each field at its Properties ordinal
     * plus one.
     */
    protected void bindValues(SQLiteStatement stmt, Chat entity) {
        // Clearing first leaves every parameter NULL, so a null field skipped below is written as
        // NULL rather than as a value bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id stays NULL, which makes SQLite assign a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both contacts must be non-null here, because Android's bindString rejects null; this
        // matches the NOT NULL columns.
        stmt.bindString(2, entity.getLocalContact());
        stmt.bindString(3, entity.getRemoteContact());
 
        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(4, direction);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
 
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(6, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(9, read);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Integer chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(11, chatId);
        }
    }

    /**
     * The key sits at offset + 0; a NULL id yields null rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset lets the entity start partway into a wider cursor row, with each column read at
     * offset plus its ordinal. The two contact columns are read without isNull checks because the
     * schema forbids NULL there.
     */
    public Chat readEntity(Cursor cursor, int offset) {
        Chat entity = new Chat(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // localContact
            cursor.getString(offset + 2), // remoteContact
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // direction
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // read
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // chatId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Chat entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalContact(cursor.getString(offset + 1));
        entity.setRemoteContact(cursor.getString(offset + 2));
        entity.setDirection(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRead(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setChatId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }
    
    /**
     * Copies the row id SQLite assigned into the entity, so later update or delete calls on it
     * target the new row.
     */
    protected Long updateKeyAfterInsert(Chat entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    public Long getKey(Chat entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        } 
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * chatDbId is the primary key, not the chatId column; when no row has that key, nothing is
     * written.
     */
    public void updateChatStatus(String remoteContact, int chatDbId, int status) {
        Chat _chat = (Chat) load((long)chatDbId);
        if(_chat != null) {
            _chat.setStatus(status);
            update(_chat);
        }
    }

    /**
     * Inserts one message and returns its row id narrowed to int. The roles come from which
     * contact is empty, so remoteContact always ends up holding the other party. For example,
     * insertChat("", "bob", 7, "hi", t) stores local "" and remote "bob" with direction 0, Read
     * and NotSent. insertChat("bob", "", …) swaps them into the same local ""/remote "bob" with
     * direction 1, NotRead and Delivered. localContact must be non-null, since equals is called on
     * it.
     */
    public int insertChat(String localContact, String remoteContact, int chatId, String message, long time) {
        Chat _chat = new Chat();
        if(localContact.equals("")) {
            _chat.setLocalContact(localContact);
            _chat.setRemoteContact(remoteContact);
            _chat.setDirection(0);
            _chat.setRead(LinphoneChatMessage.State.Read.toInt());
            _chat.setStatus(LinphoneChatMessage.State.NotSent.toInt());
            // The conversation entry is added or updated before the chat row itself is inserted.
            ChatListDao ds = App.getDatabaseManager().getChatListDao();
            ds.addOrUpdateConversation(remoteContact);
        } else if(remoteContact.equals("")) {
            _chat.setLocalContact(remoteContact);
            _chat.setRemoteContact(localContact);
            _chat.setDirection(1);
            _chat.setRead(LinphoneChatMessage.State.NotRead.toInt());
            _chat.setStatus(LinphoneChatMessage.State.Delivered.toInt());
            ChatListDao ds = App.getDatabaseManager().getChatListDao();
            ds.addOrUpdateConversation(localContact);
        }
        _chat.setChatId(chatId);
        _chat.setMessage(message);
        _chat.setTime(time);
        return (int)insert(_chat);
    }

    /**
     * Same contact and direction logic as insertChat, and it also stores url and an optional
     * image.
     */
    public int insertChatWithImage(String localContact, String remoteContact, int chatId, String message, Bitmap image, String url, long time) {
        Chat _chat = new Chat();
        if(localContact.equals("")) {
            _chat.setLocalContact(localContact);
            _chat.setRemoteContact(remoteContact);
            _chat.setDirection(0);
            _chat.setRead(LinphoneChatMessage.State.Read.toInt());
            _chat.setStatus(LinphoneChatMessage.State.NotSent.toInt());
            ChatListDao ds = App.getDatabaseManager().getChatListDao();
            ds.addOrUpdateConversation(remoteContact);
        } else if(remoteContact.equals("")) {
            _chat.setLocalContact(remoteContact);
            _chat.setRemoteContact(localContact);
            _chat.setDirection(1);
            _chat.setRead(LinphoneChatMessage.State.NotRead.toInt());
            _chat.setStatus(LinphoneChatMessage.State.Delivered.toInt());
            ChatListDao ds = App.getDatabaseManager().getChatListDao();
            ds.addOrUpdateConversation(localContact);
        }
        _chat.setChatId(chatId);
        _chat.setMessage(message);
        _chat.setUrl(url);
        _chat.setTime(time);
        // A non-null bitmap is re-encoded as JPEG at quality 100 into the image BLOB; a null
        // bitmap leaves that column NULL.
        if(image != null) {
            ByteArrayOutputStream stream=new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG,100,stream);
            _chat.setImage(stream.toByteArray());
        }
        return (int)insert(_chat);
    }

    /**
     * Delegates unchanged to insertChatWithImage.
     */
    public int insertChatWithImageCopy(String localContact, String remoteContact, int chatId, String message, Bitmap image, String url, long time) {
        return insertChatWithImage(localContact, remoteContact, chatId, message, image, url, time);
    }

    /**
     * Delegates unchanged to insertChatWithImage.
     */
    public int insertChatWithImageAlt(String localContact, String remoteContact, int chatId, String message, Bitmap image, String url, long time) {
        return insertChatWithImage(localContact, remoteContact, chatId, message, image, url, time);
    }

    /**
     * Finds a row whose message contains remoteContact as a substring: in the group-chat table for
     * GROUP, or in this table for SINGLE. It passes that row's stored text and the new message to
     * MessageUtils.setTextContent, saves the result, and returns the row id. It returns -1 when
     * nothing matches or chatType is neither value. With no ORDER BY, which matching row comes
     * first is up to the database.
     */
    public int updateRoomLastMessage(String remoteContact, String message, ChatFragment.ChatRoomInfoHolder.TYPE chatType) {
        int dbId = -1;
        if(chatType == ChatFragment.ChatRoomInfoHolder.TYPE.GROUP) {
            WhereCondition cond = GroupChatDao.Properties.Message.like("%" + remoteContact + "%");
            // limit(1) keeps unique() from throwing when several group rows match.
            GroupChat lastChat = (GroupChat) App.getDatabaseManager().getGroupChatDao().queryBuilder().where(cond).limit(1).unique();
            if(lastChat != null) {
                dbId = (int)lastChat.getId().longValue();
                String curContent = MessageUtils.setTextContent(MessageUtils.MESSAGE_TYPE.TEXT, lastChat.getMessage(), message);
                lastChat.setMessage(curContent);
                App.getDatabaseManager().getGroupChatDao().update(lastChat);
            }
        } else if(chatType == ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE) {
            WhereCondition cond = Properties.messageProperty.like("%" + remoteContact + "%");
            // limit(1) keeps unique() from throwing when several rows match.
            Chat lastChat = (Chat) queryBuilder().where(cond).limit(1).unique();
            if(lastChat != null) {
                dbId = (int)lastChat.getId().longValue();
                String curContent = MessageUtils.setTextContent(MessageUtils.MESSAGE_TYPE.TEXT, lastChat.getMessage(), message);
                lastChat.setMessage(curContent);
                update(lastChat);
            }
        }
        return dbId;
    }

    /**
     * Returns true whenever Utils.isNotEmpty accepts url, even if no row has dbId; returns false
     * without writing when it rejects url.
     */
    public boolean updateChatUrl(int dbId, String url) {
        if(Utils.isNotEmpty(url)) {
            Chat _chat = (Chat) load((long) dbId);
            if(_chat != null) {
                _chat.setId((long)dbId);
                _chat.setUrl(url);
                update(_chat);
            }
            return true;
        }
        return false;
    }

    /**
     * Delegates unchanged to updateChatUrl.
     */
    public boolean updateChatUrlCopy(int dbId, String url) {
        return updateChatUrl(dbId, url);
    }

    /**
     * Delegates unchanged to updateChatUrl.
     */
    public boolean updateChatUrlAlt(int dbId, String url) {
        return updateChatUrl(dbId, url);
    }

    /**
     * True when any row's message contains remoteContact; LIKE treats % and _ in the argument as
     * wildcards and, in SQLite, ignores ASCII case.
     */
    public boolean hasChat(String remoteContact) {
        if(Utils.isNotEmpty(remoteContact)) {
            WhereCondition cond = Properties.messageProperty.like("%" + remoteContact + "%");
            long count = queryBuilder().where(cond).count();
            if(count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads every row whose message contains the argument and returns the id of the first in query
     * order. Returns -1 for input rejected by Utils.isNotEmpty or when nothing matches.
     */
    public int findChatId(String message) {
        int dbId = -1;
        if(Utils.isNotEmpty(message)) {
            WhereCondition cond = Properties.messageProperty.like("%" + message + "%");
            List<Chat> _chats = queryBuilder().where(cond).list();
            if(_chats != null) {
                if(_chats.size() > 0) {
                    dbId = (int) _chats.get(0).getId().longValue();
                }
            }
        }
        return dbId;
    }

    /**
     * Converts one row, loaded by primary key, into a ChatMessage, or returns null if there is
     * none. Direction 1 becomes the boolean flag true, and read equal to the Read code becomes the
     * read flag. Time is passed as its decimal string. The url goes to setDisplayName, chatId to
     * setDbId and remoteContact to setExtraText. Unboxing requires chatId, direction, time, status
     * and read to be non-null. Example: direction 1 with read NotRead gives flags true and false.
     */
    public ChatMessage getChatMessage(int dbId) {
        Chat _chat = (Chat) load((long)dbId);
        if(_chat != null) {
            int callId = _chat.getChatId();
            int chatType = _chat.getDirection();
            String content = _chat.getMessage();
            String time = _chat.getTime().toString();
            int status = _chat.getStatus();
            int read = _chat.getRead();
            String url = _chat.getUrl();
            String remoteContact = _chat.getRemoteContact();
            ChatMessage chatMsg = new ChatMessage(dbId, content, null, time, (chatType == 1), status, (read == LinphoneChatMessage.State.Read.toInt()));
            chatMsg.setDisplayName(url);
            chatMsg.setDbId(callId);
            chatMsg.setExtraText(remoteContact);
            return chatMsg;
        }
        return null;
    }

    /**
     * Same mapping as getChatMessage, but the row is found by substring match on message;
     * greenDAO's unique() returns null when nothing matches and throws DaoException when more than
     * one row does.
     */
    public ChatMessage findChatMessage(String content) {
        if(Utils.isNotEmpty(content)) {
            WhereCondition cond = Properties.messageProperty.like("%" + content + "%");
            Chat _chat = (Chat) queryBuilder().where(cond).unique();

            if(_chat != null) {
                int dbId = (int) _chat.getId().longValue();
                int callId = _chat.getChatId();
                int chatType = _chat.getDirection();
                String msgContent = _chat.getMessage();
                String time = _chat.getTime().toString();
                int status = _chat.getStatus();
                int read = _chat.getRead();
                String url = _chat.getUrl();
                String remoteContact = _chat.getRemoteContact();
                ChatMessage chatMsg = new ChatMessage(dbId, msgContent, null, time, (chatType == 1), status, (read == LinphoneChatMessage.State.Read.toInt()));
                chatMsg.setDisplayName(url);
                chatMsg.setDbId(callId);
                chatMsg.setExtraText(remoteContact);
                return chatMsg;
            }
        }
        return null;
    }

    /**
     * Returns null both when no row has dbId and when the row's message is null.
     */
    public String getMessageText(int dbId) {
        ChatMessage msg = getChatMessage(dbId);
        if(msg != null) {
            return msg.getContent();
        }
        return null;
    }

    /**
     * Matches remoteContact exactly, sorts all of that contact's rows by ascending time, and
     * converts the last one, the newest, using the shared ChatMessage mapping. Returns null when
     * the contact has no rows.
     */
    public ChatMessage getLastChatMessage(String remoteContact) {
        WhereCondition cond = Properties.remoteContactProperty.eq((Object) remoteContact);
        List<Chat> _chats = queryBuilder().where(cond).orderAsc(Properties.timeProperty).list();
        if(_chats.size() > 0) {
            long dbId = _chats.get(_chats.size() - 1).getId();
            int callId = _chats.get(_chats.size() - 1).getChatId();
            int chatType = _chats.get(_chats.size() - 1).getDirection();
            String content = _chats.get(_chats.size() - 1).getMessage();
            String time = _chats.get(_chats.size() - 1).getTime().toString();
            int status = _chats.get(_chats.size() - 1).getStatus();
            int read = _chats.get(_chats.size() - 1).getRead();
            String url = _chats.get(_chats.size() - 1).getUrl();
            String rm = _chats.get(_chats.size() - 1).getRemoteContact();
            ChatMessage chatMsg = new ChatMessage(dbId, content, null, time, (chatType == 1), status, (read == LinphoneChatMessage.State.Read.toInt()));
            chatMsg.setDisplayName(url);
            chatMsg.setDbId(callId);
            chatMsg.setExtraText(rm);
            return chatMsg;
        }
        return null;
    }

    public List<ChatMessage> getChatMessages(String remoteContact) {
        List<ChatMessage> chatMsgList = new ArrayList<>();
        WhereCondition cond = Properties.remoteContactProperty.eq((Object) remoteContact);
        List<Chat> _chats = queryBuilder().where(cond).orderAsc(Properties.timeProperty).list();

        //remove duplicate
        HashSet<Chat> hs = new HashSet<>();
        // Chat.equals compares message text only, so the set keeps one row for each distinct
        // message. addAll keeps the first one added, which is the earliest by time; rows whose
        // message fails Utils.isNotEmpty never compare equal and all stay.
        hs.addAll(_chats);
        List<Chat> results = new ArrayList<>();
        results.addAll(hs);
        if(_chats.size() > results.size()) {
            // ListUtils.subtract removes one occurrence of each kept row from the time-ordered
            // list, leaving only the later duplicates. For example, rows "hi"@1, "hi"@2 and
            // "bye"@3 give diff ["hi"@2], which is deleted by key in one transaction.
            List<Chat> diff = (List<Chat>)ListUtils.subtract(_chats, results);

            //begin delete duplicate rows
            deleteInTx(diff);
            //end delete duplicate rows
        }

        // HashSet iteration order is arbitrary, so the list is built unordered here and ordered
        // afterwards.
        for (int i = 0; i < results.size();  i++){
            long dbId = results.get(i).getId();
            int callId = results.get(i).getChatId();
            int chatType = results.get(i).getDirection();
            String content = results.get(i).getMessage();
            String time = results.get(i).getTime().toString();
            int status = results.get(i).getStatus();
            int read = results.get(i).getRead();
            String url = results.get(i).getUrl();
            String rm = results.get(i).getRemoteContact();
            ChatMessage chatMsg = new ChatMessage(dbId, content, null, time, (chatType == 1), status, (read == LinphoneChatMessage.State.Read.toInt()));
            chatMsg.setDisplayName(url);
            chatMsg.setDbId(callId);
            chatMsg.setExtraText(rm);
            chatMsgList.add(chatMsg);
        }

        // Final order comes from MessageComparator, not from the time ordering of the query.
        Collections.sort(chatMsgList, new MessageComparator());
        return chatMsgList;
    }

    /**
     * like() without % matches the whole remoteContact, ignoring ASCII case, with any _ or % in
     * the argument still acting as a wildcard; only rows with the NotRead code are counted.
     */
    public int countUnreadByContact(String remoteContact) {
        WhereCondition cond1 = Properties.remoteContactProperty.like(remoteContact);
        WhereCondition cond2 = Properties.readProperty.eq(LinphoneChatMessage.State.NotRead.toInt());
        return (int) queryBuilder().where(cond1, cond2).count();
    }

    /**
     * Counts rows holding the NotRead code across every contact.
     */
    public int countUnreadAll() {
        WhereCondition cond = Properties.readProperty.eq(LinphoneChatMessage.State.NotRead.toInt());
        return (int) queryBuilder().where(cond).count();
    }

    /**
     * Deletes every row whose remoteContact matches by LIKE in one transaction. It then removes
     * the conversation entry even when there were no chat rows.
     */
    public void deleteChatsByContact(String remoteContact) {
        WhereCondition cond = Properties.remoteContactProperty.like(remoteContact);
        List<Chat> _chats = queryBuilder().where(cond).list();
        if(_chats != null) {
            if(_chats.size() > 0) {
                deleteInTx(_chats);
            }
        }
        ChatListDao chatListDao = App.getDatabaseManager().getChatListDao();
        chatListDao.deleteByConversationId(remoteContact);
    }

    /**
     * Deletes only rows whose remoteContact is exactly the empty string, then removes the
     * conversation entry with that same id.
     */
    public void deleteAllChats() {
        WhereCondition cond = Properties.remoteContactProperty.eq((Object) "");
        List<Chat> _chats = queryBuilder().where(cond).list();
        if(_chats != null) {
            if(_chats.size() > 0) {
                deleteInTx(_chats);
            }
        }
        ChatListDao chatListDao = App.getDatabaseManager().getChatListDao();
        chatListDao.deleteByConversationId("");
    }

    /**
     * Deletes by primary key only; the conversation list is left untouched.
     */
    public void deleteChatById(int dbId) {
        deleteByKey((long)dbId);
    }

    /**
     * Rewrites read to the Read code, which countUnreadByContact and countUnreadAll then no longer
     * count.
     */
    public void markChatAsRead(int dbId) {
        Chat _chat = (Chat) load((long)dbId);
        if(_chat != null) {
            _chat.setId((long) dbId);
            _chat.setRead(LinphoneChatMessage.State.Read.toInt());
            update(_chat);
        }
    }
}
