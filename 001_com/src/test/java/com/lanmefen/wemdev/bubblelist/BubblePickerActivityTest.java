/*
 * Exercises the favourites picker steps: Shop in BubblePickerActivity, and Shop, Eat and Play as
 * fragments of BubbleMainClass. Replies are files in a temporary folder that BackendStandIn serves
 * on port 8765. Tests that start the kit poll the main looper until a static list fills or clears.
 * Screen contents are read as the texts of nested TextViews. Static category, store and selection
 * fields in the kit and picker classes carry the data between steps, so tearDown resets them and
 * stops the backend.
 */
package com.lanmefen.wemdev.bubblelist;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.stores.StoreDetails;
import com.galdador.emkit.main.umberco.holders.EmkitStoresList;
import com.google.gson.Gson;
import com.lanmefen.wemdev.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BubblePickerActivityTest {

    /**
     * The folder's root is the directory BackendStandIn serves files from.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    /**
     * These static fields stay set across tests unless reset here, and a later test would see an
     * earlier one's categories.
     */
    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        EmkitInitialization.stores = null;
        EmkitInitialization.emkitcategoriesList = null;
        EmkitInitialization.emkitTopcategoriesList = null;
        EmkitInitialization.emkitStoresList = null;
        BubblePickerActivity.categoriesList = null;
        BubbleShopFragment.categoriesList = null;
        BubbleShopFragment.stores = null;
    }

    /**
     * Walks the tree depth first in child order and collects each TextView's text; a group's own
     * text is not taken. Passing an existing list appends to it, so two subtrees can be gathered
     * together.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private void serve(String path, String body) throws Exception {
        // The file name holds the request path and the method, as in api/topstories.GET; parent
        // directories are created first.
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
    }

    /** Serves the categories reply, starts the kit over the backend stand-in and opens the Shop step. */
    private BubblePickerActivity openShop(String categoriesReply) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The categories request is keyed by the emkitAPIKey resource, and top stories get an
        // empty list. A directory with no entries goes into the stores before init runs.
        serve("api/categories/" + app.getString(R.string.emkitAPIKey) + ".GET", categoriesReply);
        serve("api/topstories.GET", "[]");
        EmkitInitialization.stores = new Gson().fromJson("{\"directory\":[]}", StoreDetails.class);
        // The backend must be listening before init_eMKit, since init starts the requests.
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        EmkitInstance.getInstance(app).init_eMKit(app);
        return Robolectric.buildActivity(BubblePickerActivity.class).setup().get();
    }

    @Test
    public void shopShowsTheServedShopCategoriesThatTheKitKeeps() throws Exception {
        BubblePickerActivity shop = openShop("[{\"CategoryId\":\"10\",\"CategoryName\":\"Fashion\",\"CategoryType\":\"Shop\"},"
                + "{\"CategoryId\":\"11\",\"CategoryName\":\"Shoes\",\"CategoryType\":\"Shop\"},{\"CategoryId\":\"20\",\"CategoryName\":\"Cafes\",\"CategoryType\":\"Eat\"}]");
        // Polls up to 200 times at 50 ms (about 10 s), idling the main looper each round so reply
        // callbacks posted to it run.
        for (int i = 0; i < 200 && EmkitInitialization.emkitcategoriesList == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The kit keeps all three categories, the Eat one too, but the frame lists only the two
        // Shop names, in reply order.
        assertEquals(3, EmkitInitialization.emkitcategoriesList.getCategories().size());
        assertEquals(Arrays.asList("Fashion", "Shoes"), texts(shop.findViewById(R.id.bubble_frame), new ArrayList<String>()));
    }

    @Test
    public void shopStaysOnScreenWhenTheCategoriesReplyIsAnError() throws Exception {
        // Categories kept from an earlier Shop step; the reply's arrival replaces them with the kit's.
        BubblePickerActivity.categoriesList = new CategoriesList();
        BubblePickerActivity shop = openShop("{\"Message\":\"An error has occurred.\"}");
        // The wait ends once the reply's handling has nulled the field.
        for (int i = 0; i < 200 && BubblePickerActivity.categoriesList != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An error object in place of an array leaves both lists null, and the screen stays open
        // with its submit button shown.
        assertNull(BubblePickerActivity.categoriesList);
        assertNull(EmkitInitialization.emkitcategoriesList);
        assertFalse(shop.isFinishing());
        assertTrue(shop.findViewById(R.id.submit).isShown());
    }

    @Test
    public void shopStepOfTheBubbleScreenShowsOneNext() throws Exception {
        // Top stories give names under NodeName, not CategoryName.
        serve("api/topstories.GET", "[{\"CategoryId\":\"10\",\"NodeName\":\"Fashion\",\"CategoryType\":\"Shop\"},"
                + "{\"CategoryId\":\"11\",\"NodeName\":\"Shoes\",\"CategoryType\":\"Shop\"}]");
        EmkitInitialization.stores = new Gson().fromJson("{\"directory\":[]}", StoreDetails.class);
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        BubbleMainClass shop = Robolectric.buildActivity(BubbleMainClass.class).setup().get();
        // Waits, with the same 10 s limit, until list1 has children, which shows the Shop fragment
        // has drawn its categories.
        for (int i = 0; i < 200 && ((ViewGroup) shop.findViewById(R.id.list1)).getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((ViewGroup) shop.findViewById(R.id.list1)).getChildCount() > 0);
        // The Shop step inside BubbleMainClass shows bottom_submit and hides submit, so only one
        // next button is visible.
        assertTrue(shop.findViewById(R.id.bottom_submit).isShown());
        assertFalse(shop.findViewById(R.id.submit).isShown());
    }

    @Test
    public void categoriesArrivingAfterTheBubbleScreenIsLeftAreDropped() {
        ActivityController<BubbleMainClass> main = Robolectric.buildActivity(BubbleMainClass.class).setup();
        // The fragment is taken before the activity is destroyed, so the callback below reaches a
        // fragment whose screen is gone.
        BubbleShopFragment shop = (BubbleShopFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.bubble_frame);
        main.pause().stop().destroy();
        // There is no assertion: the test passes if delivering categories after destroy throws
        // nothing.
        shop.categoriesTopStoriesSuccess("[{\"CategoryId\":\"10\",\"NodeName\":\"Fashion\",\"CategoryType\":\"Shop\"}]");
    }

    @Test
    public void shopStepWithoutAPickGoesOnToEat() {
        // With the static selection empty, submit moves on to the Eat step and closes this one.
        Globalclass.selectedCatitems.clear();
        BubblePickerActivity shop = Robolectric.buildActivity(BubblePickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shop.findViewById(R.id.submit).performClick();
        assertTrue(shop.isFinishing());
        assertEquals(BubblePickerEatActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seeMoreShowsTheSecondPageOfCachedCategories() throws Exception {
        StringBuilder categories = new StringBuilder();
        // Twenty cached Shop categories, C0 to C19, are in place before the kit starts, and the
        // served reply is an empty array.
        for (int i = 0; i < 20; i++) {
            categories.append(i == 0 ? "" : ",").append("{\"CategoryId\":\"" + i + "\",\"CategoryName\":\"C" + i + "\",\"CategoryType\":\"Shop\"}");
        }
        EmkitInitialization.emkitcategoriesList = new Gson().fromJson("{\"categories\":[" + categories + "]}", CategoriesList.class);
        BubblePickerActivity shop = openShop("[]");
        for (int i = 0; i < 200 && EmkitInitialization.emkitTopcategoriesList == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shop.findViewById(R.id.seemore).performClick();
        // See more shows C15 through C19: five items starting at index 15.
        assertEquals(5, shop.itemArrayList.size());
        assertEquals("C15", shop.itemArrayList.get(0).getTitle());
    }

    @Test
    public void poisOfACategoryShowWithoutTopCategories() {
        EmkitInitialization.stores = new Gson().fromJson("{\"directory\":[{\"poi_list\":[{\"poi_id\":\"5\",\"poi_title\":\"Shoe Box\","
                + "\"poi_multi_categories\":[{\"category_id\":\"11\"}]}]}]}", StoreDetails.class);
        EmkitInitialization.emkitStoresList = new Gson().fromJson("{\"emkitStores\":[{\"NodeId\":\"5\",\"NodeName\":\"Shoe Box\",\"TenantCategory\":\"11\"}]}",
                EmkitStoresList.class);
        EmkitInitialization.emkitcategoriesList = new Gson().fromJson("{\"categories\":[]}", CategoriesList.class);
        BubblePickerActivity shop = Robolectric.buildActivity(BubblePickerActivity.class).setup().get();
        // The selection holds category 11, and poi 5 lists 11 among its categories. So
        // processofPois puts Shoe Box first, even though the categories list is empty.
        Globalclass.selectedCatitems.add("11");
        shop.processofPois();
        assertEquals("Shoe Box", shop.itemArrayList.get(0).getTitle());
    }

    @Test
    public void playStepWithOneCategoryOpensOnAStoreListWithoutADirectory() {
        BubbleMainClass main = Robolectric.buildActivity(BubbleMainClass.class).setup().get();
        BubbleShopFragment.categoriesList = new Gson().fromJson("{\"categories\":[{\"CategoryId\":\"30\",\"NodeName\":\"Rides\",\"CategoryType\":\"Play\"}]}",
                CategoriesList.class);
        // Parsing "{}" gives stores with no directory.
        BubbleShopFragment.stores = new Gson().fromJson("{}", StoreDetails.class);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.bubble_frame, new BubblePlayFragment()).commitNow();
        // With one Play category and no directory, submit keeps its plain label and list1 stays
        // empty.
        assertEquals(main.getString(R.string.submit), ((TextView) main.findViewById(R.id.submit)).getText().toString());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.list1)).getChildCount());
    }

    @Test
    public void eatCategoriesSeeMoreAddsEachCategoryOnce() {
        StringBuilder categories = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            categories.append(i == 0 ? "" : ",").append("{\"CategoryId\":\"" + i + "\",\"NodeName\":\"E" + i + "\",\"CategoryType\":\"Eat\"}");
        }
        BubbleMainClass main = Robolectric.buildActivity(BubbleMainClass.class).setup().get();
        // Twenty Eat categories, E0 to E19, are loaded before the fragment starts.
        BubbleShopFragment.categoriesList = new Gson().fromJson("{\"categories\":[" + categories + "]}", CategoriesList.class);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.bubble_frame, new BubbleEatFragment()).commitNow();
        main.findViewById(R.id.seemore).performClick();
        List<String> shown = texts(main.findViewById(R.id.list1), new ArrayList<String>());
        texts(main.findViewById(R.id.list2), shown);
        // After see more, list1 and list2 together hold 20 texts, and 20 distinct ones. So every
        // category appears exactly once.
        assertEquals(20, new HashSet<String>(shown).size());
        assertEquals(20, shown.size());
    }
}
