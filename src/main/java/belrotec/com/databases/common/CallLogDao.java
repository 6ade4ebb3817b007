/*
 * Maps CallLog records to the CALL_LOG SQLite table for greenDAO and adds call-history helpers on
 * top of the generic insert, update, load and delete of AbstractDao. Properties gives each column
 * an index. bindValues uses that index plus one as the bind position, and both readEntity methods
 * use it as the cursor offset, so these three must change together with createTable.
 * updateKeyAfterInsert writes the row id that AUTOINCREMENT generates back into the record, which
 * later lets updateCallLog and removeCallLog work by key. importCallLogs bulk-loads converted
 * Linphone logs, insertCallLog and updateCallLog record and finish a single call, and loadCallLogs
 * reads the records back newest first.
 */
package belrotec.com.databases.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneCallLog;

import belrotec.com.utils.BelrotecUtils;

public class CallLogDao extends AbstractDao<CallLog, Long> {

    public static final String TABLENAME = "CALL_LOG";

    /**
     * Properties of entity CallLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ID as the primary key, which is how greenDAO finds the key for load,
         * deleteByKey and update.
         */
        public final static Property id = new Property(0, Long.class, "ID", true, "ID");
        public final static Property fromAddress = new Property(1, String.class, "FROM_ADDRESS", false, "FROM_ADDRESS");
        public final static Property toAddress = new Property(2, String.class, "TO_ADDRESS", false, "TO_ADDRESS");
        public final static Property alias = new Property(3, String.class, "ALIAS", false, "ALIAS");
        public final static Property direction = new Property(4, Integer.class, "DIRECTION", false, "DIRECTION");
        public final static Property status = new Property(5, Integer.class, "STATUS", false, "STATUS");
        public final static Property startDate = new Property(6, String.class, "START_DATE", false, "START_DATE");
        public final static Property timeStamp = new Property(7, Long.class, "TIME_STAMP", false, "TIME_STAMP");
        public final static Property duration = new Property(8, Integer.class, "DURATION", false, "DURATION");
    }

    public CallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a record inserted with a null ID gets the
        // next row id, and the ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CALL_LOG\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FROM_ADDRESS\" TEXT," + // 1: fromAddress
                "\"TO_ADDRESS\" TEXT," + // 2: toAddress
                "\"ALIAS\" TEXT," + // 3: alias
                "\"DIRECTION\" INTEGER," + // 4: direction
                "\"STATUS\" INTEGER," + // 5: status
                "\"START_DATE\" TEXT," + // 6: startDate
                "\"TIME_STAMP\" INTEGER," + // 7: timeStamp
                "\"DURATION\" INTEGER);"); // 8: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CallLog entity) {
        // The statement is reused, so clearing it first makes a null field skipped below bind as
        // NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so the property at index N binds at N + 1.
            stmt.bindLong(1, id);
        }

        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(2, fromAddress);
        }

        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(3, toAddress);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }

        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(5, direction);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(7, startDate);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(8, timeStamp);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(9, duration);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, and the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CallLog readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong or getInt would return 0 for a
        // NULL and turn a missing value into a real one.
        CallLog entity = new CallLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromAddress
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toAddress
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // direction
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startDate
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timeStamp
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // duration
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CallLog entity, int offset) {
        // Fills an existing instance in place, as greenDAO does when it refreshes an entity, with
        // the same null handling as the constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirection(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeStamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CallLog entity, long rowId) {
        // Copies the generated row id into the entity, so after insert the caller's object carries
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CallLog entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public void importCallLogs(List<LinphoneCallLog> callLogs) {
        // BelrotecUtils does the conversion, and a null or empty result skips the write.
        // insertOrReplaceInTx writes the whole list in one transaction and replaces any row whose
        // ID already exists.
        List<CallLog> list = BelrotecUtils.toCallLogs(callLogs);
        if (list != null && list.size() > 0) {
            insertOrReplaceInTx(list);
        }
    }

    public List<CallLog> loadCallLogs() {
        QueryBuilder queryBuilder = queryBuilder();
        // Sorted by TIME_STAMP descending; SQLite sorts NULL lowest, so rows with a NULL time
        // stamp come last.
        queryBuilder.orderDesc(Properties.timeStamp);
        List<CallLog> callLogs = queryBuilder.list();
        List<CallLog> list = null;
        // The result is never null: an empty or null query result becomes a new empty list.
        if (callLogs != null && callLogs.size() > 0) {
            list = callLogs;
        } else {
            list = new ArrayList<CallLog>();
        }
        return list;
    }

    /**
     * direction and status must not be null, because their getValue is called without a check. The
     * ID is left null so the table assigns it.
     */
    public int insertCallLog(String from_address, String to_address, String alias, CallLog.Direction direction,
            CallLog.CallStatus status, String start_date, long time_stamp, int duration) {
        CallLog callLog = new CallLog();
        callLog.setFromAddress(from_address);
        callLog.setToAddress(to_address);
        callLog.setAlias(alias);
        callLog.setDirection(direction.getValue());
        callLog.setStatus(status.getValue());
        callLog.setStartDate(start_date);
        callLog.setTimeStamp(time_stamp);
        callLog.setDuration(duration);
        // insert runs updateKeyAfterInsert, so callLog also holds the id that is returned here.
        long id = insert(callLog);
        return (int)id;
    }

    public boolean updateCallLog(String fromAddress, String toAddress, long time_stamp, CallLog.CallStatus status,
            int duration) {
        boolean result = true;
        // like with no % or _ in the argument acts as an equality test that ignores ASCII case; a
        // wildcard character in an address would widen the match.
        WhereCondition where = Properties.fromAddress.like(fromAddress);
        WhereCondition or1 = Properties.toAddress.like(toAddress);
        WhereCondition or2 = Properties.timeStamp.eq(time_stamp);
        QueryBuilder queryBuilder = queryBuilder();
        // greenDAO joins all where arguments with AND, so a row matches only when its from
        // address, to address and time stamp all match.
        queryBuilder.where(where, or1, or2);
        List<CallLog> callLogs = queryBuilder.list();
        if (callLogs != null && callLogs.size() > 0) {

            // Keep only the first matching entry
            if (callLogs.size() > 1) {
                // For example, if the query returns matches with ids 4, 9 and 12 in that order, 4
                // is kept, 9 and 12 are deleted, and 4 is then updated.
                for (int i = 1; i < callLogs.size(); i++) {
                    removeCallLog((int)callLogs.get(i).getId().longValue());
                }
            }

            // A null status keeps the stored status, while duration is always overwritten.
            if (status != null) {
                callLogs.get(0).setStatus(status.getValue());
            }

            callLogs.get(0).setDuration(duration);
            update(callLogs.get(0));
        } else {
            // false means no row matched, so nothing was changed.
            result = false;
        }

        return result;
    }

    public boolean removeCallLog(int id) {
        boolean result = true;
        // A negative id is rejected without touching the database. Any other id runs deleteByKey
        // and returns true, even if no row had that id.
        if (id < 0) {
            result = false;
        } else {
            deleteByKey(Long.valueOf(id));
        }
        return result;
    }
}
