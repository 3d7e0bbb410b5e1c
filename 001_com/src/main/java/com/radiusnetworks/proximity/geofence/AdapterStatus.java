/*
 * Reports the outcome of a geofence adapter call as a success flag plus a numeric code;
 * SUCCESS_STATUS is a shared instance that always reports success with code SUCCESS.
 */
package com.radiusnetworks.proximity.geofence;

import android.support.annotation.NonNull;

public interface AdapterStatus {
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;

    public static @NonNull AdapterStatus SUCCESS_STATUS = new AdapterStatus() {
        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public int getStatusCode() {
            return SUCCESS;
        }
    };

    boolean isSuccess();
    int getStatusCode();
}
