/*
 * Maps GroupChat objects onto the groupchat SQLite table through greenDAO's AbstractDao, with the
 * row id as the Long key. The Properties ordinals fix the column positions shared by createTable,
 * bindValues and both readEntity methods, so a column change must be mirrored in each of them. The
 * insert helpers first register the conversation with the chat list DAO, then choose direction,
 * read and status from which address is empty, and return the new row id as an int. Readers
 * convert rows to ChatMessage objects. loadChatMessages also deletes rows that repeat an earlier
 * row's text, and deleteConversation removes the group info and chat list entries as well.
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
import java.util.Set;

import org.apache.commons.collections4.ListUtils;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.ChatMessage;
import belrotec.com.app.App;
import belrotec.com.utils.MessageComparator;
import belrotec.com.utils.Utils;

public class GroupChatDao extends AbstractDao<GroupChat, Long> {

    /**
     * createTable and dropTable spell this name literally instead of reading the constant, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "groupchat";

    /**
     * Properties of entity GroupChat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the zero-based column position: bindValues binds at ordinal + 1 and
         * readEntity reads at offset + ordinal. Id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LocalContact = new Property(1, String.class, "localContact", false, "localContact");
        public final static Property RemoteContact = new Property(2, String.class, "remoteContact", false, "remoteContact");
        public final static Property Direction = new Property(3, Integer.class, "direction", false, "direction");
        public final static Property Message = new Property(4, String.class, "message", false, "message");
        public final static Property Image = new Property(5, byte[].class, "image", false, "image");
        public final static Property Url = new Property(6, String.class, "url", false, "url");
        public final static Property Time = new Property(7, Long.class, "time", false, "time");
        public final static Property Read = new Property(8, Integer.class, "read", false, "read");
        public final static Property Status = new Property(9, Integer.class, "status", false, "status");
        public final static Property ChatId = new Property(10, Integer.class, "chatId", false, "chatId");
        public final static Property GroupChatId = new Property(11, String.class, "groupChatId", false, "groupChatId");
        public final static Property MessageType = new Property(12, Integer.class, "messageType", false, "messageType");
    }

    public GroupChatDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ":"";
        // localContact, remoteContact and groupChatId are NOT NULL, matching the fields that
        // bindValues binds without a null check. id is AUTOINCREMENT, so an insert with no id gets
        // a new, higher key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"groupchat\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"localContact\" TEXT NOT NULL ," + // 1: localContact
                "\"remoteContact\" TEXT NOT NULL ," + // 2: remoteContact
                "\"direction\" INTEGER,"+ // 3: direction
                "\"message\" TEXT,"+ // 4: message
                "\"image\" BLOB,"+ // 5: image
                "\"url\" TEXT,"+ // 6: url
                "\"time\" INTEGER," + // 7: time
                "\"read\" INTEGER," + // 8: read
                "\"status\" INTEGER," + // 9: status
                "\"chatId\" INTEGER," + // 10: chatId
                "\"groupChatId\" TEXT NOT NULL ," + // 11: groupChatId
                "\"messageType\" INTEGER);"); // 12: messageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"groupchat\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupChat entity) {
        // The statement is reused, so clearing first keeps a field skipped below from carrying the
        // previous entity's value; skipped fields are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key unbound so AUTOINCREMENT chooses it; updateKeyAfterInsert
            // then copies the new row id back.
            stmt.bindLong(1, id);
        }
        // Bound without a null check. Android's bindString throws IllegalArgumentException on
        // null, so both contacts must be set before insert or update.
        stmt.bindString(2, entity.getLocalContact());
        stmt.bindString(3, entity.getRemoteContact());

        Integer direction = entity.getDirection();
        if(direction != null){
            stmt.bindLong(4,direction);
        }

        String message = entity.getMessage();
        if(message != null){
            stmt.bindString(5, message);
        }

        byte[] image = entity.getImage();
        if(image != null){
            stmt.bindBlob(6, image);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7,url);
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

        // The same rule as the contacts applies: groupChatId must be non-null when the entity is
        // saved.
        stmt.bindString(12, entity.getGroupChatId());

        Integer messageType = entity.getMessageType();
        if(messageType != null){
            stmt.bindLong(13, messageType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, and the id sits at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GroupChat readEntity(Cursor cursor, int offset) {
        // Arguments follow the GroupChat constructor order. The three NOT NULL columns are read
        // without isNull checks. For the others, SQL NULL becomes Java null rather than the 0 that
        // getInt or getLong would return.
        GroupChat entity = new GroupChat(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // local contact
                cursor.getString(offset + 2), // remote contact
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),  // direction
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
                cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // image
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // read
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // chat id
                cursor.getString(offset + 11), // group chat id
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // message type
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, GroupChat entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity, so the two must change together.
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
        entity.setGroupChatId(cursor.getString(offset + 11));
        entity.setMessageType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupChat entity, long rowId) {
        // Writes the SQLite row id into the entity, so after insert the object carries its key and
        // later update or load calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GroupChat entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update() write changes back; updateStatus, updateUrl and markAsRead
        // depend on this.
        return true;
    }

    public void updateStatus(String mSipUri, int sqlId, int status) {
        // The int sqlId is widened to the Long key; when no row exists, nothing is written.
        GroupChat gc = load((long) sqlId);
        if (gc != null) {
            gc.setStatus(status);
            update(gc);
        }
    }

    public int insertTextMessage(String from, String to, String chatId, int chatMessageId, String message, long time) {
        // The conversation entry is added or refreshed before the row is built, so it is touched
        // even if the insert below throws.
        App.getDatabaseManager().getChatListDao().addOrUpdateConversation(chatId);
        GroupChat groupChat = new GroupChat();
        // An empty from gives an outgoing row: direction 0, already read, status NotSent. An empty
        // to gives an incoming row: direction 1, NotRead, Delivered. In both cases the empty
        // address is stored as localContact. If both are empty, the first branch wins. If neither
        // is empty, the contacts, direction, read and status all stay null.
        if (from.equals("")) {
            groupChat.setLocalContact(from);
            groupChat.setRemoteContact(to);
            groupChat.setDirection(0);
            groupChat.setRead(LinphoneChatMessage.State.Read.toInt());
            groupChat.setStatus(LinphoneChatMessage.State.NotSent.toInt());
        } else if (to.equals("")) {
            groupChat.setLocalContact(to);
            groupChat.setRemoteContact(from);
            groupChat.setDirection(1);
            groupChat.setRead(LinphoneChatMessage.State.NotRead.toInt());
            groupChat.setStatus(LinphoneChatMessage.State.Delivered.toInt());
        }
        groupChat.setGroupChatId(chatId);
        groupChat.setChatId(chatMessageId);
        groupChat.setMessage(message);
        groupChat.setTime(time);
        // This helper always writes type 0 and never stores a url or image.
        groupChat.setMessageType(0);
        long id = insert(groupChat);
        // The long row id is narrowed to int, so ids above Integer.MAX_VALUE wrap around.
        return (int) id;
    }

    public int insertMessageWithType(String fromAddress, String toAddress, String groupChatId, int sqlChatMessageId, String text, Bitmap bm, String url, long timestamp, int messageType) {
        App.getDatabaseManager().getChatListDao().addOrUpdateConversation(groupChatId);
        GroupChat groupChat = new GroupChat();
        if (fromAddress.equals("")) {
            groupChat.setLocalContact(fromAddress);
            groupChat.setRemoteContact(toAddress);
            groupChat.setDirection(0);
            groupChat.setRead(LinphoneChatMessage.State.Read.toInt());
            groupChat.setStatus(LinphoneChatMessage.State.NotSent.toInt());
        } else if (toAddress.equals("")) {
            groupChat.setLocalContact(toAddress);
            groupChat.setRemoteContact(fromAddress);
            groupChat.setDirection(1);
            groupChat.setRead(LinphoneChatMessage.State.NotRead.toInt());
            groupChat.setStatus(LinphoneChatMessage.State.Delivered.toInt());
        }
        groupChat.setGroupChatId(groupChatId);
        groupChat.setChatId(sqlChatMessageId);
        groupChat.setMessage(text);
        groupChat.setUrl(url);
        groupChat.setTime(timestamp);
        groupChat.setMessageType(messageType);

        // The bitmap is stored as JPEG at quality 100 in the image column; with a null bm the
        // column stays NULL.
        if (bm != null) {
            ByteArrayOutputStream imageByteArrayOutputStream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, imageByteArrayOutputStream);
            byte[] byteFullImage= imageByteArrayOutputStream.toByteArray();
            groupChat.setImage(byteFullImage);
        }

        long id = insert(groupChat);
        return (int) id;
    }

    /**
     * Delegates with messageType 0, exactly as insertMessageDefault does.
     */
    public int insertMessage(String localContact, String remoteContact, String chatId, int chatMessageId, String message, Bitmap picture, String url, long time) {
        return insertMessageWithType(localContact, remoteContact, chatId, chatMessageId, message, picture, url, time, 0);
    }
    public int insertMessageDefault(String localContact, String remoteContact, String chatId, int chatMessageId, String message, Bitmap picture, String url, long time) {
        return insertMessageWithType(localContact, remoteContact, chatId, chatMessageId, message, picture, url, time, 0);
    }
    /**
     * Type 1 rows carry an empty url and no image.
     */
    public int insertSystemMessage(String localContact, String remoteContact, String chatId, int chatMessageId, String message, long time) {
        return insertMessageWithType(localContact, remoteContact, chatId, chatMessageId, message, null, "", time, 1);
    }

    public boolean updateUrl(int id, String url) {
        // An empty url returns false without touching the database, and so does a missing row;
        // true means the update ran.
        if (Utils.isNotEmpty(url)) {
            GroupChat groupChat =  load((long) id);
            if (groupChat != null) {
                groupChat.setId((long) id);
                groupChat.setUrl(url);
                update(groupChat);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * saveUrl and setUrlById only forward to updateUrl.
     */
    public boolean saveUrl(int sqlId, String url) {
        return updateUrl(sqlId, url);
    }
    public boolean setUrlById(int sqlId, String url) {
        return updateUrl(sqlId, url);
    }

    public boolean hasMessage(String message) {
        if (Utils.isNotEmpty(message)) {
            // Putting % on both sides matches any row whose message contains the text. A % or _
            // inside message also acts as a wildcard, and SQLite's LIKE ignores ASCII case by
            // default.
            WhereCondition where = Properties.Message.like("%" + message + "%");
            if (App.getDatabaseManager().getGroupChatDao().queryBuilder().where(where).count() > 0) return true;
            else return false;
        }
        return false;
    }

    public ChatMessage toChatMessage(int id) {
        ChatMessage result = null;
        // Returns null for a missing row. Each Integer column is unboxed to int, so a row with a
        // null chatId, direction, status or read throws NullPointerException, as does a null time.
        GroupChat groupChat = load((long) id);
        if (groupChat != null) {
            int chatId = groupChat.getChatId();
            int direction = groupChat.getDirection();
            String text = groupChat.getMessage();
            String timestamp = groupChat.getTime().toString();
            int status = groupChat.getStatus();
            int read = groupChat.getRead();
            String url = groupChat.getUrl();

            String contact = groupChat.getRemoteContact();
            // Direction 1 becomes the boolean argument and read is compared with State.Read. The
            // url goes into the display name, chatId into the db id and the remote contact into
            // the extra text. Unlike the other readers, this one does not copy messageType.
            result = new ChatMessage(id, text, null, timestamp, direction==1, status, read == LinphoneChatMessage.State.Read.toInt());
            result.setDisplayName(url);
            result.setDbId(chatId);
            result.setExtraText(contact);
        }
        return result;
    }

    public String getMessageText(int id) {
        // Goes through toChatMessage, so the same missing-row and unboxing rules apply.
        ChatMessage chatMessage1 = toChatMessage(id);
        return (chatMessage1 != null) ? chatMessage1.getContent() : null;
    }

    public ChatMessage findChatMessage(String url) {
        ChatMessage result = null;
        // The argument is matched as a substring of the message column, not the url column.
        WhereCondition where = Properties.Message.like("%" + url + "%");
        // greenDAO's unique() yields null when nothing matches and throws DaoException when more
        // than one row contains the text.
        GroupChat groupChat = App.getDatabaseManager().getGroupChatDao().queryBuilder().where(where).unique();
        if (groupChat != null) {
            // Same field mapping as toChatMessage, plus messageType, which also throws on unboxing
            // when null.
            long id = groupChat.getId();
            int chatId = groupChat.getChatId();
            int direction = groupChat.getDirection();
            String text = groupChat.getMessage();
            String timestamp = groupChat.getTime().toString();
            int status = groupChat.getStatus();
            int read = groupChat.getRead();
            String url_ = groupChat.getUrl();
            String contact = groupChat.getRemoteContact();
            int message_type = groupChat.getMessageType();
            result = new ChatMessage(id, text, null, timestamp, direction==1, status, read == LinphoneChatMessage.State.Read.toInt());
            result.setDisplayName(url_);
            result.setDbId(chatId);
            result.setExtraText(contact);
            result.setMessageType(message_type);
        }
        return result;
    }

    public ChatMessage findLastChatMessage(String id) {
        ChatMessage result = null;
        WhereCondition where = Properties.GroupChatId.eq((Object) id);
        // Sorting by id and taking the last element picks the highest id, which AUTOINCREMENT
        // gives to the latest insert. The whole conversation is loaded to find it.
        List<GroupChat> groupChatList = App.getDatabaseManager().getGroupChatDao().queryBuilder().where(where).orderAsc(Properties.Id).list();
        // An empty conversation returns null.
        if (groupChatList.size() > 0) {
            int size = groupChatList.size();
            long _id = groupChatList.get(size - 1).getId();
            int chatId = groupChatList.get(size - 1).getChatId();
            int direction = groupChatList.get(size - 1).getDirection();
            String text = groupChatList.get(size - 1).getMessage();
            String timestamp = groupChatList.get(size - 1).getTime().toString();
            int status = groupChatList.get(size - 1).getStatus();
            int read = groupChatList.get(size - 1).getRead();
            String url_ = groupChatList.get(size - 1).getUrl();
            String contact = groupChatList.get(size - 1).getRemoteContact();
            int message_type = groupChatList.get(size - 1).getMessageType();
            result = new ChatMessage(_id, text, null, timestamp, direction == 1, status, read == LinphoneChatMessage.State.Read.toInt());
            result.setDisplayName(url_);
            result.setDbId(chatId);
            result.setExtraText(contact);
            result.setMessageType(message_type);
        }
        return result;
    }

    public List<ChatMessage> loadChatMessages(String groupChatId) {
        List<ChatMessage> result = new ArrayList<ChatMessage>();
        WhereCondition where = Properties.GroupChatId.eq((Object) groupChatId);
        // The time order matters below. The HashSet keeps the first row added for each message
        // text, so the earliest copy is the one that survives.
        List<GroupChat> groupChatList = App.getDatabaseManager().getGroupChatDao().queryBuilder().where(where).orderAsc(Properties.Time).list();
        Set<GroupChat> linesSet = new HashSet<>(groupChatList);
        List<GroupChat> listWithoutDuplicates = new ArrayList<>(linesSet);
        // Worked example: rows A and B both hold "hi", and A is earlier. The set keeps A.
        // ListUtils.subtract removes one A from the time-ordered list and leaves B, so B is
        // deleted from the table. Rows whose message fails Utils.isNotEmpty never equal each
        // other, so none of them is deleted.
        if (groupChatList.size() > listWithoutDuplicates.size()) {
            deleteInTx((List<GroupChat>) ListUtils.subtract (groupChatList,listWithoutDuplicates));
        }
        // The set iterates in hash order, so the time ordering is lost here; the final order comes
        // only from the sort with MessageComparator.
        for (int i = 0; i < listWithoutDuplicates.size(); i++) {
            long id = listWithoutDuplicates.get(i).getId();
            int chatId = listWithoutDuplicates.get(i).getChatId();
            int direction = listWithoutDuplicates.get(i).getDirection();
            String text = listWithoutDuplicates.get(i).getMessage();
            String timestamp = listWithoutDuplicates.get(i).getTime().toString();
            int status = listWithoutDuplicates.get(i).getStatus();
            int read = listWithoutDuplicates.get(i).getRead();
            String url_ = listWithoutDuplicates.get(i).getUrl();
            String contact = listWithoutDuplicates.get(i).getRemoteContact();
            int message_type = listWithoutDuplicates.get(i).getMessageType();
            ChatMessage msg = new ChatMessage(id, text, null, timestamp, direction==1, status, read == LinphoneChatMessage.State.Read.toInt());
            msg.setDisplayName(url_);
            msg.setDbId(chatId);
            msg.setExtraText(contact);
            msg.setMessageType(message_type);
            result.add(msg);
        }
        Collections.sort(result, new MessageComparator());
        return result;
    }

    public int countUnread(String id) {
        WhereCondition whereChatId = Properties.GroupChatId.eq((Object) id);
        WhereCondition whereUnread = Properties.Read.eq(LinphoneChatMessage.State.NotRead.toInt());
        // The two conditions are ANDed, so only NotRead rows of this one conversation are counted.
        int total =  (int) queryBuilder().where(whereChatId,whereUnread).count();
        return total;
    }

    public int countAllUnread() {
        // Counts NotRead rows across every conversation in the table.
        WhereCondition whereUnread = Properties.Read.eq(LinphoneChatMessage.State.NotRead.toInt());
        int total =  (int) queryBuilder().where(whereUnread).count();
        return total;
    }

    public void deleteConversation(String id, boolean onServer) {
        // Order of removal: the messages, then the group info keyed by the same id, then the chat
        // list entry.
        WhereCondition whereChatId = Properties.GroupChatId.eq((Object) id);
        List <GroupChat> groupChatList = queryBuilder().where(whereChatId).list();
        // A null or empty result skips the batch call; the group info and chat list deletes below
        // still run with the same id.
        if ((groupChatList != null) && (groupChatList.size() > 0)) {
            deleteInTx(groupChatList);
        }
        App.getDatabaseManager().getGroupInfoDao().deleteByKey(id);
        App.getDatabaseManager().getChatListDao().deleteByConversationId(id);
    }

    public void deleteMessage(int id) {
        // Deletes by row key; an id with no row deletes nothing.
        deleteByKey((long) id);
    }

    public void markAsRead(int id) {
        // A missing row is ignored. Otherwise read becomes State.Read, so countUnread and
        // countAllUnread stop counting the row.
        GroupChat groupChat =  load((long) id);
        if (groupChat != null) {
            groupChat.setRead(LinphoneChatMessage.State.Read.toInt());
            update(groupChat);
        }
    }

}
