/*
 * Builds lists of greenDAO WhereCondition objects for querying BeaconSession rows. fromBeacon
 * yields conditions matching one beacon's three identifiers, while all() yields an empty list that
 * places no limit on which beacon a row belongs to. hasBeenDetected is a separate list, so callers
 * choose how to combine it with objectProperties.
 */
package com.radiusnetworks.proximity.analytics;

import com.radiusnetworks.proximity.ProximityKitBeacon;
import com.radiusnetworks.proximity.analytics.gen.BeaconSessionDao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class BeaconSessionConditions {
    /**
     * Set once at construction and handed out by objectProperties without copying.
     */
    private final List<WhereCondition> baseConditions;

    private BeaconSessionConditions() {
        baseConditions = new ArrayList<WhereCondition>();
    }

    private BeaconSessionConditions(List<WhereCondition> withBaseConditions) {
        baseConditions = withBaseConditions;
    }

    static BeaconSessionConditions all() {
        return new BeaconSessionConditions();
    }

    static BeaconSessionConditions fromBeacon(final ProximityKitBeacon beacon) {
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        // A null identifier becomes an IS NULL condition rather than being dropped, so a beacon
        // with no id2 matches only rows whose major is null, not every major.
        if(beacon.getId1() == null) {
            conditions.add(BeaconSessionDao.Properties.BeaconUUID.isNull());
        }
        else {
            conditions.add(BeaconSessionDao.Properties.BeaconUUID.eq(beacon.getId1().toString()));
        }

        if(beacon.getId2() == null) {
            conditions.add(BeaconSessionDao.Properties.BeaconMajor.isNull());
        }
        else {
            // id2 and id3 are compared as ints via toInt(), while id1 is compared by its string
            // form.
            conditions.add(BeaconSessionDao.Properties.BeaconMajor.eq(beacon.getId2().toInt()));
        }

        if(beacon.getId3() == null) {
            conditions.add(BeaconSessionDao.Properties.BeaconMinor.isNull());
        }
        else {
            conditions.add(BeaconSessionDao.Properties.BeaconMinor.eq(beacon.getId3().toInt()));
        }

        return new BeaconSessionConditions(conditions);
    }

    /**
     * Ignores baseConditions; it only requires that the row has a first-detection time.
     */
    List<WhereCondition> hasBeenDetected() {
        return Arrays.asList(BeaconSessionDao.Properties.FirstDetectedAt.isNotNull());
    }

    List<WhereCondition> objectProperties() {
        return baseConditions;
    }
}
