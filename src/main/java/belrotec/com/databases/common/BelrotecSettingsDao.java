/*
 * Maps BelrotecSettings to the BELROTEC_SETTINGS SQLite table through greenDAO's AbstractDao. The
 * Properties ordinals, the createTable column order, the 1-based indices in bindValues and the
 * cursor offsets in readEntity must all agree, because greenDAO binds and reads by position. On
 * top of that mapping, saveSettings, updateSettings and hasSettings copy values between the app's
 * SettingInfo model and the entity, and each finds a row by sip number with a LIKE query and
 * unique(). saveSettings calls hasSettings first and then either updateSettings or insert, so a
 * number is inserted once and overwritten after that. loadSettings runs the same kind of query and
 * returns a SettingInfo that stays as newly built when no row matches.
 */
package belrotec.com.databases.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.WhereCondition;

import belrotec.com.models.SettingInfo;

/**
 * DAO for the BELROTEC_SETTINGS table, keyed by the SIP_NUMBER string rather than a row id.
 */
public class BelrotecSettingsDao extends AbstractDao<BelrotecSettings, String> {

    /**
     * createTable writes the same table name as a literal string, so renaming the table means
     * changing both places.
     */
    public static final String TABLENAME = "BELROTEC_SETTINGS";

    /**
     * Properties of entity BelrotecSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, type, name, primary-key flag and column. The ordinal is the
         * cursor offset and the bind index minus one. Only this property is flagged as primary
         * key, which matches SIP_NUMBER TEXT PRIMARY KEY.
         */
        public final static Property sipNumber = new Property(0, String.class, "SIP_NUMBER", true, "SIP_NUMBER");
        public final static Property readStatus = new Property(1, Integer.class, "READ_STATUS", false, "READ_STATUS");
        public final static Property softwareVersion = new Property(2, String.class, "SOFTWARE_VERSION", false, "SOFTWARE_VERSION");
        public final static Property documentPermission = new Property(3, Integer.class, "DOCUMENT_PERMISSION", false, "DOCUMENT_PERMISSION");
        public final static Property translatePermission = new Property(4, Integer.class, "TRANSLATE_PERMISSION", false, "TRANSLATE_PERMISSION");
        public final static Property videoPermission = new Property(5, Integer.class, "VIDEO_PERMISSION", false, "VIDEO_PERMISSION");
        public final static Property groupChatPermission = new Property(6, Integer.class, "GROUP_CHAT_PERMISSION", false, "GROUP_CHAT_PERMISSION");
        public final static Property groupCallPermission = new Property(7, Integer.class, "GROUP_CALL_PERMISSION", false, "GROUP_CALL_PERMISSION");
        public final static Property gamePermission = new Property(8, Integer.class, "GAME_PERMISSION", false, "GAME_PERMISSION");
        public final static Property listStickerPermission = new Property(9, String.class, "LIST_STICKER_PERMISSION", false, "LIST_STICKER_PERMISSION");
        public final static Property listGamePermission = new Property(10, String.class, "LIST_GAME_PERMISSION", false, "LIST_GAME_PERMISSION");
    };

    public BelrotecSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS. Running it
        // against an existing table then does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals. For example,
        // LIST_GAME_PERMISSION is ordinal 10 and is bound as parameter 11.
        db.execSQL("CREATE TABLE " + constraint + "\"BELROTEC_SETTINGS\" (" + //
                "\"SIP_NUMBER\" TEXT PRIMARY KEY NOT NULL ," + // 0: sipNumber
                "\"READ_STATUS\" INTEGER," + // 1: readStatus
                "\"SOFTWARE_VERSION\" TEXT," + // 2: softwareVersion
                "\"DOCUMENT_PERMISSION\" INTEGER," + // 3: documentPermission
                "\"TRANSLATE_PERMISSION\" INTEGER," + // 4: translatePermission
                "\"VIDEO_PERMISSION\" INTEGER," + // 5: videoPermission
                "\"GROUP_CHAT_PERMISSION\" INTEGER," + // 6: groupChatPermission
                "\"GROUP_CALL_PERMISSION\" INTEGER," + // 7: groupCallPermission
                "\"GAME_PERMISSION\" INTEGER," + // 8: gamePermission
                "\"LIST_STICKER_PERMISSION\" TEXT," + // 9: listStickerPermission
                "\"LIST_GAME_PERMISSION\" TEXT);"); // 10: listGamePermission
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOXYPAD_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BelrotecSettings entity) {
        // The statement is reused across entities. Clearing first means a null field leaves its
        // parameter unbound, which is stored as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String sipNumber = entity.getSipNumber();
        if (sipNumber != null) {
            // Parameters are 1-based, so ordinal 0 binds to index 1. A null sip number stays
            // unbound, and the NOT NULL primary key column then makes SQLite reject the row.
            stmt.bindString(1, sipNumber);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            // bindLong widens the Integer, and SQLite stores it in the INTEGER column.
            stmt.bindLong(2, readStatus);
        }

        String version = entity.getSoftwareVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        Integer documentPermission = entity.getDocumentPermission();
        if (documentPermission != null) {
            stmt.bindLong(4, documentPermission);
        }

        Integer translatePermission = entity.getTranslatePermission();
        if (translatePermission != null) {
            stmt.bindLong(5, translatePermission);
        }

        Integer videoPermission = entity.getVideoPermission();
        if (videoPermission != null) {
            stmt.bindLong(6, videoPermission);
        }

        Integer groupChatPermission = entity.getGroupChatPermission();
        if (groupChatPermission != null) {
            stmt.bindLong(7, groupChatPermission);
        }

        Integer groupCallPermission = entity.getGroupCallPermission();
        if (groupCallPermission != null) {
            stmt.bindLong(8, groupCallPermission);
        }

        Integer gamePermission = entity.getGamePermission();
        if (gamePermission != null) {
            stmt.bindLong(9, gamePermission);
        }

        String listStickerPermission = entity.getListStickerPermission();
        if (listStickerPermission != null) {
            stmt.bindString(10, listStickerPermission);
        }

        String listGamePermission = entity.getListGamePermission();
        if (listGamePermission != null) {
            stmt.bindString(11, listGamePermission);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BelrotecSettings readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor in column order 0 to 10, which must stay in step
        // with the constructor's parameter order.
        BelrotecSettings entity = new BelrotecSettings( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sipNumber
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // readStatus
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // documentPermission
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // translatePermission
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // videoPermission
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // groupChatPermission
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // groupCallPermission
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // gamePermission
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // listStickerPermission
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // listGamePermission
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BelrotecSettings entity, int offset) {
        // Refreshes an existing instance in place instead of building a new one. It must read the
        // same columns at the same offsets as the constructor form above.
        entity.setSipNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReadStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSoftwareVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocumentPermission(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTranslatePermission(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVideoPermission(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGroupChatPermission(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGroupCallPermission(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGamePermission(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setListStickerPermission(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setListGamePermission(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * @inheritdocs
     */
    @Override
    protected String updateKeyAfterInsert(BelrotecSettings entity, long rowId) {
        // rowId is ignored because the key is the SIP_NUMBER text column, not SQLite's rowid. The
        // key is already on the entity before the insert.
        return entity.getSipNumber();
    }

    /**
     * @inheritdocs
     */
    @Override
    public String getKey(BelrotecSettings entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getSipNumber();
        } else {
            return null;
        }
    }

    /** @return true if the entity has the key set (e.g. an ID for SQL databases), so that update operations can be used */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and delete-by-key. Both find the row through
        // getKey, that is, the sip number.
        return true;
    }

    public void saveSettings(SettingInfo settings) {
        // settings must not be null, because its sip number is read before any check. If a row
        // exists, updateSettings overwrites all eleven columns. Otherwise a new entity is filled
        // field by field and inserted.
        if (hasSettings(settings.getSipNumber())) {
            updateSettings(settings);
        } else {
            BelrotecSettings vs = new BelrotecSettings();
            vs.setSipNumber(settings.getSipNumber());
            vs.setReadStatus(settings.getReadStatus());
            vs.setSoftwareVersion(settings.getSoftwareVersion());
            vs.setDocumentPermission(settings.getDocumentPermission());
            vs.setTranslatePermission(settings.getTranslatePermission());
            vs.setVideoPermission(settings.getVideoPermission());
            vs.setGroupChatPermission(settings.getGroupChatPermission());
            vs.setGroupCallPermission(settings.getGroupCallPermission());
            vs.setGamePermission(settings.getGamePermission());
            vs.setListStickerPermission(settings.getListStickerPermission());
            vs.setListGamePermission(settings.getListGamePermission());
            insert(vs);
        }
    }

    public SettingInfo loadSettings() {
        // A new SettingInfo is always returned, never null. When no row matches, it keeps whatever
        // defaults SettingInfo sets for itself.
        SettingInfo si = new SettingInfo();
        WhereCondition ca = Properties.sipNumber.like(si.getSipNumber());
        // unique() returns null when nothing matches and throws when more than one row matches.
        BelrotecSettings vs = queryBuilder().where(ca).unique();
        if (vs != null) {
            si.setSipNumber(vs.getSipNumber());
            si.setReadStatus(vs.getReadStatus());
            si.setSoftwareVersion(vs.getSoftwareVersion());
            si.setDocumentPermission(vs.getDocumentPermission());
            si.setTranslatePermission(vs.getTranslatePermission());
            si.setVideoPermission(vs.getVideoPermission());
            si.setGroupChatPermission(vs.getGroupChatPermission());
            si.setGroupCallPermission(vs.getGroupCallPermission());
            si.setGamePermission(vs.getGamePermission());
            si.setListStickerPermission(vs.getListStickerPermission());
            si.setListGamePermission(vs.getListGamePermission());
        }
        return si;
    }

    public boolean updateSettings(SettingInfo settings) {
        boolean result = false;
        // Returns false when settings is null, its sip number is null or empty, or no row matches.
        // It returns true only after the update has been issued.
        if (settings != null && settings.getSipNumber() != null && !settings.getSipNumber().equals("")) {
            // LIKE is not plain equality. In SQLite it ignores ASCII letter case and treats % and
            // _ as wildcards, so a number containing either can match other rows.
            WhereCondition ca = Properties.sipNumber.like(settings.getSipNumber());
            BelrotecSettings vs = queryBuilder().where(ca).unique();
            if (vs != null) {
                vs.setSipNumber(settings.getSipNumber());
                // Every column is overwritten from settings. A null value there replaces the
                // stored value with SQL NULL instead of keeping it.
                vs.setReadStatus(settings.getReadStatus());
                vs.setSoftwareVersion(settings.getSoftwareVersion());
                vs.setDocumentPermission(settings.getDocumentPermission());
                vs.setTranslatePermission(settings.getTranslatePermission());
                vs.setVideoPermission(settings.getVideoPermission());
                vs.setGroupChatPermission(settings.getGroupChatPermission());
                vs.setGroupCallPermission(settings.getGroupCallPermission());
                vs.setGamePermission(settings.getGamePermission());
                vs.setListStickerPermission(settings.getListStickerPermission());
                vs.setListGamePermission(settings.getListGamePermission());
                // update writes all columns in one statement, addressed by getKey, which is the
                // entity's sip number.
                update(vs);
                result = true;
            }
        }
        return result;
    }

    public boolean hasSettings(String sipNumber) {
        boolean result = false;
        // Same LIKE lookup as updateSettings. unique() throws if the pattern matches several rows,
        // so a true result means exactly one match.
        WhereCondition ca = Properties.sipNumber.like(sipNumber);
        BelrotecSettings vs = queryBuilder().where(ca).unique();
        if (vs != null) {
            result = true;
        }
        return result;
    }

}
