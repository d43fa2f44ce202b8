/*
 * greenDAO session holding one MacDao built from a copy of the master's MacDao config, so each
 * session gets its own identity scope.
 */
package com.melnovio.cleaner.database;

import com.melnovio.cleaner.db.MacDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class MacSession extends AbstractDaoSession {
    public final MacDao macDao;

    public final DaoConfig macDaoConfig;

    public MacSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must already hold a MacDao config, as MacDaoMaster registers it; cloning keeps
        // initIdentityScope from changing the master's shared config.
        macDaoConfig = daoConfigMap.get(MacDao.class).clone();
        macDaoConfig.initIdentityScope(type);
        macDao = new MacDao(macDaoConfig, this);
        // Lets generic session calls keyed by MacEntity reach macDao.
        registerDao(MacEntity.class, macDao);
    }

    public MacDao getMacDao() {
        return macDao;
    }
}
