/*
 * Gives one session its own copies of both DAO configs, with an identity scope of the requested
 * type, and builds one DAO per table around them. Each session clones the configs, so it keeps a
 * separate identity cache from the master's map. registerDao lets the generic session methods find
 * the right DAO from an entity class.
 */
package com.sunshine.dao.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xm.nokelock.bike.bean.BikeOrderBean;
import com.xm.nokelock.bike.bean.UseBean;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig useBeanDaoConfig;
    private final DaoConfig bikeOrderBeanDaoConfig;

    private final UseBeanDao useBeanDao;
    private final BikeOrderBeanDao bikeOrderBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone happens before initIdentityScope, so the master's shared config is never given
        // this session's scope.
        useBeanDaoConfig = daoConfigMap.get(UseBeanDao.class).clone();
        useBeanDaoConfig.initIdentityScope(type);

        bikeOrderBeanDaoConfig = daoConfigMap.get(BikeOrderBeanDao.class).clone();
        bikeOrderBeanDaoConfig.initIdentityScope(type);

        useBeanDao = new UseBeanDao(useBeanDaoConfig, this);
        bikeOrderBeanDao = new BikeOrderBeanDao(bikeOrderBeanDaoConfig, this);

        registerDao(UseBean.class, useBeanDao);
        registerDao(BikeOrderBean.class, bikeOrderBeanDao);
    }

    public UseBeanDao getUseBeanDao() {
        return useBeanDao;
    }

    public BikeOrderBeanDao getBikeOrderBeanDao() {
        return bikeOrderBeanDao;
    }
}
