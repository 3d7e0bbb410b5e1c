/*
 * Checks EmkitCategoriesFragment's step from the category grid into one category's store list.
 * Directory POIs and categories are parsed by Gson straight into the static
 * EmkitInitialization.stores and emkitcategoriesList fields. The tests run under a plain
 * Application and null both statics afterwards, because they outlive each test.
 */
package com.galdador.emkit.main.categories;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.stores.StoreDetails;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmkitCategoriesFragmentTest {

	/**
	 * One directory POI with a title, a tenant in custom_metadata_1 and a single category id.
	 */
	private static String poi(String title, String tenant, String category) {
		return "{\"poi_category_name\":\"General\",\"poi_title\":\"" + title + "\",\"custom_metadata_1\":\"" + tenant
				+ "\",\"poi_multi_categories\":[{\"category_id\":\"" + category + "\"}]}";
	}

	@After
	public void tearDown() {
		// Clears the statics that openCategory fills, so the next test starts without them.
		EmkitInitialization.stores = null;
		EmkitInitialization.emkitcategoriesList = null;
	}

	/**
	 * Shows the categories screen over the given directory POIs and one category (id 3) named name, taps
	 * that category and returns the screen's view.
	 */
	private static View openCategory(String pois, String name) {
		Gson gson = new Gson();
		EmkitInitialization.stores = gson.fromJson("{\"directory\":[{\"poi_list\":[" + pois + "]}]}", StoreDetails.class);
		EmkitInitialization.emkitcategoriesList = gson.fromJson("{\"categories\":[{\"CategoryId\":\"3\",\"CategoryName\":\"" + name + "\"}]}",
				CategoriesList.class);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EmkitCategoriesFragment fragment = new EmkitCategoriesFragment();
		// commitNow attaches the fragment synchronously, so getView() is ready on the next line.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View root = fragment.getView();

		RecyclerView grid = (RecyclerView) root.findViewById(R.id.categories_recycler_view);
		// A RecyclerView creates its child rows only after measure and layout. Without these two
		// calls, getChildAt(0) would be null.
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		// Category 3 is the only category, so the first cell is the one named name.
		grid.getChildAt(0).findViewById(R.id.catagory_layout).performClick();
		return root;
	}

	@Test
	public void tappingACategoryListsItsStoresInAlphabeticalOrder() {
		// zara and apple store are in category 3, while Nike is in category 4 and must be left
		// out.
		View root = openCategory(poi("zara", "1", "3") + "," + poi("Nike", "2", "4") + "," + poi("apple store", "3", "3"), "Fashion");

		assertEquals(View.GONE, root.findViewById(R.id.categories_gridView_layout).getVisibility());
		assertEquals("Fashion", ((TextView) root.findViewById(R.id.categories_text)).getText().toString());
		ListView stores = (ListView) root.findViewById(R.id.atoz_categories_listview);
		assertEquals(2, stores.getAdapter().getCount());
		// The rows are sorted without regard to case and shown with a capital first letter: "apple
		// store" becomes "Apple store" and comes before "zara", shown as "Zara".
		assertEquals("Apple store", ((TextView) stores.getAdapter().getView(0, null, stores).findViewById(R.id.categories_text)).getText().toString());
		assertEquals("Zara", ((TextView) stores.getAdapter().getView(1, null, stores).findViewById(R.id.categories_text)).getText().toString());
	}

	@Test
	public void aStoreWithNoTitleDoesNotStopItsCategoryFromOpening() {
		// The first store has an empty title; it must neither stop the category from opening nor
		// be dropped.
		View root = openCategory(poi("", "1", "3") + "," + poi("Nike", "2", "3"), "Sports");

		assertEquals("Sports", ((TextView) root.findViewById(R.id.categories_text)).getText().toString());
		ListView stores = (ListView) root.findViewById(R.id.atoz_categories_listview);
		assertEquals(2, stores.getAdapter().getCount());
	}
}
