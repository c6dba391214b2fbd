/*
 * Creates the single ColorDataInfoDao used for this database connection and registers it with the
 * base session, so generic session calls on ColorDataInfo are routed to it. The DAO gets its own
 * copy of the shared configuration, with an identity scope of the requested type. clear empties
 * that scope.
 */
package com.evtevia.pda.greendao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig colorDataInfoDaoConfig;

    private final ColorDataInfoDao colorDataInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map. The map must contain a ColorDataInfoDao entry, or get returns null and clone
        // throws.
        colorDataInfoDaoConfig = daoConfigMap.get(ColorDataInfoDao.class).clone();
        colorDataInfoDaoConfig.initIdentityScope(type);

        colorDataInfoDao = new ColorDataInfoDao(colorDataInfoDaoConfig, this);

        registerDao(ColorDataInfo.class, colorDataInfoDao);
    }

    public void clear() {
        // Drops cached entity instances, so later loads read fresh objects from the database
        // rather than reusing cached ones.
        colorDataInfoDaoConfig.clearIdentityScope();
    }

    public ColorDataInfoDao getColorDataInfoDao() {
        return colorDataInfoDao;
    }

}
