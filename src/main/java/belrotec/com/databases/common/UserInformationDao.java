/*
 * Maps UserInformation to a 30-column SQLite table for greenDAO. The Properties ordinals, the
 * column order in createTable, the bind indexes (ordinal + 1) and the cursor indexes (offset +
 * ordinal) must all agree. readEntity builds the entity from the first 17 columns and then fills
 * every other column through the setters. Every key/value method funnels into setColumn, which
 * checks the column name, writes one column with SQL UPDATE and clears the identity scope. Most of
 * them update with no WHERE, so they rely on the single stored row that saveUserInformation
 * leaves.
 */
package belrotec.com.databases.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * DAO for the USER_INFORMATION table, keyed by the USER_ID string. The table holds the signed-in
 * user only: saveUserInformation replaces whatever was stored. The nickname field has no column
 * (the entity's full constructor has no nickname either).
 */
public class UserInformationDao extends AbstractDao<UserInformation, String> {

    /**
     * Also used by setColumn for its raw UPDATE statements.
     */
    public static final String TABLENAME = "USER_INFORMATION";

    /**
     * Properties of entity UserInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, type, property name, primary-key flag and column
         * name. userId is the only key, so getKey and readKey both use it.
         */
        public final static Property userId = new Property(0, String.class, "USER_ID", true, "USER_ID");
        public final static Property email = new Property(1, String.class, "EMAIL", false, "EMAIL");
        public final static Property phoneNumber = new Property(2, String.class, "PHONE_NUMBER", false, "PHONE_NUMBER");
        public final static Property companyName = new Property(3, String.class, "COMPANY_NAME", false, "COMPANY_NAME");
        public final static Property firstName = new Property(4, String.class, "FIRST_NAME", false, "FIRST_NAME");
        public final static Property lastName = new Property(5, String.class, "LAST_NAME", false, "LAST_NAME");
        public final static Property jobTitle = new Property(6, String.class, "JOB_TITLE", false, "JOB_TITLE");
        public final static Property department = new Property(7, String.class, "DEPARTMENT", false, "DEPARTMENT");
        public final static Property mobileNumber = new Property(8, String.class, "MOBILE_NUMBER", false, "MOBILE_NUMBER");
        public final static Property faxNumber = new Property(9, String.class, "FAX_NUMBER", false, "FAX_NUMBER");
        public final static Property workNumber = new Property(10, String.class, "WORK_NUMBER", false, "WORK_NUMBER");
        public final static Property homeNumber = new Property(11, String.class, "HOME_NUMBER", false, "HOME_NUMBER");
        public final static Property address = new Property(12, String.class, "ADDRESS", false, "ADDRESS");
        public final static Property age = new Property(13, Integer.class, "AGE", false, "AGE");
        public final static Property gender = new Property(14, Integer.class, "GENDER", false, "GENDER");
        public final static Property accountType = new Property(15, String.class, "ACCOUNT_TYPE_NAME", false, "ACCOUNT_TYPE_NAME");
        public final static Property lastUpdated = new Property(16, Long.class, "LAST_UPDATED", false, "LAST_UPDATED");
        /**
         * From here on the property name differs from the column name, for example sipUsername
         * versus SIP_USERNAME. The key/value methods match only column names, so
         * setUserString("sipUsername", x) returns false.
         */
        public final static Property sipUsername = new Property(17, String.class, "sipUsername", false, "SIP_USERNAME");
        public final static Property sipPassword = new Property(18, String.class, "sipPassword", false, "SIP_PASSWORD");
        public final static Property sessionToken = new Property(19, String.class, "sessionToken", false, "SESSION_TOKEN");
        public final static Property deviceId = new Property(20, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property pictureUrl = new Property(21, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property thumbnailUrl = new Property(22, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property facebookId = new Property(23, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property googleId = new Property(24, String.class, "googleId", false, "GOOGLE_ID");
        public final static Property signupType = new Property(25, String.class, "signupType", false, "SIGNUP_TYPE");
        public final static Property password = new Property(26, String.class, "password", false, "PASSWORD");
        public final static Property loginType = new Property(27, Integer.class, "loginType", false, "LOGIN_TYPE");
        public final static Property roleId = new Property(28, Integer.class, "roleId", false, "ROLE_ID");
        public final static Property expiryTime = new Property(29, Long.class, "expiryTime", false, "EXPIRY_TIME");
    }

    /**
     * The session and config come from greenDAO; this class adds no state of its own.
     */
    public UserInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, even if its columns differ.
        // The column positions here are what readEntity reads by offset, so a new column goes at
        // the end with a matching Property ordinal and bind index.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_INFORMATION\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"EMAIL\" TEXT," + // 1: email
                "\"PHONE_NUMBER\" TEXT," + // 2: phoneNumber
                "\"COMPANY_NAME\" TEXT," + // 3: companyName
                "\"FIRST_NAME\" TEXT," + // 4: firstName
                "\"LAST_NAME\" TEXT," + // 5: lastName
                "\"JOB_TITLE\" TEXT," + // 6: jobTitle
                "\"DEPARTMENT\" TEXT," + // 7: department
                "\"MOBILE_NUMBER\" TEXT," + // 8: mobileNumber
                "\"FAX_NUMBER\" TEXT," + // 9: faxNumber
                "\"WORK_NUMBER\" TEXT," + // 10: workNumber
                "\"HOME_NUMBER\" TEXT," + // 11: homeNumber
                "\"ADDRESS\" TEXT," + // 12: address
                "\"AGE\" INTEGER," + // 13: age
                "\"GENDER\" INTEGER," + // 14: gender
                "\"ACCOUNT_TYPE_NAME\" TEXT," + // 15: accountType
                "\"LAST_UPDATED\" INTEGER," + // 16: lastUpdated
                "\"SIP_USERNAME\" TEXT," + // 17: sipUsername
                "\"SIP_PASSWORD\" TEXT," + // 18: sipPassword
                "\"SESSION_TOKEN\" TEXT," + // 19: sessionToken
                "\"DEVICE_ID\" TEXT," + // 20: deviceId
                "\"PICTURE_URL\" TEXT," + // 21: pictureUrl
                "\"THUMBNAIL_URL\" TEXT," + // 22: thumbnailUrl
                "\"FACEBOOK_ID\" TEXT," + // 23: facebookId
                "\"GOOGLE_ID\" TEXT," + // 24: googleId
                "\"SIGNUP_TYPE\" TEXT," + // 25: signupType
                "\"PASSWORD\" TEXT," + // 26: password
                "\"LOGIN_TYPE\" INTEGER," + // 27: loginType
                "\"ROLE_ID\" INTEGER," + // 28: roleId
                "\"EXPIRY_TIME\" INTEGER);"); // 29: expiryTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFORMATION\"");
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInformation entity) {
        // A null field skips its bind, and an unbound parameter is NULL in SQLite. Clearing first
        // keeps the previous entity's values from staying in the reused statement.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            // SQLite parameters count from 1, so ordinal 0 binds at index 1. A null userId leaves
            // the NOT NULL key unbound, and the insert fails.
            stmt.bindString(1, userId);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(4, companyName);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }

        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(7, jobTitle);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }

        String mobileNumber = entity.getMobileNumber();
        if (mobileNumber != null) {
            stmt.bindString(9, mobileNumber);
        }

        String faxNumber = entity.getFaxNumber();
        if (faxNumber != null) {
            stmt.bindString(10, faxNumber);
        }

        String workNumber = entity.getWorkNumber();
        if (workNumber != null) {
            stmt.bindString(11, workNumber);
        }

        String homeNumber = entity.getHomeNumber();
        if (homeNumber != null) {
            stmt.bindString(12, homeNumber);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }

        Integer age = entity.getAge();
        if (age != null) {
            // The Integer is unboxed and widened to long; SQLite keeps every integer as a 64-bit
            // value.
            stmt.bindLong(14, age);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(15, gender);
        }

        String accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindString(16, accountType);
        }

        Long lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Long columns (LAST_UPDATED, EXPIRY_TIME) bind as is, with no conversion.
            stmt.bindLong(17, lastUpdated);
        }

        String sipUsername = entity.getSipUsername();
        if (sipUsername != null) {
            // Ordinal 17 binds at 18 and is read back at offset + 17.
            stmt.bindString(18, sipUsername);
        }

        String sipPassword = entity.getSipPassword();
        if (sipPassword != null) {
            stmt.bindString(19, sipPassword);
        }

        String sessionToken = entity.getSessionToken();
        if (sessionToken != null) {
            stmt.bindString(20, sessionToken);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(21, deviceId);
        }

        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(22, pictureUrl);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(23, thumbnailUrl);
        }

        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(24, facebookId);
        }

        String googleId = entity.getGoogleId();
        if (googleId != null) {
            stmt.bindString(25, googleId);
        }

        String signupType = entity.getSignupType();
        if (signupType != null) {
            stmt.bindString(26, signupType);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(27, password);
        }

        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(28, loginType);
        }

        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(29, roleId);
        }

        Long expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            // The last parameter, 30, matches the 30 columns of createTable.
            stmt.bindLong(30, expiryTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 is USER_ID, the primary key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserInformation readEntity(Cursor cursor, int offset) {
        // The constructor takes only columns 0 to 16; the SIP, session, device, picture, social,
        // sign-up, login, role and expiry columns are left for the setter pass below.
        UserInformation entity = new UserInformation(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jobTitle
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // department
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobileNumber
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // faxNumber
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // workNumber
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // homeNumber
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // age
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // gender
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // accountType
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // lastUpdated
        );
        // Without this call the columns 17 to 29 would stay unset. It also sets columns 0 to 16 a
        // second time, with the same values.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserInformation entity, int offset) {
        // greenDAO also calls this overload on its own to refresh an existing entity from a cursor
        // row.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // companyName (offset 3) has no setter on the entity.
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJobTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobileNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFaxNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWorkNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHomeNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // isNull is checked first, because getInt on a NULL returns 0 and would hide the missing
        // value.
        entity.setAge(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setGender(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setAccountType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLastUpdated(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // Columns 17 to 29 are filled only here, never by the constructor.
        entity.setSipUsername(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSipPassword(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSessionToken(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeviceId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPictureUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setThumbnailUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFacebookId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGoogleId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSignupType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPassword(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLoginType(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setRoleId(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        // EXPIRY_TIME is read with getLong to match its Long property.
        entity.setExpiryTime(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserInformation entity, long rowId) {
        // The key is the user id, so the SQLite rowId is ignored.
        return entity.getUserId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(UserInformation entity) {
        // A null entity yields a null key and no exception.
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Replaces the stored user with info. */
    public void saveUserInformation(UserInformation info) {
        // Deleting first keeps the table to at most one row. An insert with a USER_ID already
        // present would otherwise break the primary key. The update-all writes of setColumn and
        // the LIMIT 1 read in getListValue count on that single row.
        deleteAll();
        insert(info);
    }

    /** The stored user, or null when nobody was saved. */
    public UserInformation getUserInformation() {
        // loadAll reads every row; with the one row from saveUserInformation, index 0 is that
        // user.
        List<UserInformation> users = loadAll();
        return users.isEmpty() ? null : users.get(0);
    }

    /*
     * The key/value methods below take a column name (e.g. "EMAIL", "AGE") as key and write the
     * value into that column of the stored user. They return false when the key names no column
     * or no row changed.
     */

    public boolean setUserInformationValue(String key, String value) {
        // A null value empties the column; any other string replaces it in every row.
        return setColumn(key, value, null, null);
    }

    /** Empties the column key where it holds value. */
    public boolean clearUserInformationValue(String key, String value) {
        return setColumn(key, null, key, value);
    }

    /** Writes value into the column field of the user whose USER_ID is key. */
    public boolean updateUserInformationEntry(String field, String key, String value) {
        // Unlike the others, this one filters on USER_ID. With field "EMAIL" and key "u1", only
        // the row whose USER_ID is "u1" changes, and the result is false when no row has that id.
        return setColumn(field, value, Properties.userId.columnName, key);
    }

    public boolean updateUserInformationField(String key, String value) {
        return setColumn(key, value, null, null);
    }

    /**
     * The long is written as its decimal text, so 1500L becomes "1500". Under SQLite type affinity
     * an INTEGER column such as EXPIRY_TIME stores that text as the integer 1500.
     */
    public boolean setUserLong(String key, long value) {
        return setColumn(key, value, null, null);
    }

    /**
     * Same path as setUserLong, with the int written as decimal text.
     */
    public boolean setUserInt(String key, int value) {
        return setColumn(key, value, null, null);
    }

    public boolean setUserString(String key, String value) {
        return setColumn(key, value, null, null);
    }

    /**
     * The result of setColumn is dropped, so an unknown column fails without a sign.
     */
    public void saveListValue(String key, String value) {
        setColumn(key, value, null, null);
    }

    /** The stored text of the column key, or null when there is none. */
    public String getListValue(String key) {
        // The key must equal a column name from getAllColumns, such as "EMAIL". It is checked
        // first because it is put into the SQL text as is.
        if (!Arrays.asList(getAllColumns()).contains(key)) return null;
        // LIMIT 1 reads the first row, the only one when saveUserInformation wrote it.
        Cursor cursor = db.rawQuery("SELECT \"" + key + "\" FROM \"USER_INFORMATION\" LIMIT 1", null);
        try {
            // Null for an empty table and for a NULL cell. An INTEGER column comes back as text,
            // for example "1500".
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
    }

    /**
     * value takes any object and is written through toString; whereColumn null means every row is
     * updated.
     */
    private boolean setColumn(String key, Object value, String whereColumn, String whereValue) {
        // The name check is case-sensitive, so "email" or "sipUsername" returns false and nothing
        // is written.
        if (!Arrays.asList(getAllColumns()).contains(key)) return false;
        ContentValues values = new ContentValues();
        // The value goes in as a ContentValues string. A null value, as in
        // clearUserInformationValue, becomes SQL NULL rather than the text "null".
        if (value == null) values.putNull(key); else values.put(key, value.toString());
        // The where value goes in as a bound argument, and the column name is quoted. Without a
        // where column the UPDATE covers the whole table.
        int rows = whereColumn == null ? db.update(TABLENAME, values, null, null)
                : db.update(TABLENAME, values, "\"" + whereColumn + "\" = ?", new String[]{whereValue});
        // Rows cached by the session would otherwise still show the old value.
        if (identityScope != null) identityScope.clear();
        // False both for an empty table and when the where clause matches no row; update reports
        // only the number of rows it changed.
        return rows > 0;
    }
}
