/*
 * Builds lists of greenDAO WhereCondition objects for querying RegionSession rows.
 * fromBeaconRegion yields conditions matching one beacon region's three identifiers, while all()
 * yields an empty list that places no limit on which region a row belongs to. The remaining
 * methods return separate lists for entry and exit state, which callers combine with
 * objectProperties as needed.
 */
package com.radiusnetworks.proximity.analytics;

import com.radiusnetworks.proximity.ProximityKitBeaconRegion;
import com.radiusnetworks.proximity.analytics.gen.RegionSessionDao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RegionSessionConditions {
    /**
     * Set once at construction and handed out by objectProperties without copying.
     */
    private final List<WhereCondition> baseConditions;

    private RegionSessionConditions() {
        baseConditions = new ArrayList<WhereCondition>();
    }

    private RegionSessionConditions(List<WhereCondition> withBaseConditions) {
        baseConditions = withBaseConditions;
    }

    static RegionSessionConditions all() {
        return new RegionSessionConditions();
    }

    static RegionSessionConditions fromBeaconRegion(final ProximityKitBeaconRegion region) {
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        // A null identifier becomes an IS NULL condition rather than being dropped, so a region
        // defined by UUID alone matches only rows with null major and minor, not every major and
        // minor.
        if (region.getId1() == null) {
            conditions.add(RegionSessionDao.Properties.RegionUUID.isNull());
        }
        else {
            conditions.add(RegionSessionDao.Properties.RegionUUID.eq(region.getId1().toString()));
        }

        if (region.getId2() == null) {
            conditions.add(RegionSessionDao.Properties.RegionMajor.isNull());
        }
        else {
            // id2 and id3 are compared as ints via toInt(), while id1 is compared by its string
            // form.
            conditions.add(RegionSessionDao.Properties.RegionMajor.eq(region.getId2().toInt()));
        }

        if (region.getId3() == null) {
            conditions.add(RegionSessionDao.Properties.RegionMinor.isNull());
        }
        else {
            conditions.add(RegionSessionDao.Properties.RegionMinor.eq(region.getId3().toInt()));
        }

        return new RegionSessionConditions(conditions);
    }

    List<WhereCondition> didEnter() {
        return Arrays.asList(RegionSessionDao.Properties.EnteredAt.isNotNull());
    }

    /**
     * Strict less-than: exitedBefore(1000) matches an exit at 999 but not at 1000, and rows with a
     * null ExitedAt never match under SQL comparison rules.
     */
    List<WhereCondition> exitedBefore(final long exitedAtScope) {
        return Arrays.asList(RegionSessionDao.Properties.ExitedAt.lt(exitedAtScope));
    }

    List<WhereCondition> hasExited() {
        return Arrays.asList(RegionSessionDao.Properties.ExitedAt.isNotNull());
    }

    /**
     * A session with no exit time is still open; hasExited selects exactly the other rows.
     */
    List<WhereCondition> isOpen() {
        return Arrays.asList(RegionSessionDao.Properties.ExitedAt.isNull());
    }

    List<WhereCondition> objectProperties() {
        return baseConditions;
    }
}
