/*
 * Robolectric tests of the card and event calendar screens. Opening a card starts the card screen
 * with the card as an extra, and a large screen shows the card in a dialog. The calendar adapter
 * keeps headers disabled and tags rows with their entries. A leftward swipe advances the month, an
 * empty event list still opens, and times at 00:30 and 12:30 stay distinct.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardsTest {

	@Test
	public void openCardShowsTheCardItselfInTheCardScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Gson fills the card from inline JSON, so the assertions below check that the nested
		// title and the pageId array survive the trip through the intent extra.
		CardDetails card = new Gson().fromJson("{\"cardId\":\"42\",\"campaignId\":\"7\",\"pageId\":[3],"
				+ "\"details\":{\"title\":{\"value\":\"Half price\"},\"logoImageUrl\":{\"gcdurl\":\"http://x/logo.png\"}}}", CardDetails.class);

		new IniteMkitDetails().openCard(activity, card);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(EMCardActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("fromFile", false));
		CardDetails shown = (CardDetails) started.getSerializableExtra("cardDetails");
		assertEquals("42", shown.getCardId());
		assertEquals("Half price", shown.getDetails().getTitle().getValue());
		assertEquals(3, shown.getPageId()[0]);
	}

	@Test
	@Config(qualifiers = "large")
	public void aCardOpensInTheTabletDialog() {
		CardDetails card = new Gson().fromJson("{\"cardId\":\"42\",\"pageId\":[3],\"details\":{\"title\":{\"value\":\"Half price\"}}}", CardDetails.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMCardActivity.class)
				.putExtra("fromFile", true).putExtra("cardDetails", card);

		Robolectric.buildActivity(EMCardActivity.class, intent).setup();

		// getLatestDialog returns null when no dialog was ever shown, so a phone-style layout
		// makes this line fail with a null pointer rather than a false assertion.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void calendarRowsCarryTheirEventAndHeadersAreNotClickable() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Item> items = new ArrayList<Item>();
		items.add(new SectionItem("Monday, March 02"));
		Ski_EntryItem entry = new Ski_EntryItem("", "Fan night - 7:00 PM", new Events());
		items.add(entry);
		SkiEntryAdapter adapter = new SkiEntryAdapter(activity, items);
		ListView list = new ListView(activity);

		// Position 0 is the SectionItem header and must not be clickable. Position 1 is the entry,
		// and its row view must carry that same object as its tag.
		assertFalse(adapter.isEnabled(0));
		assertTrue(adapter.isEnabled(1));
		assertSame(entry, adapter.getView(1, null, list).getTag());
	}

	@Test
	public void swipingTheCalendarLeftShowsTheNextMonth() {
		Calendar next = Calendar.getInstance();
		// Pinning the day to 15 keeps the one-month step away from month ends, and the literal
		// 18:00:00 in the pattern gives both events a fixed evening time.
		next.set(Calendar.DAY_OF_MONTH, 15);
		String thisMonth = new SimpleDateFormat("yyyy-MM-dd'T'18:00:00").format(next.getTime());
		next.add(Calendar.MONTH, 1);
		EventsList events = new Gson().fromJson("{\"eventsList\":[{\"EventName\":\"Now\",\"EventStartDate\":\"" + thisMonth
				+ "\"},{\"EventName\":\"Later\",\"EventStartDate\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'18:00:00").format(next.getTime()) + "\"}]}", EventsList.class);
		EventCalendarActivity activity = Robolectric.buildActivity(EventCalendarActivity.class, new Intent().putExtra("eventList", events)).setup().get();
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

		View list = activity.findViewById(R.id.left).findViewById(R.id.events_data_list);
		long now = SystemClock.uptimeMillis();
		// A down at x 300, a move to 200 and an up at 100, all within 20 ms, make a 200-pixel
		// leftward drag on the left pane's list.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 100, 0));

		// Both sides format with the default locale, so the expected title is the month that holds
		// the second event.
		assertEquals(new SimpleDateFormat("MMM yyyy").format(next.getTime()), ((TextView) activity.findViewById(R.id.month_title)).getText().toString());
	}

	@Test
	public void calendarWithoutEventsOpens() {
		EventsList events = new Gson().fromJson("{\"eventsList\":[]}", EventsList.class);
		EventCalendarActivity activity = Robolectric.buildActivity(EventCalendarActivity.class, new Intent().putExtra("eventList", events)).setup().get();
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.right_text).getVisibility());
	}

	@Test
	public void calendarTellsNoonFromMidnight() {
		// The two inputs differ only by twelve hours, so equal results would mean the hour was
		// read on a twelve-hour clock without a marker.
		assertNotEquals(EventCalendarActivity.getTime("2026-12-20T00:30:00"), EventCalendarActivity.getTime("2026-12-20T12:30:00"));
	}
}
