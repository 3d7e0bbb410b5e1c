/*
 * Starts EmkitTransportActivity in rideshare or navigation mode. getInstance keeps a single shared
 * instance holding the first context it was given. Each open method builds the same intent with
 * "jsonvalue" and "from" extras, and the overloads also add "placenames" for geofence matching.
 * FLAG_ACTIVITY_NEW_TASK is set because the stored context may not be an Activity.
 */
package com.galdador.emkit.main.transportation;

import android.content.Context;
import android.content.Intent;

import com.galdador.emkit.main.EmkitPlace;

import java.util.ArrayList;

public class EmkitTransportationMaster {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created on the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    public static EmkitTransportationMaster transportMaster = null;

    private Context context;

    /**
     * These ids are compared with service_type_id in the activity's click handler to pick the app
     * to open.
     */
    public enum EmkitTransportType {
        Uber(101),
        Lyft(102),
        waze(103);

        private final int id;

        EmkitTransportType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    public EmkitTransportationMaster(Context mContext) {
        this.context = mContext;
    }


    public static EmkitTransportationMaster getInstance(Context context) {
        if (transportMaster == null) {
            transportMaster = new EmkitTransportationMaster(context);
        }
        return transportMaster;
    }

    /**
     * Without places, the activity reads null for "placenames", so geofenceFlag stays false and
     * the destination is always included.
     */
    public void openRideShare(String rideBodyJson) {
        Intent rideIntent = new Intent(context, EmkitTransportActivity.class);
        rideIntent.putExtra("jsonvalue", rideBodyJson);
        rideIntent.putExtra("from", "ride");
        rideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rideIntent);
    }

    public void openTransportNavigation(String navigationBodyJson) {
        Intent rideIntent = new Intent(context, EmkitTransportActivity.class);
        rideIntent.putExtra("jsonvalue", navigationBodyJson);
        rideIntent.putExtra("from", "navigation");
        rideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rideIntent);
    }

    public void openRideShare(String rideBodyJson, ArrayList<EmkitPlace> places) {
        Intent rideIntent = new Intent(context, EmkitTransportActivity.class);
        rideIntent.putExtra("jsonvalue", rideBodyJson);
        // The list goes in through the Serializable putExtra overload, and the activity reads it
        // back with getSerializableExtra.
        rideIntent.putExtra("placenames", places);
        rideIntent.putExtra("from", "ride");
        rideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rideIntent);
    }

    public void openTransportNavigation(String navigationBodyJson, ArrayList<EmkitPlace> places) {
        Intent rideIntent = new Intent(context, EmkitTransportActivity.class);
        rideIntent.putExtra("jsonvalue", navigationBodyJson);
        rideIntent.putExtra("placenames", places);
        rideIntent.putExtra("from", "navigation");
        rideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rideIntent);
    }
}
