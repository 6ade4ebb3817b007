/*
 * Stores memberMood values in the emotion table, where rows are looked up by msgId rather than by
 * the row id. insertEntry adds a row. updateMemberMood, getMemberMoodByMsgId and hasMsgId each
 * find the single row with an exact msgId match through unique(). insertEntry does not check for
 * an existing msgId, so those three lookups work only while each msgId has at most one row, and
 * they throw otherwise.
 */
package belrotec.com.databases.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.WhereCondition;

/** 
 * DAO for table "emotion".
*/
public class EmotionDao extends AbstractDao<Emotion, Long> {

    public static final String TABLENAME = "emotion";

    /**
     * Properties of entity Emotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idColumn = new Property(0, Long.class, "id", true, "id");
        public final static Property conversationIdColumn = new Property(1, String.class, "conversationId", false, "conversationId");
        public final static Property msgIdColumn = new Property(2, String.class, "msgId", false, "msgId");
        public final static Property memberMoodColumn = new Property(3, String.class, "memberMood", false, "memberMood");
    };

    public EmotionDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides id is NOT NULL, so bindValues checks every field for null.
        db.execSQL("CREATE TABLE " + constraint + "\"emotion\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"conversationId\" TEXT," + // 1: conversationId
                "\"msgId\" TEXT," + // 2: msgId
                "\"memberMood\" TEXT);"); // 3: memberMood
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emotion\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Emotion entity) {
        // Clearing first leaves null fields as NULL instead of values left over from the previous
        // bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String memberMood = entity.getMemberMood();
        if (memberMood != null) {
            stmt.bindString(4, memberMood);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Emotion readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, since all three text columns may hold NULL.
        Emotion entity = new Emotion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // memberMood
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Emotion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberMood(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    
    /**
     * Writes the SQLite row id back so the entity can later be updated or deleted by key.
     */
    protected Long updateKeyAfterInsert(Emotion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(Emotion entity) {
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

    public int insertEntry(String conversationId, String msgId, String memberMood)
    {
        Emotion entry = new Emotion();
        entry.setConversationId(conversationId);
        entry.setMsgId(msgId);
        entry.setMemberMood(memberMood);
        // The long row id is narrowed to int, and nothing here checks for duplicates.
        return (int) insert(entry);
    }

    public boolean updateMemberMood(String msgId, String memberMood) {
        boolean update = false;
        // Returns false and writes nothing when no row has this msgId.
        WhereCondition whereCondition = Properties.msgIdColumn.eq((Object) msgId);
        Emotion entry = (Emotion) queryBuilder().where(whereCondition)
                .unique();
        if(entry != null)
        {
            entry.setMemberMood(memberMood);
            // update writes the whole row by its id, so conversationId and msgId are rewritten
            // unchanged.
            update(entry);
            update = true;
        }
        return update;
    }

    public String getMemberMoodByMsgId(String msgId) {
        // The empty string is returned when no row matches. A matching row with a NULL memberMood
        // returns null instead.
        String moodName = "";
        WhereCondition whereCondition = Properties.msgIdColumn.eq((Object) msgId);
        Emotion entry = (Emotion) queryBuilder().where(whereCondition)
                .unique();
        if(entry != null)
            moodName = entry.getMemberMood();
        return moodName;
    }

    public boolean hasMsgId(String msgId){
        boolean hasMsgId = false;
        WhereCondition whereCondition = Properties.msgIdColumn.eq((Object) msgId);
        Emotion mEmotion = (Emotion) queryBuilder().where(whereCondition)
                .unique();
        // Any matching row gives true, whatever its memberMood.
        if(mEmotion != null)
            hasMsgId = true;
        return hasMsgId;
    }
    
}
