/*
 * Manages the chatqueue table, where each row is an item with a chatId, remoteContact, message,
 * url, group flag and count. insertQueueItem adds an item with count 3 unless an identical one
 * already exists. decrementCount and updateCountByRemoteContact lower or set the count and delete
 * the row at 0 or below. The find and delete helpers locate a row by a substring of its message
 * through unique(), so they throw when more than one row matches the same pattern.
 */
package belrotec.com.databases.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.utils.Utils;

/** 
 * DAO for table "chatqueue".
*/
public class ChatQueueDao extends AbstractDao<ChatQueue, Long> {

    public static final String TABLENAME = "chatqueue";

    /**
     * Properties of entity ChatQueue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idColumn = new Property(0, Long.class, "id", true, "id");
        public final static Property chatIdColumn = new Property(1, Integer.class, "chatId", false, "chatId");
        public final static Property remoteContactColumn = new Property(2, String.class, "remoteContact", false, "remoteContact");
        public final static Property messageColumn = new Property(3, String.class, "message", false, "message");
        public final static Property urlColumn = new Property(4, String.class, "url", false, "url");
        public final static Property isGroupColumn = new Property(5, Boolean.class, "isGroup", false, "isGroup");
        public final static Property countColumn = new Property(6, Integer.class, "count", false, "count");
    };

    public ChatQueueDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean type, so isGroup is kept as INTEGER 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"chatqueue\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"chatId\" INTEGER," + // 1: chatId
                "\"remoteContact\" TEXT NOT NULL ," + // 2: remoteContact
                "\"message\" TEXT," + // 3: message
                "\"url\" TEXT," + // 4: url
                "\"isGroup\" INTEGER," + // 5: isGroup
                "\"count\" INTEGER);"); // 6: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chatqueue\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ChatQueue entity) {
        // Cleared first so that fields skipped as null go in as NULL, not as the last entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(2, chatId);
        }
        // remoteContact is bound unchecked and must be non-null, because bindString rejects null
        // and the column is NOT NULL.
        stmt.bindString(3, entity.getRemoteContact());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        Boolean isGroup = entity.getIsGroup();
        if (isGroup != null) {
            // true maps to 1 and false to 0, and readEntity turns any nonzero stored value back
            // into true.
            stmt.bindLong(6, isGroup ? 1L: 0L);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public ChatQueue readEntity(Cursor cursor, int offset) {
        // Cursor positions offset + 0 to offset + 6 follow the Properties ordinals and the CREATE
        // TABLE order.
        ChatQueue entity = new ChatQueue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // chatId
            cursor.getString(offset + 2), // remoteContact
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isGroup
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // count
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChatQueue entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRemoteContact(cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsGroup(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }
    
    protected Long updateKeyAfterInsert(ChatQueue entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(ChatQueue entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    public int insertQueueItem(int chatId, String message, String url, String RemoteContact, boolean isGroup) {
        ChatQueue mChatQueue = new ChatQueue();
        mChatQueue.setChatId(chatId);
        mChatQueue.setMessage(message);
        mChatQueue.setUrl(url);
        mChatQueue.setRemoteContact(RemoteContact);
        mChatQueue.setIsGroup(isGroup);
        // Each new item starts with count 3, so decrementCount removes it on the third call: 3
        // becomes 2, then 1, then 0, and the row is deleted.
        mChatQueue.setCount(3);
        // Returns -1 without inserting when a row with the same message, url, chatId and
        // remoteContact exists. Otherwise it returns the new row id narrowed to int.
        if(hasQueueItem(mChatQueue))
            return -1;
        else
            return (int) insert(mChatQueue);
    }

    /**
     * The filter is on the message column, with keyword wrapped in % on both sides. A keyword that
     * fails Utils.isNotEmpty returns false with no query. A found row returns true even when
     * mCount is at or below 0 and it is then deleted.
     */
    public boolean updateCountByRemoteContact(String keyword, int mCount)
    {
        boolean update = false;
        if(Utils.isNotEmpty(keyword)) {
            // Example: keyword "abc" matches the messages "abc" and "xabcy", and SQLite LIKE
            // ignores ASCII case. unique() throws if several rows match.
            WhereCondition whereCondition = Properties.messageColumn.like("%" + keyword + "%");
            ChatQueue mQueue = (ChatQueue) queryBuilder().where(whereCondition)
                    .unique();
            if(mQueue != null) {
                mQueue.setCount(mCount);
                // The new count is written before the delete check, so at 0 or below the row is
                // updated and then removed.
                update(mQueue);
                update = true;
                if(mCount <= 0)
                    delete(mQueue);
            }
        }
        return update;
    }

