/*
 * Holds one instance of each of the six DAOs over a shared SQLiteDatabase, built by DaoMaster from
 * its registered configs. Each config is cloned before its identity scope is set up, so entity
 * caches belong to this session and are not shared with other sessions made from the same map.
 * Registering each entity class with its DAO lets the generic AbstractDaoSession methods send an
 * entity to the right DAO.
 */
package belrotec.com.databases.common;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInformationConfig;
    private final DaoConfig contactConfig;
    private final DaoConfig callLogConfig;
    private final DaoConfig belrotecSettingsConfig;
    private final DaoConfig storeConfig;
    private final DaoConfig signUpAvatarConfig;

    private final UserInformationDao userInformationDao;
    private final ContactDao contactDao;
    private final CallLogDao callLogDao;
    private final BelrotecSettingsDao belrotecSettingsDao;
    private final StoreDao storeDao;
    private final SignUpAvatarDao signUpAvatarDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for every DAO class used here; a missing one causes a
        // NullPointerException on clone.
        userInformationConfig = daoConfigMap.get(UserInformationDao.class).clone();
        userInformationConfig.initIdentityScope(type);

        contactConfig = daoConfigMap.get(ContactDao.class).clone();
        contactConfig.initIdentityScope(type);

        callLogConfig = daoConfigMap.get(CallLogDao.class).clone();
        callLogConfig.initIdentityScope(type);

        belrotecSettingsConfig = daoConfigMap.get(BelrotecSettingsDao.class).clone();
        belrotecSettingsConfig.initIdentityScope(type);

        storeConfig = daoConfigMap.get(StoreDao.class).clone();
        storeConfig.initIdentityScope(type);

        signUpAvatarConfig = daoConfigMap.get(SignUpAvatarDao.class).clone();
        signUpAvatarConfig.initIdentityScope(type);

        // The DAOs are built only after all configs exist, and each receives this session as its
        // owner.
        userInformationDao = new UserInformationDao(userInformationConfig, this);
        contactDao = new ContactDao(contactConfig, this);
        callLogDao = new CallLogDao(callLogConfig, this);
        belrotecSettingsDao = new BelrotecSettingsDao(belrotecSettingsConfig, this);
        storeDao = new StoreDao(storeConfig, this);
        signUpAvatarDao = new SignUpAvatarDao(signUpAvatarConfig, this);

        // Maps an entity class to its DAO, which is how session-level calls such as insert(entity)
        // find the right table.
        registerDao(UserInformation.class, userInformationDao);
        registerDao(Contact.class, contactDao);
        registerDao(CallLog.class, callLogDao);
        registerDao(BelrotecSettings.class, belrotecSettingsDao);
        registerDao(Store.class, storeDao);
        registerDao(SignUpAvatar.class, signUpAvatarDao);
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public UserInformationDao getUserInformationDao() {
        return userInformationDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public CallLogDao getCallLogDao() {
        return callLogDao;
    }

    public BelrotecSettingsDao getBelrotecSettingsDao() {
        return belrotecSettingsDao;
    }

    public StoreDao getStoreDao() {
        return storeDao;
    }

    public SignUpAvatarDao getSignUpAvatarDao() {
        return signUpAvatarDao;
    }

}
