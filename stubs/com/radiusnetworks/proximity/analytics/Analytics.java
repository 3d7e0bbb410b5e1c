// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.ProximityKitBeacon;
import com.radiusnetworks.proximity.ProximityKitBeaconRegion;
import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;
import com.radiusnetworks.proximity.analytics.gen.BeaconSession;
import com.radiusnetworks.proximity.analytics.gen.BeaconSessionDao;
import com.radiusnetworks.proximity.analytics.gen.DaoSession;
import com.radiusnetworks.proximity.analytics.gen.Event;
import com.radiusnetworks.proximity.analytics.gen.EventDao;
import com.radiusnetworks.proximity.analytics.gen.GeoRegionSession;
import com.radiusnetworks.proximity.analytics.gen.GeoRegionSessionDao;
import com.radiusnetworks.proximity.analytics.gen.RegionSession;
import com.radiusnetworks.proximity.analytics.gen.RegionSessionDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.logging.LogManager;

/**
 * Keeps the visits to beacon regions and geofences, and the beacons seen in each region visit, in
 * a SQLite database until AnalyticsUploader has sent them. A session is open until its exit is
 * recorded; an exit makes an uploaded session due again, so its exit time is sent too.
 */
public class Analytics implements AnalyticsGeofenceLogger {
    private static final String TAG = "Analytics";
    private static final String DATABASE_NAME = "proximitykit-analytics";
    private static final int SCHEMA_VERSION = 1;
    private static Analytics instance = null;

    @NonNull private final DaoSession daoSession;
    @NonNull private final AnalyticsUploader uploader;

