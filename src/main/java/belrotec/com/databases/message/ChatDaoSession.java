package belrotec.com.databases.message;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO for each message table. All seven share this session and the identity scope type
 * passed to the constructor.
 */
public class ChatDaoSession extends AbstractDaoSession {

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
     * daoConfigMap must hold an entry for each of the seven DAO classes. A missing entry makes get
     * return null, and the constructor then throws NullPointerException.
     */
    public ChatDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The value returned by a() on the map entry is what gets the scope type and goes to the
        // DAO. The map entry itself is not handed on.
        chatConfig = daoConfigMap.get(ChatDao.class).a();
        chatConfig.a(type);

        groupChatConfig = daoConfigMap.get(GroupChatDao.class).a();
        groupChatConfig.a(type);

        groupInfoConfig = daoConfigMap.get(GroupInfoDao.class).a();
        groupInfoConfig.a(type);

        chatListConfig = daoConfigMap.get(ChatListDao.class).a();
        chatListConfig.a(type);

        emotionConfig = daoConfigMap.get(EmotionDao.class).a();
        emotionConfig.a(type);

        chatQueueConfig = daoConfigMap.get(ChatQueueDao.class).a();
        chatQueueConfig.a(type);

        chatDraftConfig = daoConfigMap.get(ChatDraftDao.class).a();
        chatDraftConfig.a(type);

        // The DAOs are built only after every config has had the identity scope type applied.
        chatDao = new ChatDao(chatConfig, this);
        groupChatDao = new GroupChatDao(groupChatConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoConfig, this);
        chatListDao = new ChatListDao(chatListConfig, this);
        emotionDao = new EmotionDao(emotionConfig, this);
        chatQueueDao = new ChatQueueDao(chatQueueConfig, this);
        chatDraftDao = new ChatDraftDao(chatDraftConfig, this);

        a(Chat.class, chatDao);
        a(GroupChat.class, groupChatDao);
        a(GroupInfo.class, groupInfoDao);
        a(ChatList.class, chatListDao);
        a(Emotion.class, emotionDao);
        a(ChatQueue.class, chatQueueDao);
        a(ChatDraft.class, chatDraftDao);
    }
    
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
