/*
 * Maps ChatDraft objects to rows of the chat_draft table. Each row has an auto-increment id, a
 * required remoteContact and an optional message. greenDAO calls bindValues to write and the
 * readEntity methods to read, using column positions 0 to 2 that match the Properties ordinals and
 * the CREATE TABLE order. Two helpers sit on top: removing a draft by contact and listing contacts
 * in id order.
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

/** 
 * DAO for table "chat_draft".
*/
public class ChatDraftDao extends AbstractDao<ChatDraft, Long> {

    public static final String TABLENAME = "chat_draft";

    /**
     * Properties of entity ChatDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idColumn = new Property(0, Long.class, "id", true, "id");
        public final static Property remoteContactColumn = new Property(1, String.class, "remoteContact", false, "remoteContact");
        public final static Property messageColumn = new Property(2, String.class, "message", false, "message");
    };

    public ChatDraftDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. With false it
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_draft\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"remoteContact\" TEXT NOT NULL ," + // 1: remoteContact
                "\"message\" TEXT);"); // 2: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_draft\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ChatDraft entity) {
        // Clearing first leaves every field skipped as null bound as NULL rather than as the
        // previous entity's value, since greenDAO reuses the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // remoteContact is bound without a null check, so it must be non-null.
        // SQLiteStatement.bindString rejects null with IllegalArgumentException, and the column is
        // NOT NULL.
        stmt.bindString(2, entity.getRemoteContact());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset lets the cursor hold other columns before this entity's; the id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public ChatDraft readEntity(Cursor cursor, int offset) {
        ChatDraft entity = new ChatDraft( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // remoteContact
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // message
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChatDraft entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemoteContact(cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
    
    /**
     * Copies the new SQLite row id into the entity so that later update or delete calls find this
     * row.
     */
    protected Long updateKeyAfterInsert(ChatDraft entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(ChatDraft entity) {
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

    public void deleteByRemoteContact(String remoteContact)
    {
        Property where = Properties.remoteContactColumn;
        // like() gets the contact with no % added, so it matches the whole value. SQLite LIKE
        // still ignores ASCII case, and any % or _ inside the contact acts as a wildcard.
        WhereCondition whereCondition = where.like(remoteContact);
        // unique() returns null when nothing matches, and then nothing is deleted. It throws if
        // more than one row matches.
        ChatDraft draft = (ChatDraft) queryBuilder().where(whereCondition)
                .unique();
        if(draft != null)
            delete(draft);
    }

    public List<String> getAllRemoteContacts() {
        // Sorting by the auto-increment id gives the oldest draft first. Duplicates are kept, and
        // an empty table gives an empty list.
        List<ChatDraft> chatDrafts = queryBuilder()
                .orderAsc(Properties.idColumn)
                .list();
        List<String> remoteContacts = new ArrayList<>();
        for(int i = 0; i < chatDrafts.size(); i++)
            remoteContacts.add(chatDrafts.get(i)
                    .getRemoteContact());
        return remoteContacts;
    }
    
}