    /** Must first be called on a thread with a Looper, which the uploader posts on. */
    @NonNull
    public static synchronized Analytics getInstanceForApplication(@NonNull final Context context) {
        if (instance == null) {
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    private Analytics(@NonNull final Context context) {
        final SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs =
                new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
        configs.put(RegionSessionDao.class, new DaoConfig(db, RegionSessionDao.class));
        configs.put(BeaconSessionDao.class, new DaoConfig(db, BeaconSessionDao.class));
        configs.put(EventDao.class, new DaoConfig(db, EventDao.class));
        configs.put(GeoRegionSessionDao.class, new DaoConfig(db, GeoRegionSessionDao.class));
        daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        uploader = new AnalyticsUploader(context, this);
    }

    @NonNull
    public AnalyticsGeofenceLogger getAnalyticsLogger() {
        return this;
    }

    public void uploadAnalyticsToServer() {
        uploader.handlePostAnalytics();
    }

    public synchronized void resetDatabase() {
        daoSession.getBeaconSessionDao().deleteAll();
        daoSession.getRegionSessionDao().deleteAll();
        daoSession.getGeoRegionSessionDao().deleteAll();
        daoSession.getEventDao().deleteAll();
    }

    @Override
    public synchronized void didEnterGeofence(@NonNull final ProximityKitGeofenceRegion geofence) {
        final GeoRegionSessionConditions conditions = GeoRegionSessionConditions.fromGeofence(geofence);
        if (find(daoSession.getGeoRegionSessionDao(), conditions.objectProperties(),
                conditions.isOpen()).isEmpty()) {
            daoSession.getGeoRegionSessionDao().insert(new GeoRegionSession(geofence));
        }
    }

    @Override
    public synchronized void didExitGeofence(@NonNull final ProximityKitGeofenceRegion geofence) {
        final GeoRegionSessionConditions conditions = GeoRegionSessionConditions.fromGeofence(geofence);
        for (GeoRegionSession session : find(daoSession.getGeoRegionSessionDao(),
                conditions.objectProperties(), conditions.isOpen())) {
            session.setExitedAt(new Date());
            session.setUploadedAt(null);
            daoSession.getGeoRegionSessionDao().update(session);
        }
    }

    public synchronized void didEnterRegion(@NonNull final ProximityKitBeaconRegion region) {
        if (openSessions(region).isEmpty()) {
            daoSession.getRegionSessionDao().insert(new RegionSession(region));
        }
    }

    public synchronized void didExitRegion(@NonNull final ProximityKitBeaconRegion region) {
        for (RegionSession session : openSessions(region)) {
            session.setExitedAt(new Date());
            session.setUploadedAt(null);
            daoSession.getRegionSessionDao().update(session);
        }
    }

    /**
     * Counts the beacons toward the open visit of the region; with no open visit they are not
     * recorded.
     */
    public synchronized void didRangeBeacons(@NonNull final Collection<ProximityKitBeacon> beacons,
                                             @NonNull final ProximityKitBeaconRegion region) {
        final List<RegionSession> open = openSessions(region);
        if (open.isEmpty()) {
            return;
        }
        final Long regionSessionId = open.get(0).getId();
        final BeaconSessionDao dao = daoSession.getBeaconSessionDao();
        for (ProximityKitBeacon beacon : beacons) {
            final BeaconSessionConditions conditions = BeaconSessionConditions.fromBeacon(beacon);
            final List<BeaconSession> sessions = find(dao, conditions.objectProperties(),
                    conditions.hasBeenDetected(),
                    Arrays.asList(BeaconSessionDao.Properties.RegionSessionId.eq(regionSessionId)));
            if (sessions.isEmpty()) {
                dao.insert(new BeaconSession(beacon, regionSessionId));
            } else {
                final BeaconSession session = sessions.get(0);
                session.setLastDetectedAt(new Date());
                dao.update(session);
            }
        }
    }

    /** Region visits not sent yet that began at or before the time. */
    synchronized List<RegionSession> getRegionSessionsToBeUploaded(final long time) {
        return find(daoSession.getRegionSessionDao(), RegionSessionConditions.all().didEnter(),
                Arrays.asList(RegionSessionDao.Properties.UploadedAt.isNull(),
                        RegionSessionDao.Properties.EnteredAt.le(time)));
    }

    /** Geofence visits not sent yet that began at or before the time. */
    synchronized List<GeoRegionSession> getGeoRegionsToBeUploaded(final long time) {
        return find(daoSession.getGeoRegionSessionDao(), GeoRegionSessionConditions.all().didEnter(),
                Arrays.asList(GeoRegionSessionDao.Properties.UploadedAt.isNull(),
                        GeoRegionSessionDao.Properties.EnteredAt.le(time)));
    }

    /** Events not sent yet that were triggered at or before the time. */
    synchronized List<Event> getEventsToBeUploaded(final long time) {
        return find(daoSession.getEventDao(),
                Arrays.asList(EventDao.Properties.UploadedAt.isNull(),
                        EventDao.Properties.TriggeredAt.le(time)));
    }

    /** Marks as sent what the upload made at this time held. */
    synchronized void markSessionsAndEventsUploaded(final long time) {
        final Date uploadedAt = new Date(time);
        for (RegionSession session : getRegionSessionsToBeUploaded(time)) {
            session.setUploadedAt(uploadedAt);
            daoSession.getRegionSessionDao().update(session);
        }
        for (GeoRegionSession session : getGeoRegionsToBeUploaded(time)) {
            session.setUploadedAt(uploadedAt);
            daoSession.getGeoRegionSessionDao().update(session);
        }
        for (Event event : getEventsToBeUploaded(time)) {
            event.setUploadedAt(uploadedAt);
            daoSession.getEventDao().update(event);
        }
    }

    /** Deletes the closed visits and the events that have been sent, with their beacons. */
    synchronized void pruneOldData() {
        final long now = System.currentTimeMillis();
        final RegionSessionConditions regions = RegionSessionConditions.all();
        for (RegionSession session : find(daoSession.getRegionSessionDao(), regions.hasExited(),
                regions.exitedBefore(now),
                Arrays.asList(RegionSessionDao.Properties.UploadedAt.isNotNull()))) {
            daoSession.getBeaconSessionDao().deleteInTx(daoSession.getBeaconSessionDao()
                    ._queryRegionSession_BeaconSessionList(session.getId()));
            daoSession.getRegionSessionDao().delete(session);
        }
        final GeoRegionSessionConditions geofences = GeoRegionSessionConditions.all();
        daoSession.getGeoRegionSessionDao().deleteInTx(find(daoSession.getGeoRegionSessionDao(),
                geofences.hasExited(), geofences.exitedBefore(now),
                Arrays.asList(GeoRegionSessionDao.Properties.UploadedAt.isNotNull())));
        daoSession.getEventDao().deleteInTx(find(daoSession.getEventDao(),
                Arrays.asList(EventDao.Properties.UploadedAt.isNotNull())));
    }

    static void logd(@NonNull final String tag, @NonNull final String message) {
        LogManager.d(tag, message);
    }

    @NonNull
    private List<RegionSession> openSessions(@NonNull final ProximityKitBeaconRegion region) {
        final RegionSessionConditions conditions = RegionSessionConditions.fromBeaconRegion(region);
        return find(daoSession.getRegionSessionDao(), conditions.objectProperties(),
                conditions.isOpen());
    }

    /** Rows that meet every condition of every list; the values are bound as parameters. */
    @SafeVarargs
    @NonNull
    private static <T> List<T> find(@NonNull final AbstractDao<T, ?> dao,
                                    @NonNull final List<WhereCondition>... conditionLists) {
        final List<WhereCondition> conditions = new ArrayList<WhereCondition>();
        for (List<WhereCondition> list : conditionLists) {
            conditions.addAll(list);
        }
        final QueryBuilder<T> query = dao.queryBuilder();
        if (!conditions.isEmpty()) {
            query.where(conditions.get(0), conditions.subList(1, conditions.size())
                    .toArray(new WhereCondition[conditions.size() - 1]));
        }
        return query.list();
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(@NonNull final Context context) {
            super(context, DATABASE_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            RegionSessionDao.createTable(db, true);
            BeaconSessionDao.createTable(db, true);
            EventDao.createTable(db, true);
            GeoRegionSessionDao.createTable(db, true);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            RegionSessionDao.dropTable(db, true);
            BeaconSessionDao.dropTable(db, true);
            EventDao.dropTable(db, true);
            GeoRegionSessionDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
