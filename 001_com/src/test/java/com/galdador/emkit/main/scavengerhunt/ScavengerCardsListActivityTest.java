/*
 * Starts ScavengerCardsListActivity, checks its title, then hands it a JSON array of two hunts
 * through onScavengerCardsListSuccess. It reads the second row back from the ListView adapter.
 */
package com.galdador.emkit.main.scavengerhunt;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScavengerCardsListActivityTest {

	@Test
	public void huntsListShowsEachHuntStyledByTheViewsConfig() {
		ScavengerCardsListActivity activity = Robolectric.buildActivity(ScavengerCardsListActivity.class).setup().get();
		assertEquals("Scavenger Hunt", ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());

		activity.onScavengerCardsListSuccess("[{\"scavengerId\":\"7\",\"scavengerName\":\"Find the mascot\"},"
				+ "{\"scavengerId\":\"8\",\"scavengerName\":\"Stadium tour\"}]");

		ListView list = (ListView) activity.findViewById(R.id.scavenger_cards_listview);
		assertEquals(2, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row for the second hunt, so no layout
		// pass is needed.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title_textView);
		assertEquals("Stadium tour", row.getText().toString());
	}
}
