/*
 * Builds one greenDAO session over a single SQLiteDatabase that owns the seven message-table DAOs.
 * The constructor looks up each DAO's config in the shared map by DAO class, clones it and gives
 * the clone the requested identity scope. It then builds each DAO on its clone with this session
 * and registers it under its entity class. The getters hand out those same instances.
 */
package belrotec.com.databases.message;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ChatDaoSession extends AbstractDaoSession {

    /**
     * Each config here is the scoped clone made in the constructor, and the DAO of the matching
     * name reads it.
     */
    private final DaoConfig chatConfig;
    private final DaoConfig groupChatConfig;
    private final DaoConfig groupInfoConfig;
    private final DaoConfig chatListConfig;
    private final DaoConfig emotionConfig;
    private final DaoConfig chatQueueConfig;
    private final DaoConfig chatDraftConfig;

    private final ChatDao chatDao;
    private final GroupChatDao groupChatDao;
    private final GroupInfoDao groupInfoDao;
    private final ChatListDao chatListDao;
    private final EmotionDao emotionDao;
    private final ChatQueueDao chatQueueDao;
    private final ChatDraftDao chatDraftDao;

    /**
     * Each of the seven DAO classes needs an entry in daoConfigMap. A missing one makes get return
     * null, and the clone call then throws NullPointerException before any DAO is built.
     */
    public ChatDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone of the map entry is what gets the scope type and goes to the
        // DAO. The map entry itself is not handed on.
        chatConfig = daoConfigMap.get(ChatDao.class).clone();
        chatConfig.initIdentityScope(type);

        groupChatConfig = daoConfigMap.get(GroupChatDao.class).clone();
        groupChatConfig.initIdentityScope(type);

        groupInfoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoConfig.initIdentityScope(type);

        chatListConfig = daoConfigMap.get(ChatListDao.class).clone();
        chatListConfig.initIdentityScope(type);

        emotionConfig = daoConfigMap.get(EmotionDao.class).clone();
        emotionConfig.initIdentityScope(type);

        chatQueueConfig = daoConfigMap.get(ChatQueueDao.class).clone();
        chatQueueConfig.initIdentityScope(type);

        chatDraftConfig = daoConfigMap.get(ChatDraftDao.class).clone();
        chatDraftConfig.initIdentityScope(type);

        // Scopes are all set before this point because each DAO reads its config's identity scope
        // when it is constructed, so a later initIdentityScope call would not reach it.
        chatDao = new ChatDao(chatConfig, this);
        groupChatDao = new GroupChatDao(groupChatConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoConfig, this);
        chatListDao = new ChatListDao(chatListConfig, this);
        emotionDao = new EmotionDao(emotionConfig, this);
        chatQueueDao = new ChatQueueDao(chatQueueConfig, this);
        chatDraftDao = new ChatDraftDao(chatDraftConfig, this);

        // Registration keys each DAO by entity class, which lets the session's generic entity
        // methods pick the right DAO for a given object.
        registerDao(Chat.class, chatDao);
        registerDao(GroupChat.class, groupChatDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(ChatList.class, chatListDao);
        registerDao(Emotion.class, emotionDao);
        registerDao(ChatQueue.class, chatQueueDao);
        registerDao(ChatDraft.class, chatDraftDao);
    }
    
    /**
     * Getters return the single instances built in the constructor, so no new DAO is made per
     * call.
     */
    public ChatDao getChatDao() {
        return chatDao;
    }

    public GroupChatDao getGroupChatDao() {
        return groupChatDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public ChatListDao getChatListDao() {
        return chatListDao;
    }

    public EmotionDao getEmotionDao() {
        return emotionDao;
    }

    public ChatQueueDao getChatQueueDao() {
        return chatQueueDao;
    }

    public ChatDraftDao getChatDraftDao() {
        return chatDraftDao;
    }

}
