package com.galdador.emkit.main.settings;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;

import com.galdador.emkit.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmkitSettingsActivityTest {

	private SharedPreferences pref;
	private Switch location;

	@Before
	public void openSettings() {
		EmkitSettingsActivity activity = Robolectric.buildActivity(EmkitSettingsActivity.class).setup().get();
		pref = activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		location = (Switch) activity.findViewById(R.id.location_switch);
	}

	private void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void locationTrackingGoesOffOnlyAfterTheWarningIsConfirmed() {
		location.setChecked(true);
		assertEquals("1", pref.getString("locationswitchValue", null));

		location.setChecked(false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(true, location.isChecked());
		assertEquals("1", pref.getString("locationswitchValue", null));

		location.setChecked(false);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", pref.getString("locationswitchValue", null));
	}

	@Test
	public void dismissingTheWarningLeavesLocationTrackingOn() {
		location.setChecked(true);
		location.setChecked(false);
		ShadowAlertDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, location.isChecked());
		assertEquals("1", pref.getString("locationswitchValue", null));
	}
}
