/*
 * Maps GroupInfo objects to the "groupinfo" SQLite table through greenDAO's AbstractDao, keyed by
 * the string groupChatId. The column order 0–6 in Properties, createTable, bindValues and both
 * readEntity methods must stay the same. bindValues uses 1-based statement positions, while cursor
 * reads use offset plus the column index. On top of the generic load, insert, update and delete,
 * the class adds group operations. insertGroup stores a row with deleted = 0 and then registers a
 * conversation; updateGroup patches fields; saveGroup and restoreGroup set deleted to 1 or 0 with
 * a reason; isActiveGroup checks the name and that flag.
 */
package belrotec.com.databases.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import belrotec.com.app.App;
import belrotec.com.utils.Utils;

/** 
 * DAO for table groupinfo
*/
public class GroupInfoDao extends AbstractDao<GroupInfo, String> {

    public static final String TABLENAME = "groupinfo";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal equals the column's index in createTable and its cursor offset.
         * Only groupChatId passes true, which marks it as the primary key.
         */
        public final static Property groupChatId = new Property(0, String.class, "groupChatId", true, "groupChatId");
        public final static Property groupName = new Property(1, String.class, "groupName", false, "groupName");
        public final static Property sipNumberOwner = new Property(2, String.class, "sipNumberOwner", false, "sipNumberOwner");
        public final static Property members = new Property(3, String.class, "members", false, "members");
        public final static Property dateCreated = new Property(4, Long.class, "dateCreated", false, "dateCreated");
        public final static Property reason = new Property(5, String.class, "reason", false, "reason");
        public final static Property deleted = new Property(6, Integer.class, "deleted", false, "deleted");
    };


    public GroupInfoDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, schema creation can run again without failing when the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // groupName, sipNumberOwner, members and reason are NOT NULL, and bindValues binds them
        // without null checks. dateCreated and deleted may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"groupinfo\" (" +
                "\"groupChatId\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupChatId
                "\"groupName\" TEXT NOT NULL ," + // 1: groupName
                "\"sipNumberOwner\" TEXT NOT NULL ," + // 2: sipNumberOwner
                "\"members\" TEXT NOT NULL ," + // 3: members
                "\"dateCreated\" INTEGER," + // 4: dateCreated
                "\"reason\" TEXT NOT NULL ," + // 5: reason
                "\"deleted\" INTEGER);"); // 6: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"groupinfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // The statement is reused across entities. Clearing it first makes any position skipped
        // below bind as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String groupChatId = entity.getGroupChatId();
        if (groupChatId != null) {
            // Statement positions are 1-based, so position 1 is column 0 and position 7 is column
            // 6.
            stmt.bindString(1, groupChatId);
        }
        stmt.bindString(2, entity.getGroupName());
        stmt.bindString(3, entity.getSipNumberOwner());
        stmt.bindString(4, entity.getMembers());
 
        Long dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(5, dateCreated);
        }
        stmt.bindString(6, entity.getReason());
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(7, deleted);
        }
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null rather than 0. NOT
        // NULL text columns are read directly.
        GroupInfo entity = new GroupInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupChatId
            cursor.getString(offset + 1), // groupName
            cursor.getString(offset + 2), // sipNumberOwner
            cursor.getString(offset + 3), // members
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // dateCreated
            cursor.getString(offset + 5), // reason
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // deleted
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the same column layout the constructor version
     * reads.
     */
    @Override
    protected void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        entity.setGroupChatId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.getString(offset + 1));
        entity.setSipNumberOwner(cursor.getString(offset + 2));
        entity.setMembers(cursor.getString(offset + 3));
        entity.setDateCreated(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReason(cursor.getString(offset + 5));
        entity.setDeleted(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // The key is the caller-supplied string id, so the SQLite rowId is not used.
        return entity.getGroupChatId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GroupInfo entity) {
        if(entity != null) {
            return entity.getGroupChatId();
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
     * New groups start with deleted = 0. The insert result (the row id) is cast to int, and only a non-negative
     * result creates the matching chat.
     */
    public int insertGroup(String groupChatId, String groupName, String sipNumberOwner, String listMembers, String reason, long dateCreate) {
        GroupInfo newGroupInfo = new GroupInfo();
        newGroupInfo.setGroupChatId(groupChatId);
        newGroupInfo.setGroupName(groupName);
        newGroupInfo.setSipNumberOwner(sipNumberOwner);
        newGroupInfo.setMembers(listMembers);
        newGroupInfo.setDateCreated(dateCreate);
        newGroupInfo.setReason(reason);
        newGroupInfo.setDeleted(0);

        // insert returns a long row id, and it is narrowed to int here for the return value and
        // the check.
        int result = (int) insert(newGroupInfo);
        if(result >= 0) {
            // The conversation uses the same groupChatId as the group row.
            App.getDatabaseManager().getChatListDao().addOrUpdateConversation(groupChatId);
        }
        return result;
    }

    public void updateGroup(String groupChatId, String groupName, String sipNumberOwner, String listMembers) {
        // An unknown id changes nothing; no row is created.
        GroupInfo oldGroupInfo = load(groupChatId);
        
        if(oldGroupInfo != null) {
            // A null or empty argument leaves the stored field as it is, so passing "" keeps a
            // value.
            if(groupName != null && !groupName.equals("")) {
                oldGroupInfo.setGroupName(groupName);
            }
            if(sipNumberOwner != null && !sipNumberOwner.equals("")) {
                oldGroupInfo.setSipNumberOwner(sipNumberOwner);
            }
            if(listMembers != null && !listMembers.equals("")) {
                oldGroupInfo.setMembers(listMembers);
            }
            // When all three arguments are "" and the stored member list has exactly one entry,
            // members is set to "". For example, updateGroup(id, "", "", "") on a one-member group
            // clears its members.
            if("".equals(groupName) && "".equals(sipNumberOwner) && "".equals(listMembers) && oldGroupInfo.getMemberList().size() == 1) {
                oldGroupInfo.setMembers(listMembers);
            }
            update(oldGroupInfo);
        }
    }

    public void saveGroup(String groupChatId, String reason, boolean isLeaveEvent) {
        // On a leave event the row is deleted, so the load below finds nothing and the update
        // branch is skipped. Otherwise the row stays and is marked deleted = 1 with the reason.
        if(isLeaveEvent) {
            deleteByKey(groupChatId);
        }

        GroupInfo oldGroupInfo = load(groupChatId);
        if(oldGroupInfo != null) {
            oldGroupInfo.setGroupChatId(groupChatId);
            oldGroupInfo.setReason(reason);
            oldGroupInfo.setDeleted(1);
            update(oldGroupInfo);
        }
    }

    public List<GroupInfo> listAll() {
        return loadAll();
    }

    public void restoreGroup(String groupChatId, String reason) {
        // Reverses saveGroup's flag by setting deleted back to 0. A missing row is ignored.
        GroupInfo restoreGroupInfo = load(groupChatId);
        if(restoreGroupInfo != null) {
            restoreGroupInfo.setGroupChatId(groupChatId);
            restoreGroupInfo.setReason(reason);
            restoreGroupInfo.setDeleted(0);
            update(restoreGroupInfo);
        }
    }

    public GroupInfo loadGroup(String groupChatId) {
        return load(groupChatId);
    }

    public boolean isActiveGroup(String groupChatId) {
        GroupInfo oldGroupInfo = loadGroup(groupChatId);
        // A group counts as active only if its row exists, its name is not empty and deleted is 0.
        return oldGroupInfo != null && Utils.isNotEmpty(oldGroupInfo.getGroupName()) && oldGroupInfo.getDeleted() == 0;
    }
}
