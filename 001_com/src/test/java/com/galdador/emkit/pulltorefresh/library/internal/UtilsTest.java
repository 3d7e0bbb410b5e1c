/*
 * Checks Utils.showNoNetworkDialog on two fresh activities by clicking the positive button of the
 * latest alert. The dialog opened with an empty second argument leaves its activity running, while
 * the one opened with finish ends it. Idling the main looper after each click lets work posted by
 * the click run before isFinishing is read.
 */
package com.galdador.emkit.pulltorefresh.library.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

	@Test
	public void noNetworkDialogClosesTheScreenOnlyWhenAskedTo() {
		Activity stays = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.showNoNetworkDialog(stays, "");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(stays.isFinishing());

		Activity closes = Robolectric.buildActivity(Activity.class).setup().get();
		// The same click on a dialog opened with finish must mark this second activity as
		// finishing.
		Utils.showNoNetworkDialog(closes, "finish");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(closes.isFinishing());
	}
}
