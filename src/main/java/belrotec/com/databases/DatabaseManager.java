/*
 * Opens the app's two SQLite databases and hands out their DAOs. The constructor opens each file
 * for writing through its open helper, wraps it in a master object and starts one session per
 * database, storing all four in static fields that every instance shares. Each getter reads the
 * current session, so building another DatabaseManager changes what later getter calls return,
 * while DAOs fetched earlier keep the old session.
 */
package belrotec.com.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import belrotec.com.databases.common.CallLogDao;
import belrotec.com.databases.common.ContactDao;
import belrotec.com.databases.common.DaoMaster;
import belrotec.com.databases.common.DaoSession;
import belrotec.com.databases.common.SignUpAvatarDao;
import belrotec.com.databases.common.StoreDao;
import belrotec.com.databases.common.UserInformationDao;
import belrotec.com.databases.common.BelrotecSettingsDao;
import belrotec.com.databases.message.ChatDao;
import belrotec.com.databases.message.ChatDaoMaster;
import belrotec.com.databases.message.ChatDaoSession;
import belrotec.com.databases.message.ChatDraftDao;
import belrotec.com.databases.message.ChatListDao;
import belrotec.com.databases.message.ChatQueueDao;
import belrotec.com.databases.message.EmotionDao;
import belrotec.com.databases.message.GroupChatDao;
import belrotec.com.databases.message.GroupInfoDao;

public class DatabaseManager {

    /**
     * Static, so the most recent constructor call decides which sessions every getter uses; they
     * stay null until one instance has been built.
     */
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;
    public static ChatDaoMaster chatDaoMaster;
    public static ChatDaoSession chatDaoSession;

    public DatabaseManager(Context context) {
        // Common data (user information, contacts, settings, call logs, store items, avatars)
        // lives in "BelroTec_DB".
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "BelroTec_DB", null);
        // getWritableDatabase creates the file if needed and does its disk work on the calling
        // thread.
        SQLiteDatabase db = helper.getWritableDatabase();

        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.createSession();

        // Chat data (messages, group chats, group info, chat list, emotions, queue, drafts) is
        // kept in a separate file, "belrotec-android".
        ChatDaoMaster.DevOpenHelper helper2 = new ChatDaoMaster.DevOpenHelper(context, "belrotec-android", null);
        SQLiteDatabase db2 = helper2.getWritableDatabase();
        chatDaoMaster = new ChatDaoMaster(db2);
        chatDaoSession = chatDaoMaster.newSession();
    }

    public UserInformationDao getUserInformationDao() {
        // Reads daoSession on each call; using a getter before any constructor has run throws a
        // NullPointerException.
        return daoSession.getUserInformationDao();
    }

    public ContactDao getContactDao() {
        return daoSession.getContactDao();
    }

    public BelrotecSettingsDao getBelrotecSettingsDao() {
        return daoSession.getBelrotecSettingsDao();
    }

    public CallLogDao getCallLogDao() {
        return daoSession.getCallLogDao();
    }

    public StoreDao getStoreDao() {
        return daoSession.getStoreDao();
    }

    public SignUpAvatarDao getSignUpAvatarDao() {
        return daoSession.getSignUpAvatarDao();
    }

    public ChatDao getChatDao() {
        // The chat getters read chatDaoSession, the session over the second file.
        return chatDaoSession.getChatDao();
    }

    public GroupChatDao getGroupChatDao() {
        return chatDaoSession.getGroupChatDao();
    }

    public ChatListDao getChatListDao() {
        return chatDaoSession.getChatListDao();
    }

    public GroupInfoDao getGroupInfoDao() {
        return chatDaoSession.getGroupInfoDao();
    }

    public EmotionDao getEmotionDao() {
        return chatDaoSession.getEmotionDao();
    }

    public ChatQueueDao getChatQueueDao() {
        return chatDaoSession.getChatQueueDao();
    }

    public ChatDraftDao getChatDraftDao() {
        return chatDaoSession.getChatDraftDao();
    }

}
