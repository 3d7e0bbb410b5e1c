/*
 * Builds and holds one DAO per analytics entity table, all sharing one database handle. The
 * constructor copies each DAO's configuration from the supplied map, gives each copy an identity
 * scope of the requested type, creates the DAO over it and registers it under its entity class.
 * The getters hand out the DAOs, and clear empties every identity scope.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig regionSessionDaoConfig;
    private final DaoConfig beaconSessionDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig geoRegionSessionDaoConfig;

    private final RegionSessionDao regionSessionDao;
    private final BeaconSessionDao beaconSessionDao;
    private final EventDao eventDao;
    private final GeoRegionSessionDao geoRegionSessionDao;

    /**
     * The map must hold a config for each of the four DAO classes; a missing one makes get return
     * null and the clone call throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so cached entities are not shared
        // with other sessions built from the same map.
        regionSessionDaoConfig = daoConfigMap.get(RegionSessionDao.class).clone();
        regionSessionDaoConfig.initIdentityScope(type);

        beaconSessionDaoConfig = daoConfigMap.get(BeaconSessionDao.class).clone();
        beaconSessionDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        geoRegionSessionDaoConfig = daoConfigMap.get(GeoRegionSessionDao.class).clone();
        geoRegionSessionDaoConfig.initIdentityScope(type);

        // The configs are prepared first because each DAO is constructed over its finished config.
        regionSessionDao = new RegionSessionDao(regionSessionDaoConfig, this);
        beaconSessionDao = new BeaconSessionDao(beaconSessionDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        geoRegionSessionDao = new GeoRegionSessionDao(geoRegionSessionDaoConfig, this);

        // Registration lets the session's generic operations find the right DAO from an entity's
        // class.
        registerDao(RegionSession.class, regionSessionDao);
        registerDao(BeaconSession.class, beaconSessionDao);
        registerDao(Event.class, eventDao);
        registerDao(GeoRegionSession.class, geoRegionSessionDao);
    }
    
    /**
     * Empties each identity cache so later loads read fresh rows rather than returning cached
     * objects.
     */
    public void clear() {
        regionSessionDaoConfig.getIdentityScope().clear();
        beaconSessionDaoConfig.getIdentityScope().clear();
        eventDaoConfig.getIdentityScope().clear();
        geoRegionSessionDaoConfig.getIdentityScope().clear();
    }

    public RegionSessionDao getRegionSessionDao() {
        return regionSessionDao;
    }

    public BeaconSessionDao getBeaconSessionDao() {
        return beaconSessionDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public GeoRegionSessionDao getGeoRegionSessionDao() {
        return geoRegionSessionDao;
    }

}
