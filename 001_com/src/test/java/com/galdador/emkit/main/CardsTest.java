package com.galdador.emkit.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardsTest {

	@Test
	public void openCardShowsTheCardItselfInTheCardScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
	public void calendarRowsCarryTheirEventAndHeadersAreNotClickable() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Item> items = new ArrayList<Item>();
		items.add(new SectionItem("Monday, March 02"));
		Ski_EntryItem entry = new Ski_EntryItem("", "Fan night - 7:00 PM", new Events());
		items.add(entry);
		SkiEntryAdapter adapter = new SkiEntryAdapter(activity, items);
		ListView list = new ListView(activity);

		assertFalse(adapter.isEnabled(0));
		assertTrue(adapter.isEnabled(1));
		assertSame(entry, adapter.getView(1, null, list).getTag());
	}
}
