/*
 * Defines schema version 17 of the chat database. It creates and drops its seven tables and
 * registers the seven DAO classes whose configs each ChatDaoSession receives. SQLiteOpenHelper
 * calls onCreate for a new database file and onUpgrade when the stored version is below 17.
 * DevOpenHelper records the versions it upgraded between in public fields that onCreate reads. For
 * an upgrade to 17 it adds missing tables rather than rebuilding, so existing chat rows stay.
 */
package belrotec.com.databases.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 17): knows all DAOs.
*/
public class ChatDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it triggers onUpgrade with that value as newVersion, and
     * DevOpenHelper adds tables only when newVersion is 17.
     */
    public static final int SCHEMA_VERSION = 17;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ChatDao.createChatTable(db, ifNotExists);
        ChatDraftDao.createTable(db, ifNotExists);
        GroupChatDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        ChatListDao.createTable(db, ifNotExists);
        EmotionDao.createTable(db, ifNotExists);
        ChatQueueDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ChatDao.dropChatTable(db, ifExists);
        GroupChatDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        ChatListDao.dropTable(db, ifExists);
        EmotionDao.dropTable(db, ifExists);
        ChatQueueDao.dropTable(db, ifExists);
        ChatDraftDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        /**
         * Both fields stay 0 until onUpgrade runs on this instance; onCreate relies on that to
         * tell a new database apart from its call at the end of onUpgrade.
         */
        public int oldVersion;
        public int newVersion;


        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);

            // After onUpgrade has set the fields, this test fails, so the trailing onCreate call
            // only logs.
            if (oldVersion == 0 && newVersion == 0) {
                createAllTables(db, false);
            }
        }
    }
    
    /** Creates the tables missing from older schema versions; other target versions drop all tables. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;

            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The two ifs cascade: from 16 only ChatQueue is created, while from 15 or lower both
            // blocks run. ifNotExists true makes re-creating an existing table a no-op.
            if(newVersion == 17) {
                //add new table
                if(oldVersion <= 16) {
                    ChatQueueDao.createTable(db, true);
                }
                if(oldVersion <= 15) {
                    GroupChatDao.createTable(db, true);
                    GroupInfoDao.createTable(db, true);
                    ChatListDao.createTable(db, true);
                    EmotionDao.createTable(db, true);
                }
            } else {
                ChatDaoMaster.dropAllTables(db, true);
            }
            onCreate(db);
        }

    }

    /**
     * Each registered class adds a DaoConfig to daoConfigMap, which newSession hands to
     * ChatDaoSession.
     */
    public ChatDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatDao.class);
        registerDaoClass(GroupChatDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(ChatListDao.class);
        registerDaoClass(EmotionDao.class);
        registerDaoClass(ChatQueueDao.class);
        registerDaoClass(ChatDraftDao.class);
    }
    
    public ChatDaoSession newSession() {
        // With the Session scope, loading the same key twice within one session returns the same
        // cached Chat instance.
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ChatDaoSession newSession(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }
    
}
