// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One geofence event from the location service: its type, the request ids of the fences it
 * concerns, and an error code that is 0 when there is no error.
 */
public class GeofenceTransition {
    public static final int TRANSITION_ENTER = 1;
    public static final int TRANSITION_EXIT = 2;
    public static final int TRANSITION_DWELL = 4;
    /** Extras of the intent the location service sends. */
    public static final String EXTRA_TRANSITION = "com.radiusnetworks.proximity.geofence.TRANSITION";
    public static final String EXTRA_GEOFENCE_IDS = "com.radiusnetworks.proximity.geofence.GEOFENCE_IDS";
    public static final String EXTRA_ERROR_CODE = "com.radiusnetworks.proximity.geofence.ERROR_CODE";

    private final int type;
    @NonNull private final List<String> ids;
    private final int errorCode;

    public GeofenceTransition(final int type, @NonNull final List<String> ids, final int errorCode) {
        this.type = type;
        this.ids = Collections.unmodifiableList(new ArrayList<String>(ids));
        this.errorCode = errorCode;
    }

    /** @return null when the intent has neither a transition type nor an error code */
    @Nullable
    public static GeofenceTransition fromIntent(@NonNull final Intent intent) {
        if (!intent.hasExtra(EXTRA_TRANSITION) && !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return null;
        }
        final List<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_IDS);
        return new GeofenceTransition(intent.getIntExtra(EXTRA_TRANSITION, 0),
                ids == null ? new ArrayList<String>() : ids, intent.getIntExtra(EXTRA_ERROR_CODE, 0));
    }

    public int getType() {
        return type;
    }

    @NonNull
    public List<String> getIds() {
        return ids;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isError() {
        return errorCode != 0;
    }

    public boolean unknownType() {
        return type != TRANSITION_ENTER && type != TRANSITION_EXIT && type != TRANSITION_DWELL;
    }
}
