/*
 * Maps SignUpAvatar to the two-column SIGN_UP_AVATAR table, keyed by email. It also adds helpers
 * that store, look up and delete an avatar URL for an email. The lookups use greenDAO's load,
 * which queries by primary key, so they match the email exactly. saveAvatar inserts only when
 * hasAvatar finds no row, so it never replaces a URL that is already stored for an email.
 */
package belrotec.com.databases.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import belrotec.com.utils.Utils;

public class SignUpAvatarDao extends AbstractDao<SignUpAvatar, String> {

    public static final String TABLENAME = "SIGN_UP_AVATAR";

    /**
     * Properties of entity SignUpAvatar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, matching EMAIL TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property email = new Property(0, String.class, "EMAIL", true, "EMAIL");
        public final static Property url = new Property(1, String.class, "URL", false, "URL");
    }

    public SignUpAvatarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_UP_AVATAR\" (" + //
                "\"EMAIL\" TEXT PRIMARY KEY NOT NULL ," + // 0: email
                "\"URL\" TEXT);"); // 1: url
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_UP_AVATAR\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SignUpAvatar entity) {
        // Cleared first so that a null url leaves parameter 2 as NULL instead of the value from
        // the previous entity.
        stmt.clearBindings();

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(1, email);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SignUpAvatar readEntity(Cursor cursor, int offset) {
        SignUpAvatar entity = new SignUpAvatar( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // email
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // url
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SignUpAvatar entity, int offset) {
        entity.setEmail(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdocs
     */
    @Override
    protected String updateKeyAfterInsert(SignUpAvatar entity, long rowId) {
        // The key is the email the entity already carries, so the rowId SQLite assigns is not
        // used.
        return entity.getEmail();
    }

    /**
     * @inheritdocs
     */
    @Override
    public String getKey(SignUpAvatar entity) {
        if (entity != null) {
            return entity.getEmail();
        } else {
            return null;
        }
    }

    /** @return true if the entity has the key set (e.g. an ID for SQL databases), so that update operations can be used */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /* ---------------------------- Custom query methods ---------------------------------- */

    public boolean saveAvatar(String email, String url) {
        // Goes ahead when either argument is non-empty according to Utils.isNotEmpty, so an email
        // with an empty url passes, and so does a url with an empty email. In that case it returns
        // true even if a row already existed and nothing was written.
        boolean result = false;
        if (Utils.isNotEmpty(email) || Utils.isNotEmpty(url)) {
            SignUpAvatar signUpAvatar = new SignUpAvatar();
            signUpAvatar.setEmail(email);
            signUpAvatar.setUrl(url);
            // An existing row is left untouched. A second call with a new url for the same email
            // does not change the stored url.
            if (!hasAvatar(email)) {
                insert(signUpAvatar);
            }
            result = true;
        }
        return result;
    }

    public boolean deleteAvatar(String email) {
        boolean result = false;
        // deleteByKey runs without checking that a row exists. A missing email deletes nothing,
        // and true is still returned.
        if (Utils.isNotEmpty(email)) {
            deleteByKey(email);
            result = true;
        }
        return result;
    }

    public String getUrl(String email) {
        // Gives an empty string when no row exists. A row whose URL column is NULL gives null
        // instead, so callers can see either empty form.
        String url = "";
        SignUpAvatar signUpAvatar = (SignUpAvatar)load(email);
        if (signUpAvatar != null) {
            url = signUpAvatar.getUrl();
        }
        return url;
    }

    public boolean hasAvatar(String email) {
        boolean result = false;
        SignUpAvatar signUpAvatar = (SignUpAvatar)load(email);
        if (signUpAvatar != null) {
            result = true;
        }
        return result;
    }
}
