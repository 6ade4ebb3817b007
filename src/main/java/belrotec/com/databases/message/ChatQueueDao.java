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
public class ChatQueueDao extends AbstractDao {

    public static final String TABLENAME = "chatqueue";

    /**
     * Properties of entity ChatQueue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity.
         */
        public final static Property idColumn = new Property(0, Long.class, "id", true, "id");
        public final static Property chatIdColumn = new Property(1, Integer.class, "chatId", false, "chatId");
        public final static Property remoteContactColumn = new Property(2, String.class, "remoteContact", false, "remoteContact");
        public final static Property messageColumn = new Property(3, String.class, "message", false, "message");
        public final static Property urlColumn = new Property(4, String.class, "url", false, "url");
        public final static Property isGroupColumn = new Property(5, Boolean.class, "isGroup", false, "isGroup");
        public final static Property countColumn = new Property(6, Integer.class, "count", false, "count");
    };

    // Untyped overrides that delegate to the typed methods below.
    @Override
    public Object a(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((ChatQueue) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ChatQueue) entity);
    }

    @Override
    public Object b(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object h(Object entity) {
        return getKey((ChatQueue) entity);
    }

    public ChatQueueDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(2, chatId);
        }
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
            // Stored as 1 or 0. readEntity turns any nonzero value back into true.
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
    protected boolean h() {
        return true;
    }
    
    /**
     * Returns -1 and inserts nothing when hasQueueItem finds a row with the same message, url,
     * chatId and remoteContact. Otherwise it returns the long result cast to int, which wraps
     * above Integer.MAX_VALUE.
     */
    public int insertQueueItem(int chatId, String message, String url, String RemoteContact, boolean isGroup) {
        ChatQueue mChatQueue = new ChatQueue();
        mChatQueue.setChatId(chatId);
        mChatQueue.setMessage(message);
        mChatQueue.setUrl(url);
        mChatQueue.setRemoteContact(RemoteContact);
        mChatQueue.setIsGroup(isGroup);
        mChatQueue.setCount(3);
        if(hasQueueItem(mChatQueue))
            return -1;
        else
            return (int) b(mChatQueue);
    }

    /**
     * The filter is on the message column, with keyword wrapped in % on both sides. A keyword that
     * fails Utils.isNotEmpty returns false with no query. A found row returns true even when
     * mCount is at or below 0 and it is also passed to c().
     */
    public boolean updateCountByRemoteContact(String keyword, int mCount)
    {
        boolean update = false;
        if(Utils.isNotEmpty(keyword)) {
            WhereCondition whereCondition = Properties.messageColumn.a("%" + keyword + "%");
            ChatQueue mQueue = (ChatQueue) e().a(whereCondition)
                    .d();
            if(mQueue != null) {
                mQueue.setCount(mCount);
                e(mQueue);
                update = true;
                if(mCount <= 0)
                    c(mQueue);
            }
        }
        return update;
    }

    /**
     * Unlike updateCountByRemoteContact, there is no empty check, so an empty message gives the
     * pattern "%%". A null count throws NullPointerException on unboxing. Example: count 3 becomes
     * 2, and count 1 becomes 0, after which the row also goes to c().
     */
    public boolean decrementCount(String message)
    {
        boolean update = false;
        WhereCondition whereCondition = Properties.messageColumn.a("%" + message + "%");
        ChatQueue mQueue = (ChatQueue) e().a(whereCondition)
                .d();
        if(mQueue != null) {
            int mCount = mQueue.getCount() - 1;
            mQueue.setCount(mCount);
            e(mQueue);
            update = true;
            if(mCount <= 0)
                c(mQueue);
        }
        return update;
    }

    /**
     * All four conditions are applied together, so an item differing in any one of message, url,
     * chatId or remoteContact does not count as present.
     */
    public boolean hasQueueItem(ChatQueue mQueue){
        WhereCondition whereCondition1 = Properties.messageColumn.a((Object) mQueue.getMessage());
        WhereCondition whereCondition2 = Properties.urlColumn.a((Object) mQueue.getUrl());
        WhereCondition whereCondition3 = Properties.chatIdColumn.a(mQueue.getChatId());
        WhereCondition whereCondition4 = Properties.remoteContactColumn.a((Object) mQueue.getRemoteContact());
        int count = (int) e().a(whereCondition1, new WhereCondition[]{whereCondition2, whereCondition3, whereCondition4})
                .e();
        return count > 0;
    }

    public boolean hasEmptyCountItems(){
        WhereCondition whereCondition1 = Properties.messageColumn.b("");
        WhereCondition whereCondition3 = Properties.countColumn.c(0);
        int count = (int) e().a(whereCondition1, new WhereCondition[]{whereCondition3})
                .e();

        return count > 0;
    }

    public ChatQueue findByMessageContaining (String keyword){
        WhereCondition whereCondition = Properties.messageColumn.a("%" + keyword + "%");
        ChatQueue mQueue = (ChatQueue) e().a(whereCondition)
                .d();

        return mQueue;
    }

    /**
     * Never returns null. An empty or null result gives a new empty list.
     */
    public List<ChatQueue> getAllQueueItems(){
        List<ChatQueue> queueItems = d();
        if(queueItems != null && queueItems.size() > 0)
            return queueItems;
        else
            return new ArrayList<>();
    }

    /**
     * Acts on at most the one row returned for the substring pattern. Other matches stay.
     */
    public void deleteByMessage(String message)
    {
        WhereCondition whereCondition = Properties.messageColumn.a("%" + message + "%");
        ChatQueue emptyQueue = (ChatQueue) e().a(whereCondition)
                .d();
        if(emptyQueue != null)
            c(emptyQueue);
    }

    /**
     * A row is selected only when it meets all three conditions: an empty message, a count of 0
     * and an empty remoteContact. Rows meeting just some of them stay.
     */
    public void deleteEmptyItems()
    {
        WhereCondition whereCondition1 = Properties.messageColumn.a((Object) "");
        WhereCondition whereCondition2 = Properties.countColumn.a(0);
        WhereCondition whereCondition3 = Properties.remoteContactColumn.a((Object) "");
        List<ChatQueue> emptyQueueItems = e().a(whereCondition1, whereCondition2, new WhereCondition[]{whereCondition3})
                .c();
        if(emptyQueueItems != null && emptyQueueItems.size() > 0)
            b(emptyQueueItems);
    }
    
}
