/*
 * Keeps one row per conversation in the chatlist table, with orderInList setting its position.
 * addOrUpdateConversation takes the current highest order from getFirstOrder, adds one, and
 * inserts or updates the conversation with that value, so the latest touched conversation holds
 * the top value. getActiveConversationIds reads the rows back in descending order and deletes rows
 * whose id is NEW as it goes. The lookups by conversationId use unique(), so they work only while
 * each id has at most one row.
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
 * DAO for table "chatlist".
*/
public class ChatListDao extends AbstractDao<ChatList, Long> {

    public static final String TABLENAME = "chatlist";

    /**
     * Properties of entity ChatList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idColumn = new Property(0, Long.class, "id", true, "id");
        public final static Property conversationIdColumn = new Property(1, String.class, "conversationId", false, "conversationId");
        public final static Property orderInListColumn = new Property(2, Integer.class, "orderInList", false, "orderInList");
    };

    public ChatListDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"chatlist\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"conversationId\" TEXT NOT NULL ," + // 1: conversationId
                "\"orderInList\" INTEGER);"); // 2: orderInList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chatlist\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ChatList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // conversationId must be non-null, because bindString rejects null and the column is NOT
        // NULL.
        stmt.bindString(2, entity.getConversationId());
 
        Integer orderInList = entity.getOrderInList();
        if (orderInList != null) {
            // orderInList is an Integer stored with bindLong; a null value leaves the column NULL.
            stmt.bindLong(3, orderInList);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public ChatList readEntity(Cursor cursor, int offset) {
        ChatList entity = new ChatList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // orderInList
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChatList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getString(offset + 1));
        entity.setOrderInList(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }
    
    protected Long updateKeyAfterInsert(ChatList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(ChatList entity) {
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
    
    public int insertEntry(String conversationId, int mOrderInList) {
        ChatList mChatList = new ChatList();
        mChatList.setConversationId(conversationId);
        mChatList.setOrderInList(mOrderInList);

        // The long row id returned by insert is narrowed to int, which holds only while ids stay
        // within int range.
        return (int) insert(mChatList);
    }

    public boolean updateOrder(String conversationId, int mOrderInList)
    {
        boolean update = false;
        Property where = Properties.conversationIdColumn;
        // This is an exact match on conversationId. unique() returns null when the id is absent,
        // which makes the method return false, and it throws if two rows share the id.
        WhereCondition whereCondition = where.eq((Object) conversationId);
        ChatList mChatList = (ChatList) queryBuilder().where(whereCondition)
                .unique();
        if(mChatList != null)
        {
            mChatList.setOrderInList(mOrderInList);
            update(mChatList);
            update = true;
        }
        return update;
    }

    public void deleteByConversationId(String conversationId)
    {
        WhereCondition whereCondition = Properties.conversationIdColumn.eq((Object) conversationId);
        ChatList mChatList = (ChatList) queryBuilder().where(whereCondition)
                .unique();
        if(mChatList != null)
            delete(mChatList);
    }

    public List<String> getActiveConversationIds() {
        // Descending order puts the highest orderInList first, and SQLite places NULL orders last
        // in this order.
        List<ChatList> chatLists = queryBuilder()
                .orderDesc(Properties.orderInListColumn)
                .list();
        List<String> conversationIds = new ArrayList<>();
        for(int i = 0; i < chatLists.size(); i++)
            if(Utils.isNotEmpty(chatLists.get(i).getConversationId()))
                if(chatLists.get(i).getConversationId().equals("NEW"))
                    deleteByConversationId(chatLists.get(i).getConversationId());
                else
                    conversationIds.add(chatLists.get(i).getConversationId());
        return conversationIds;
    }

    public boolean isConversationValid(String conversationId) {
        Property where = Properties.conversationIdColumn;
        WhereCondition whereCondition = where.eq((Object) conversationId);
        ChatList mChatList = (ChatList) queryBuilder().where(whereCondition)
                .unique();
        // Returns false both when no row exists and when the stored id fails Utils.isNotEmpty, so
        // addOrUpdateConversation inserts in either case.
        return mChatList != null && Utils.isNotEmpty(mChatList.getConversationId());
    }

    public int getFirstOrder() {
        List<ChatList> orderedList = queryBuilder()
                .orderDesc(Properties.orderInListColumn)
                .list();
        // Only the first row of the full sorted list is read. An empty table returns -1, and a
        // null orderInList on that first row would throw on unboxing.
        if(orderedList != null && orderedList.size() > 0)
            return orderedList.get(0).getOrderInList();
        else
            return -1;
    }

    public void addOrUpdateConversation(String conversationId) {
        // Example: orders 0, 1 and 4 give 4 + 1 = 5, which moves this conversation to the top. An
        // empty table gives -1 + 1 = 0.
        int newGroupOrder = getFirstOrder();
        newGroupOrder += 1;
        if(!isConversationValid(conversationId))
            insertEntry(conversationId, newGroupOrder);
        else
            updateOrder(conversationId, newGroupOrder);
    }
}
