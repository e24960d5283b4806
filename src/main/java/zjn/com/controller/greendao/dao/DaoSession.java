/*
 * Gives one unit of work its own item bank and user DAOs. Each DAO's config is cloned from the
 * master's map, and the clone gets an identity scope of the requested type, so entity caches are
 * per session. Each DAO is then registered under its entity class for the base session's generic
 * calls.
 */
package zjn.com.controller.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import zjn.com.controller.greendao.entity.ItemBank;
import zjn.com.controller.greendao.entity.User;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig itemBankDaoConfig;
    private final DaoConfig userDaoConfig;

    private final ItemBankDao itemBankDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope and clearCaches on this session's copy, away from the
        // master's shared config.
        itemBankDaoConfig = daoConfigMap.get(ItemBankDao.class).clone();
        itemBankDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        itemBankDao = new ItemBankDao(itemBankDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(ItemBank.class, itemBankDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties both identity scopes, so later loads read from the database instead of returning
     * cached objects.
     */
    public void clearCaches() {
        itemBankDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public ItemBankDao getItemBankDao() {
        return itemBankDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
