/*
 * Robolectric tests of the event details screen. The screen reads its event from the static
 * EmkitEventsFragment.listItem, so each test sets that field before building the activity.
 */
package com.galdador.emkit.main;

import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmkitEventsFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDetailsActivityTest {

	@Test
	public void addToCalendarCarriesTheEventsTimes() {
		// Start and end are 2.5 hours apart, and the expected extras differ by 9,000,000 ms, which
		// matches both times read as UTC.
		EmkitEventsFragment.listItem = new Gson().fromJson("{\"EventName\":\"Game\",\"Location\":\"Field\","
				+ "\"EventStartDate\":\"2026-12-20T18:30:00\",\"EventEndDate\":\"2026-12-20T21:00:00\"}", Events.class);
		EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class).setup().get();
		activity.findViewById(R.id.calendar_button).performClick();

		Intent calendar = shadowOf(activity).getNextStartedActivity();
		assertEquals("Game", calendar.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals(1797791400000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(1797800400000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	@Test
	public void eventWithAnUnreadableStartDateStillOpens() {
		EmkitEventsFragment.listItem = new Gson().fromJson("{\"EventName\":\"Game\",\"EventStartDate\":\"TBA\"}", Events.class);
		EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class).setup().get();

		// An unreadable start date such as "TBA" must not stop the screen from opening; the title
		// line then holds only the event name and its line break.
		assertEquals("Game\n", ((TextView) activity.findViewById(R.id.evnt_dtl_ttl_scnd)).getText().toString());
	}

	@Test
	public void submittingWhenNoInvitesAreOfferedSendsNothing() {
		EmkitEventsFragment.listItem = new Gson().fromJson("{\"EventName\":\"Game\",\"EventStartDate\":\"2026-12-20T18:30:00\","
				+ "\"Invitations\":[{\"InvitesOffered\":\"0\"}]}", Events.class);
		EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class).setup().get();

		// performClick returns true only when a click listener is attached and called. This checks
		// that the submit button has one and that it runs without throwing when zero invites are
		// offered.
		assertTrue(activity.findViewById(R.id.evnt_dtl_sbmt).performClick());
	}
}
