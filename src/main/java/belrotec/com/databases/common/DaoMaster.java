/*
 * Creates, drops and upgrades the tables of six DAOs and opens DaoSession objects over one
 * SQLiteDatabase. The constructor registers each DAO class so that AbstractDaoMaster builds a
 * DaoConfig for it, and each session receives that config map. OpenHelper passes SCHEMA_VERSION to
 * SQLiteOpenHelper, which calls onCreate for a new database file and onUpgrade when the stored
 * version is lower. DevOpenHelper records the versions in fields that onCreate then reads to
 * decide whether to create all tables.
 */
package belrotec.com.databases.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Arrays;

import belrotec.com.LinphoneManager;
import belrotec.com.app.App;
import belrotec.com.databases.common.schema.CallLogSchema;
import belrotec.com.databases.common.schema.ContactSchema;
import belrotec.com.databases.common.schema.SettingSchema;
import belrotec.com.databases.common.schema.SignupAvatarSchema;
import belrotec.com.databases.common.schema.StoreSchema;
import belrotec.com.databases.common.schema.UserInformationSchema;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes to SQLiteOpenHelper and AbstractDaoMaster. Raising it triggers onUpgrade on
     * existing databases, which then need a matching step below.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO creates its own table; with ifNotExists true, tables that already exist are
        // left untouched.
        UserInformationDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        CallLogDao.createTable(db, ifNotExists);
        BelrotecSettingsDao.createTable(db, ifNotExists);
        StoreDao.createTable(db, ifNotExists);
        SignUpAvatarDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserInformationDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        CallLogDao.dropTable(db, ifExists);
        BelrotecSettingsDao.dropTable(db, ifExists);
        StoreDao.dropTable(db, ifExists);
        SignUpAvatarDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        /** Versions of the last upgrade; both stay 0 when no upgrade has run. */
        public int oldVersion;
        public int newVersion;

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Both fields are 0 only until onUpgrade has run on this helper, so a fresh database
            // gets its tables here. The onCreate call at the end of onUpgrade sees the stored
            // versions and skips creation.
            if (oldVersion == 0 && newVersion == 0) {
                createAllTables(db, false);
            }
        }
    }

    /**
     * Migrates older schemas step by step to the current version; drops all tables when upgrading to any other
     * version.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The steps run newest first, and each threshold also catches every older version. For
            // example, upgrading from 3 to 7 adds the contact columns, creates the sign-up avatar,
            // call log and store tables, and skips the user information and settings steps.
            if (newVersion == SCHEMA_VERSION) {
                if (oldVersion <= 6) {
                    ContactSchema.addContactColumns(db);
                }

                if (oldVersion <= 5) {
                    SignupAvatarSchema.createSignupAvatarTable(db);
                }

                if (oldVersion <= 4) {
                    CallLogSchema.createCallLogTable(db);
                    // Seeds the new call log table from the call history Linphone already holds,
                    // but only when the core is running and has at least one entry.
                    if (LinphoneManager.getLinphoneCore() != null
                            && LinphoneManager.getLinphoneCore().getCallLogs().length > 0) {
                        App.getBelrotecDatabaseManager().getCallLogDao().importCallLogs(Arrays
                                .asList(LinphoneManager.getLinphoneCore().getCallLogs()));
                    }
                }

                if (oldVersion <= 3) {
                    StoreSchema.createStoreTable(db);
                }

                if (oldVersion <= 2) {
                    UserInformationSchema.addAccountTypeColumn(db);
                }

                if (oldVersion <= 1) {
                    SettingSchema.addSettingColumns(db);
                }

            } else {
                dropAllTables(db, true);
            }
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserInformationDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(CallLogDao.class);
        registerDaoClass(BelrotecSettingsDao.class);
        registerDaoClass(StoreDao.class);
        registerDaoClass(SignUpAvatarDao.class);
    }

    public DaoSession createSession() {
        // Uses the Session identity scope: within one session, loading the same key returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession() {
        return createSession();
    }

    /**
     * Lets a caller choose a different identity scope, such as none, for the session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
