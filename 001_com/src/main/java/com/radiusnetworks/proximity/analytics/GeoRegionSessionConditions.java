/*
 * Builds lists of greenDAO WhereCondition objects for querying GeoRegionSession rows. fromGeofence
 * yields conditions matching one geofence's latitude, longitude and radius, while all() yields an
 * empty list that places no limit on which geofence a row belongs to. The remaining methods return
 * separate lists for entry and exit state, which callers combine with objectProperties as needed.
 */
package com.radiusnetworks.proximity.analytics;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;
import com.radiusnetworks.proximity.analytics.gen.GeoRegionSessionDao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class GeoRegionSessionConditions {
    /**
     * Set once at construction and handed out by objectProperties without copying.
     */
    private final List<WhereCondition> baseConditions;

    private GeoRegionSessionConditions() {
        baseConditions = new ArrayList<WhereCondition>();
    }

    private GeoRegionSessionConditions(List<WhereCondition> withBaseConditions) {
        baseConditions = withBaseConditions;
    }

    static GeoRegionSessionConditions all() {
        return new GeoRegionSessionConditions();
    }

    static GeoRegionSessionConditions fromGeofence(final ProximityKitGeofenceRegion geofence) {
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        // A null value becomes an IS NULL condition rather than being dropped, so a geofence with
        // no radius matches only rows whose radius is null.
        if(geofence.getLatitude() == null) {
            conditions.add(GeoRegionSessionDao.Properties.Latitude.isNull());
        }
        else {
            // Coordinates and radius must equal the stored values exactly for a row to match.
            conditions.add(GeoRegionSessionDao.Properties.Latitude.eq(geofence.getLatitude()));
        }
        if(geofence.getLongitude() == null) {
            conditions.add(GeoRegionSessionDao.Properties.Longitude.isNull());
        }
        else {
            conditions.add(GeoRegionSessionDao.Properties.Longitude.eq(geofence.getLongitude()));
        }

        if(geofence.getRadius() == null) {
            conditions.add(GeoRegionSessionDao.Properties.Radius.isNull());
        }
        else {
            conditions.add(GeoRegionSessionDao.Properties.Radius.eq(geofence.getRadius()));
        }
        return new GeoRegionSessionConditions(conditions);
    }

    List<WhereCondition> didEnter() {
        return Arrays.asList(GeoRegionSessionDao.Properties.EnteredAt.isNotNull());
    }

    /**
     * Strict less-than: exitedBefore(1000) matches an exit at 999 but not at 1000, and rows with a
     * null ExitedAt never match under SQL comparison rules.
     */
    List<WhereCondition> exitedBefore(final long exitedAtScope) {
        return Arrays.asList(GeoRegionSessionDao.Properties.ExitedAt.lt(exitedAtScope));
    }

    /**
     * The exact complement of isOpen: every row has either a null or a non-null ExitedAt.
     */
    List<WhereCondition> hasExited() {
        return Arrays.asList(GeoRegionSessionDao.Properties.ExitedAt.isNotNull());
    }

    List<WhereCondition> isOpen() {
        return Arrays.asList(GeoRegionSessionDao.Properties.ExitedAt.isNull());
    }

    List<WhereCondition> objectProperties() {
        return baseConditions;
    }
}
