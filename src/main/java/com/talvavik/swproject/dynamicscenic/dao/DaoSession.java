/*
 * Builds one greenDAO session over a SQLiteDatabase with a DAO for each of the two photo entity
 * types. Each DAO works from its own cloned config and identity scope. The constructor wires
 * everything up, the getters hand out the DAOs, and clear() drops the entities cached in both
 * scopes.
 */
package com.talvavik.swproject.dynamicscenic.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO (with read/write DAOs) and EntityManager. Use AbstractDaoSession for TX.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig nativePhotoDaoConfig;
    private final DaoConfig netPhotoDaoConfig;

    private final NativePhotoDao nativePhotoDao;
    private final NetPhotoDao netPhotoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold configs for both DAO classes, or get returns null and this line
        // throws. Cloning keeps this session's identity scope apart from any other session built
        // from the same map.
        nativePhotoDaoConfig = daoConfigMap.get(NativePhotoDao.class).clone();
        nativePhotoDaoConfig.initIdentityScope(type);

        netPhotoDaoConfig = daoConfigMap.get(NetPhotoDao.class).clone();
        netPhotoDaoConfig.initIdentityScope(type);

        // The configs are prepared before the DAOs are built because each DAO receives its config
        // at construction.
        nativePhotoDao = new NativePhotoDao(nativePhotoDaoConfig, this);
        netPhotoDao = new NetPhotoDao(netPhotoDaoConfig, this);

        // Registering each DAO by entity class lets the inherited session methods route an entity
        // object to the matching DAO.
        registerDao(NativePhoto.class, nativePhotoDao);
        registerDao(NetPhoto.class, netPhotoDao);
    }

    public void clear() {
        nativePhotoDaoConfig.getIdentityScope().clear();
        netPhotoDaoConfig.getIdentityScope().clear();
    }

    public NativePhotoDao getNativePhotoDao() {
        return nativePhotoDao;
    }

    public NetPhotoDao getNetPhotoDao() {
        return netPhotoDao;
    }

}