    /**
     * Unlike updateCountByRemoteContact, there is no empty check, so an empty message gives the
     * pattern "%%". A null count throws NullPointerException on unboxing. Example: count 3 becomes
     * 2, and count 1 becomes 0, after which the row is also deleted.
     */
    public boolean decrementCount(String message)
    {
        boolean update = false;
        // A null message makes the pattern "%null%" through string concatenation.
        WhereCondition whereCondition = Properties.messageColumn.like("%" + message + "%");
        ChatQueue mQueue = (ChatQueue) queryBuilder().where(whereCondition)
                .unique();
        if(mQueue != null) {
            int mCount = mQueue.getCount() - 1;
            mQueue.setCount(mCount);
            update(mQueue);
            update = true;
            if(mCount <= 0)
                delete(mQueue);
        }
        return update;
    }

    /**
     * mQueue is used only for its four field values, so it need not have an id or be stored.
     */
    public boolean hasQueueItem(ChatQueue mQueue){
        WhereCondition whereCondition1 = Properties.messageColumn.eq((Object) mQueue.getMessage());
        WhereCondition whereCondition2 = Properties.urlColumn.eq((Object) mQueue.getUrl());
        WhereCondition whereCondition3 = Properties.chatIdColumn.eq(mQueue.getChatId());
        WhereCondition whereCondition4 = Properties.remoteContactColumn.eq((Object) mQueue.getRemoteContact());
        // where with several conditions joins them with AND, so all four columns must match for a
        // row to count as a duplicate.
        int count = (int) queryBuilder().where(whereCondition1, new WhereCondition[]{whereCondition2, whereCondition3, whereCondition4})
                .count();
        return count > 0;
    }

    public boolean hasEmptyCountItems(){
        // Counts rows whose message is not '' and whose count is above 0, joined with AND, and
        // returns true when at least one exists. A NULL message or count fails these comparisons,
        // so such rows are not counted.
        WhereCondition whereCondition1 = Properties.messageColumn.notEq("");
        WhereCondition whereCondition3 = Properties.countColumn.gt(0);
        int count = (int) queryBuilder().where(whereCondition1, new WhereCondition[]{whereCondition3})
                .count();

        return count > 0;
    }

    public ChatQueue findByMessageContaining (String keyword){
        // Substring match on message. It returns null when nothing matches and throws when several
        // rows match.
        WhereCondition whereCondition = Properties.messageColumn.like("%" + keyword + "%");
        ChatQueue mQueue = (ChatQueue) queryBuilder().where(whereCondition)
                .unique();

        return mQueue;
    }

    public List<ChatQueue> getAllQueueItems(){
        // Always returns a list: the loaded rows, or a new empty list when none load.
        List<ChatQueue> queueItems = loadAll();
        if(queueItems != null && queueItems.size() > 0)
            return queueItems;
        else
            return new ArrayList<>();
    }

    public void deleteByMessage(String message)
    {
        // Deletes at most one row, the single row whose message contains the given text. More than
        // one match makes unique() throw.
        WhereCondition whereCondition = Properties.messageColumn.like("%" + message + "%");
        ChatQueue emptyQueue = (ChatQueue) queryBuilder().where(whereCondition)
                .unique();
        if(emptyQueue != null)
            delete(emptyQueue);
    }

    /**
     * A row is selected when it meets any of three conditions: an empty message, a count of 0
     * or an empty remoteContact (whereOr).
     */
    public void deleteEmptyItems()
    {
        WhereCondition whereCondition1 = Properties.messageColumn.eq((Object) "");
        WhereCondition whereCondition2 = Properties.countColumn.eq(0);
        WhereCondition whereCondition3 = Properties.remoteContactColumn.eq((Object) "");
        // whereOr takes two conditions plus a varargs array, so the third condition goes in its
        // own array. A NULL message or count does not equal these values, and a negative count is
        // not 0, so such rows stay.
        List<ChatQueue> emptyQueueItems = queryBuilder().whereOr(whereCondition1, whereCondition2, new WhereCondition[]{whereCondition3})
                .list();
        if(emptyQueueItems != null && emptyQueueItems.size() > 0)
            deleteInTx(emptyQueueItems);
    }
    
}
