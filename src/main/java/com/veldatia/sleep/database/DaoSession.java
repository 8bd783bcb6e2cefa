/*
 * Builds one session's SleepItemDao from the master's config map and registers it for the
 * SleepItem class. Generic session calls given a SleepItem then reach this DAO.
 */
package com.veldatia.sleep.database;

import com.veldatia.sleep.database.model.SleepItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sleepItemDaoConfig;

    private final SleepItemDao sleepItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so initIdentityScope sets up a cache for this
        // session only rather than one shared through the master's map.
        sleepItemDaoConfig = daoConfigMap.get(SleepItemDao.class).clone();
        sleepItemDaoConfig.initIdentityScope(type);

        sleepItemDao = new SleepItemDao(sleepItemDaoConfig, this);

        registerDao(SleepItem.class, sleepItemDao);
    }

    public SleepItemDao getSleepItemDao() {
        return sleepItemDao;
    }

}
