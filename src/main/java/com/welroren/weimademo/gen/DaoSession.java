/*
 * Holds the AddressDao for one session. The constructor clones AddressDao's config from the
 * master's map and gives that copy an identity scope of the requested type. It then builds the DAO
 * and registers it for Address.
 */
package com.welroren.weimademo.gen;

import com.welroren.weimademo.db.module.Address;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session's DAOs, in the form greenDAO's generator gives it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final AddressDao addressDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session, and the
        // master's config in the map stays untouched.
        DaoConfig addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        addressDao = new AddressDao(addressDaoConfig, this);

        // Registering lets session-level calls that take an Address find this DAO.
        registerDao(Address.class, addressDao);
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

}
