/*
 * Checks ride sharing from EmkitTransportationMaster.openRideShare through to
 * EmkitTransportActivity. The started intent carries a destination and two transport services, and
 * the activity lists both. The activity's deep link button opens a link that ends in the
 * destination's coordinates.
 */
package com.galdador.emkit.main.transportation;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.galdador.emkit.main.EmkitPlace;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmkitTransportActivityTest {

    /**
     * Destination 53.52, -113.62 with service types 101 and 102, each with an empty image URL.
     */
    private static final String RIDE = "{\"destinationAddress\":{\"gpsLatitude\":\"53.52\",\"gpsLongitude\":\"-113.62\"},"
            + "\"transportServices\":[{\"service_type_id\":101,\"service_type_image_url\":\"\"},"
            + "{\"service_type_id\":102,\"service_type_image_url\":\"\"}]}";

    @Test
    public void rideShareListsServicesAndUberDropsOffAtTheDestination() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the package with the shadow package manager makes the ride-share app count
        // as installed.
        PackageInfo uber = new PackageInfo();
        uber.packageName = "com.ubercab";
        shadowOf(app.getPackageManager()).installPackage(uber);
        ArrayList<EmkitPlace> places = new ArrayList<EmkitPlace>();
        places.add(new Gson().fromJson("{\"placeName\":\"Main Arena\"}", EmkitPlace.class));

        EmkitTransportationMaster.getInstance(app).openRideShare(RIDE, places);
        // openRideShare only starts an activity; the intent it started is reused to build the
        // activity under test.
        Intent started = shadowOf(app).getNextStartedActivity();
        EmkitTransportActivity activity = Robolectric.buildActivity(EmkitTransportActivity.class, started).setup().get();

        ListView services = (ListView) activity.findViewById(R.id.service_listview);
        assertEquals(2, services.getAdapter().getCount());
        activity.findViewById(R.id.uber_deeplink_btn).performClick();
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        // The link's dropoff parameters repeat the destination's gpsLatitude and gpsLongitude text
        // exactly as given.
        assertTrue(link, link.startsWith("uber://") && link.endsWith("dropoff[latitude]=53.52&dropoff[longitude]=-113.62"));
    }
}
