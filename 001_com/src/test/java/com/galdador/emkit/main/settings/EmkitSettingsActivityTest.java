/*
 * Opens EmkitSettingsActivity before each test and works its location switch and the notification
 * categories screen, checking values saved in the emkit_info preferences. Turning location off
 * raises a warning dialog. The tests answer it by button or by cancelling, then idle the main
 * looper so the dialog's handlers run. The last test points domainname at BackendStandIn serving a
 * category list and saved states, and expects a toggle the server does not save to turn back with
 * a message.
 */
package com.galdador.emkit.main.settings;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;

import com.galdador.emkit.main.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmkitSettingsActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SharedPreferences pref;
	private Switch location;

	@Before
	public void openSettings() {
		EmkitSettingsActivity activity = Robolectric.buildActivity(EmkitSettingsActivity.class).setup().get();
		pref = activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		location = (Switch) activity.findViewById(R.id.location_switch);
	}

	/**
	 * Clicks the given button of the latest dialog, then drains the main looper so the switch and
	 * preferences reflect the answer before any assertion.
	 */
	private void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void locationTrackingGoesOffOnlyAfterTheWarningIsConfirmed() {
		// Turning tracking on stores "1" at once, with no dialog.
		location.setChecked(true);
		assertEquals("1", pref.getString("locationswitchValue", null));

		location.setChecked(false);
		// The negative answer turns the switch back on and leaves "1" stored.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(true, location.isChecked());
		assertEquals("1", pref.getString("locationswitchValue", null));

		location.setChecked(false);
		// Only the positive answer stores "0".
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", pref.getString("locationswitchValue", null));
	}

	@Test
	public void dismissingTheWarningLeavesLocationTrackingOn() {
		location.setChecked(true);
		location.setChecked(false);
		// Cancelling the dialog has the same outcome as the negative button.
		ShadowAlertDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, location.isChecked());
		assertEquals("1", pref.getString("locationswitchValue", null));
	}

	@Test
	public void aCategoryTheServerDidNotSaveTurnsBackWithAMessage() throws Exception {
		// Categories are looked up by the eMkitAPIKey value KEY and states by emp2UserId U1; both
		// files exist before the backend starts.
		File categories = new File(tmp.getRoot(), "api/notifications/categories/KEY.GET");
		categories.getParentFile().mkdirs();
		Files.write(categories.toPath(), "[{\"notificationCategoryKey\":\"news\",\"notificationCategoryValue\":\"News\"}]".getBytes("UTF-8"));
		File states = new File(tmp.getRoot(), "api/users/U1/notifications.GET");
		states.getParentFile().mkdirs();
		// Category news starts switched on.
		Files.write(states.toPath(), "{\"news\":\"1\"}".getBytes("UTF-8"));
		BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
		try {
			pref.edit().putString("domainname", "127.0.0.1:" + backend.getPort()).putString("eMkitAPIKey", "KEY")
					.putString("emp2UserId", "U1").putString("upadteswitchValue", "1").commit();
			ListView list = (ListView) Robolectric.buildActivity(EmkitNotificationActivity.class).setup().get()
					.findViewById(R.id.notification_listview);
			// The adapter is set only after the requests return, so this polls up to about 10
			// seconds, idling the looper each round.
			for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			((Switch) list.getAdapter().getView(0, null, list).findViewById(R.id.notificationSwitch)).setChecked(false);
			for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The item's status stays "1" and the toast shows the generic error text.
			assertEquals("1", ((NotificationCategories) list.getAdapter().getItem(0)).getNotificationstatus());
			assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
		} finally {
			backend.stop();
		}
	}
}
