/*
 * Robolectric test that ranging the same beacon twice leaves one sighting, holding the later
 * signal strength, and that the sighted place is named by the beacon's first id.
 */
package com.galdador.emkit.main;

import com.google.gson.Gson;

import org.altbeacon.beacon.Beacon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmkitProximityServiceTest {

	@Test
	public void aBeaconSightedAgainKeepsOnlyItsLatestSighting() {
		// sightings is static and shared across tests, so it is cleared before the service is
		// created.
		EmkitProximityService.sightings.clear();
		EmkitProximityService service = Robolectric.buildService(EmkitProximityService.class).create().get();
		// Both beacons share all three ids and differ only in RSSI, -80 then -60, so the single
		// expected entry shows "-60".
		Beacon first = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2").setRssi(-80).build();
		Beacon again = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2").setRssi(-60).build();
		service.didRangeBeaconsInRegion(Arrays.asList(first), null);
		service.didRangeBeaconsInRegion(Arrays.asList(again), null);

		EmkitInitialization emkit = new EmkitInitialization(RuntimeEnvironment.getApplication());
		SightedBeaconData data = new Gson().fromJson(emkit.getNearMeSightedBeacons(RuntimeEnvironment.getApplication(), null),
				SightedBeaconData.class);
		assertEquals(1, data.getSightings().size());
		assertEquals("-60", data.getSightings().get(0).getSignal_strength());
		assertEquals("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6",
				emkit.getSightedPlaces(RuntimeEnvironment.getApplication()).get(0).getPlace_name());
	}
}
