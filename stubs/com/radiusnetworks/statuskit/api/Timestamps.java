// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.statuskit.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The UTC text form of times in Status Kit JSON, e.g. 1970-01-01T00:00:00.000Z.
 */
public final class Timestamps {
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private Timestamps() {
    }

    public static String valueOf(Calendar time) {
        return format().format(time.getTime());
    }

    public static Calendar parse(String text) throws ParseException {
        final Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        time.setTime(format().parse(text));
        return time;
    }

    /** A new formatter each time, because SimpleDateFormat is not thread-safe. */
    private static SimpleDateFormat format() {
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
