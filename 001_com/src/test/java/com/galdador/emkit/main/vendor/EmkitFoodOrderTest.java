/*
 * Drives the member activity's food, gear and My orders screens under Robolectric, with every
 * server reply read from files that the tests write into a temporary folder. setUp starts
 * BackendStandIn on that folder and writes a default event, two pickup places, a food catalogue
 * and pending order 7; a test may overwrite any of these replies with serve before it opens the
 * screen. start writes the login into shared preferences and then launches the activity from a
 * deep link; menuOf and until then move the UI forward by polling and pumping the main looper. The
 * assertions read views, posted request bodies, or the pixels of a rendered QR code.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Food orders from the member links: the pickup places, a place's menu, its item dialog and
 * Checkout, and My orders, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {MemberHomeFragmentTest.RealTabHost.class, MemberHomeFragmentTest.RealTabSpec.class})
public class EmkitFoodOrderTest {

    // Template for one reward JSON whose arguments are filled by String.format: RewardID, then
    // LoyaltyProductAttributeDefinitionID, then the definition title. For example, format(HOT_DOG,
    // 301, 31, "North Stand") gives reward 301 at North Stand, priced 4.50 with 9 available, under
    // attribute 3.
    private static final String HOT_DOG = "{\"RewardID\":%d,\"Title\":\"Hot Dog\",\"Description\":\"A hot dog\",\"BuyNowCost\":\"4.50\",\"QuantityAvailable\":9,"
            + "\"Definitions\":[{\"LoyaltyProductAttributeDefinitionID\":%d,\"LoyaltyProductAttributeID\":3,\"Title\":\"%s\"}]}";

    // JUnit gives each test a fresh folder and deletes it afterwards, so replies written by one
    // test never leak into the next.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Started in setUp and stopped in tearDown, once per test.
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The temp folder passed here is the same root that serve writes into, so files written
        // later in a test are picked up by later requests.
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        // Portal 1 lists event 1 with PresaleLink 5 and Location 10; the 5 and the 10 reappear in
        // the pickup-place path and in UserField2 and RewardCategoryID below.
        serve("skidata/v2/portals/1/eventlist.GET", "[{\"EventID\":\"1\",\"PresaleLink\":\"5\",\"Location\":\"10\"}]");
        // Pickup list for presale link 5, with two places that both carry UserField2 10. Tests
        // pick North Stand as row 0 and East Gate as row 1.
        serve("skidata/v2/pickuplocations/5/image.GET", "[{\"Title\":\"North Stand\",\"UserField2\":\"10\",\"Images\":[]},"
                + "{\"Title\":\"East Gate\",\"UserField2\":\"10\",\"Images\":[]}]");
        // Category 10 holds one product, Hot Dog, whose Pickup_Location attribute names North
        // Stand (definition 31) and South Stand (32). Its two rewards, 301 and 302, are tied to
        // those definitions, and no reward names East Gate.
        serve("signalr/RewardsAll.POST", "{\"Data\":[{\"LoyaltyProductID\":1,\"RewardCategoryID\":10,\"Title\":\"Hot Dog\",\"Description\":\"A hot dog\","
                + "\"Images\":[],\"Tags\":[],\"Attributes\":[{\"LoyaltyProductAttributeID\":3,\"Title\":\"Pickup_Location\",\"Definitions\":["
                + "{\"LoyaltyProductAttributeDefinitionID\":31,\"LoyaltyProductAttributeID\":3,\"Title\":\"North Stand\"},"
                + "{\"LoyaltyProductAttributeDefinitionID\":32,\"LoyaltyProductAttributeID\":3,\"Title\":\"South Stand\"}]}],"
                + "\"Rewards\":[" + String.format(HOT_DOG, 301, 31, "North Stand") + "," + String.format(HOT_DOG, 302, 32, "South Stand") + "]}]}");
        // Pending order 7 for user 42 holds two of reward 301 with pickup at North Stand. This
        // gives the $9.00 subtotal (2 × 4.50) checked in the cart tests. start passes the cart id
        // "7" so that this order is found.
        serve("skidata/v2/users/42/orders/7.GET", "{\"OrderID\":\"7\",\"UserID\":\"42\",\"OrderStatus\":\"Pending\",\"ShippingDetails\":\"North Stand\","
                + "\"Items\":[{\"OrderItemID\":\"71\",\"RewardID\":\"301\",\"Quantity\":\"2\",\"Reward\":" + String.format(HOT_DOG, 301, 31, "North Stand") + "}]}");
    }

    @After
    public void tearDown() {
        // Stops the backend so that the next test can start a new one on its own folder.
        backend.stop();
    }

    // Writes a reply body. The file name is the request path plus a method suffix such as .GET or
    // .POST, under the backend's root. Writing the same path again replaces the reply, which is
    // how tests override setUp's defaults.
    private void serve(String file, String body) throws Exception {
        File f = new File(tmp.getRoot(), file);
        // Creates the nested folders that the request path implies, such as
        // skidata/v2/users/42/orders, before writing.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    // Polls until the condition holds or 200 rounds have passed. The loop returns quietly on
    // timeout, so the assertion that follows is what fails if the UI never got there.
    private void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // The real sleep lets work on background threads, such as HTTP calls to the backend,
            // finish.
            Thread.sleep(50);
            // Robolectric's main looper does not run by itself. Advancing it by 100 ms runs posted
            // callbacks and delayed UI work, so replies handed back to the UI thread actually
            // reach the views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    // For tests that only need the activity; start is used where a test must pause, resume or
    // destroy it.
    private EmVendorMemberActivity open(String path, String foodCartId) {
        return start(path, foodCartId).get();
    }

    private ActivityController<EmVendorMemberActivity> start(String path, String foodCartId) {
        // Login state is seeded before the activity is built, because the screens read the user
        // and cart from these preferences.
        Context context = RuntimeEnvironment.getApplication();
        // UserID 42 and PortalID 1 match the paths served in setUp. The same foodCartId fills both
        // CartIdFood and CartIdMerchandise: "7" points at pending order 7, and "0" is used where
        // no existing order should be found. commit writes synchronously, so the values are in
        // place before setup runs.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("login_response", "{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"CurrentPoints\":{\"PointsRemaining\":5},\"Roles\":[],\"Seats\":[],"
                        + "\"ProfileProperties\":[{\"PropertyName\":\"CartIdFood\",\"PropertyValue\":\"" + foodCartId + "\"},{\"PropertyName\":\"CartIdMerchandise\",\"PropertyValue\":\"" + foodCartId + "\"}]}")
                .putString("USERID", "42").putString("PortalID", "1").commit();
        // The path after member selects the screen, for example /order/1/food, /order/1/gear or
        // /myorders. setClass makes sure this exact activity handles the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("emkitWem66EA3wZ://member" + path)).setClass(context, EmVendorMemberActivity.class);
        // setup moves the activity through create, start, resume and visible, so its first
        // fragment is already attached when this returns.
        return Robolectric.buildActivity(EmVendorMemberActivity.class, intent).setup();
    }

    private Fragment shown(EmVendorMemberActivity activity) {
        // Every screen in these flows is swapped into the acctabContent container, so this returns
        // whichever fragment is current.
        return activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
    }

    /** Opens the food link and taps the pickup place at the given row; returns its menu. */
    private Fragment menuOf(final EmVendorMemberActivity activity, int row) throws Exception {
        // The cast holds only while the food pickup list is the shown fragment, which it is right
        // after opening a food link.
        final EmkitFoodPickupLocationFragment pickup = (EmkitFoodPickupLocationFragment) shown(activity);
        final ListView places = (ListView) pickup.getView().findViewById(R.id.food_location_listview);
        // Waits for both the adapter and the parsed reply; clicking before fullResponse is set
        // would hand the click nothing to look up.
        until(() -> places.getAdapter() != null && pickup.fullResponse != null);
        // performItemClick needs a row view, so the adapter builds one for that position instead
        // of relying on laid-out children.
        places.performItemClick(places.getAdapter().getView(row, null, places), row, row);
        until(() -> shown(activity) instanceof EmkitFoodFragment);
        final Fragment menu = shown(activity);
        final RecyclerView items = (RecyclerView) menu.getView().findViewById(R.id.recycler);
        final View noItems = menu.getView().findViewById(R.id.nodata_item);
        // A place can end in either of two states: a filled item list, or the no-items notice when
        // nothing matches. Waiting for either one covers both tests that use this helper.
        until(() -> items.getAdapter() != null || noItems.getVisibility() == View.VISIBLE);
        return menu;
    }

    private void layout(View view) {
        // Width is forced to 1080 px and height may grow up to 4000. RecyclerView only creates
        // child views during layout, so getChildAt(0) in the tests depends on this call.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Lays the view out at its measured height, so isShown and getHeight reflect a real
        // layout.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void itemDialogKeepsTheMenusPickupPlaceAndAsksForAQuantity() throws Exception {
        // Cart id "7" makes the pending order exist, and row 0 opens the North Stand menu, where
        // Hot Dog (reward 301) is the first item.
        final EmVendorMemberActivity activity = open("/order/1/food", "7");
        Fragment menu = menuOf(activity, 0);
        RecyclerView items = (RecyclerView) menu.getView().findViewById(R.id.recycler);
        layout(items);
        // Opening the item brings up an AlertDialog, which the shadow then exposes as the latest
        // one.
        items.getChildAt(0).findViewById(R.id.merchandise_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView error = (TextView) dialog.findViewById(R.id.quantityerrortext);
        assertEquals(View.GONE, error.getVisibility());
        // Adding to cart with the starting quantity must be refused with the inline error rather
        // than sending anything.
        dialog.findViewById(R.id.addcartbutton).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Choose a quantity of at least 1.", error.getText().toString());

        // No place picker: the item is added at the place the menu was filtered by.
        final File update = new File(tmp.getRoot(), "skidata/v2/users/42/orders/update.POST.body");
        // The item POST for reward 301 must have a reply on disk before the add is attempted.
        serve("skidata/v2/users/42/orders/7/items/301.POST", "{\"OrderID\":\"7\",\"UserID\":\"42\"}");
        // One tap on the add control before retrying the cart button; the test expects the second
        // attempt to be accepted.
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.addcartbutton).performClick();
        // The posted order update is recorded as update.POST.body. Its appearing is the signal
        // that the request went out.
        until(update::isFile);
        // ShippingDetails must carry the title of the place the menu was opened for, row 0, North
        // Stand.
        assertTrue(new String(Files.readAllBytes(update.toPath()), "UTF-8").contains("\"ShippingDetails\":\"North Stand\""));
    }

    @Test
    public void itemWhoseRewardHasNoDefinitionsIsAddedToo() throws Exception {
        // Replaces the catalogue with a single reward, 303, whose Definitions list is empty. The
        // product's attribute still names North Stand, so the item is listed under that place.
        serve("signalr/RewardsAll.POST", "{\"Data\":[{\"LoyaltyProductID\":1,\"RewardCategoryID\":10,\"Title\":\"Soda\",\"Description\":\"A soda\","
                + "\"Images\":[],\"Tags\":[],\"Attributes\":[{\"LoyaltyProductAttributeID\":3,\"Title\":\"Pickup_Location\",\"Definitions\":["
                + "{\"LoyaltyProductAttributeDefinitionID\":31,\"LoyaltyProductAttributeID\":3,\"Title\":\"North Stand\"}]}],"
                + "\"Rewards\":[{\"RewardID\":303,\"Title\":\"Soda\",\"BuyNowCost\":\"2.00\",\"QuantityAvailable\":9,\"Definitions\":[]}]}]}");
        // Reply for adding reward 303, written before the dialog submits.
        serve("skidata/v2/users/42/orders/7/items/303.POST", "{\"OrderID\":\"7\",\"UserID\":\"42\"}");
        RecyclerView items = (RecyclerView) menuOf(open("/order/1/food", "7"), 0).getView().findViewById(R.id.recycler);
        layout(items);
        items.getChildAt(0).findViewById(R.id.merchandise_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.addcartbutton).performClick();
        final File update = new File(tmp.getRoot(), "skidata/v2/users/42/orders/update.POST.body");
        until(update::isFile);
        // until gives up silently, so this check is what fails the test if the update body never
        // appears.
        assertTrue(update.isFile());
    }

    @Test
    public void checkoutOpensThePendingOrdersCart() throws Exception {
        // Needs pending order 7 so the cart badge and the cart have content.
        final EmVendorMemberActivity activity = open("/order/1/food", "7");
        View menu = menuOf(activity, 0).getView();
        final View badge = menu.findViewById(R.id.cartCount_textview);
        // The badge becomes visible only once the pending order's item count is known, so Checkout
        // is not tapped before that.
        until(() -> badge.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.checkout_button).performClick();
        until(() -> shown(activity) instanceof EmvendorMycartFragment);
        final Fragment cart = shown(activity);
        // The subtotal is filled once the cart reply arrives; layout before then would find no
        // rows.
        until(() -> ((TextView) cart.getView().findViewById(R.id.subtotal_ans_textview)).getText().length() > 0);
        layout(cart.getView());
        View row = ((ViewGroup) cart.getView().findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Hot Dog", ((TextView) row.findViewById(R.id.description_textview)).getText().toString());
        // The remove control stays hidden until its row is tapped, and the tap reveals it.
        assertFalse(row.findViewById(R.id.cart_remove_textview).isShown());
        row.findViewById(R.id.cart_detailslist_layout).performClick();
        assertTrue(row.findViewById(R.id.cart_remove_textview).isShown());
        // Worked value: quantity 2 × BuyNowCost 4.50 = $9.00, with pickup taken from the order's
        // ShippingDetails.
        assertEquals("$9.00", ((TextView) cart.getView().findViewById(R.id.subtotal_ans_textview)).getText().toString());
        assertEquals("North Stand", ((TextView) cart.getView().findViewById(R.id.pickup_ans_textview)).getText().toString());
    }

    @Test
    public void cartItemWithoutAPriceTakesAnotherOne() throws Exception {
        // Same order 7, but its embedded reward has no BuyNowCost and no QuantityAvailable, only
        // RewardID and Title.
        serve("skidata/v2/users/42/orders/7.GET", "{\"OrderID\":\"7\",\"UserID\":\"42\",\"OrderStatus\":\"Pending\",\"ShippingDetails\":\"North Stand\","
                + "\"Items\":[{\"OrderItemID\":\"71\",\"RewardID\":\"301\",\"Quantity\":\"2\",\"Reward\":{\"RewardID\":301,\"Title\":\"Hot Dog\"}}]}");
        final EmVendorMemberActivity activity = open("/order/1/food", "7");
        View menu = menuOf(activity, 0).getView();
        final View badge = menu.findViewById(R.id.cartCount_textview);
        until(() -> badge.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.checkout_button).performClick();
        until(() -> shown(activity) instanceof EmvendorMycartFragment);
        final View cart = shown(activity).getView();
        until(() -> ((TextView) cart.findViewById(R.id.subtotal_ans_textview)).getText().length() > 0);
        layout(cart);
        View row = ((ViewGroup) cart.findViewById(R.id.recycler_view)).getChildAt(0);
        // The row must still respond to add: quantity 2 plus one tap gives the "3" asserted below.
        row.findViewById(R.id.add_textview).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.quantity_textview)).getText().toString());
    }

    @Test
    public void paidOrdersConfirmationCoversTheCart() throws Exception {
        // Reaches the cart of pending order 7 the same way as the checkout tests.
        final EmVendorMemberActivity activity = open("/order/1/food", "7");
        View menu = menuOf(activity, 0).getView();
        final View badge = menu.findViewById(R.id.cartCount_textview);
        until(() -> badge.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.checkout_button).performClick();
        until(() -> shown(activity) instanceof EmvendorMycartFragment);
        ((EmvendorMycartFragment) shown(activity)).InAppRedeemOrderSuccess("");
        // Calling the success handler directly, with an empty reply, stands for a completed
        // redeem, and the flow must move to the confirmation screen.
        until(() -> shown(activity) instanceof EmkitMyOrderDetailsConfirmationFragment);
        View confirmation = shown(activity).getView();
        // The confirmation's timer is a static field, reached through the class, and is cancelled
        // so it does not keep running into later tests.
        EmkitMyOrderDetailsConfirmationFragment.ordertimer.cancel();
        assertTrue(covers(confirmation));
    }

    /** True when the view hides what it is laid over and takes the taps meant for it. */
    private boolean covers(View view) {
        // Clickable stops taps from reaching views underneath. An opaque background (a
        // ColorDrawable at full alpha reports OPAQUE) hides them; a null or translucent background
        // fails the check.
        return view.isClickable() && view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    @Test
    public void foodAndGearMenusCoverTheirPickupList() throws Exception {
        // Cart id "0" means no pending order; the food menu for row 0 must itself cover the pickup
        // list.
        assertTrue(covers(menuOf(open("/order/1/food", "0"), 0).getView()));

        // Overwritten after the food check: the gear pickup list gets one place in category 11
        // before the gear link is opened.
        serve("skidata/v2/pickuplocations/5/image.GET", "[{\"Title\":\"North Stand\",\"UserField2\":\"11\",\"Images\":[]}]");
        final EmVendorMemberActivity activity = open("/order/1/gear", "0");
        final EmkitMerchandisePickupLocationFragment pickup = (EmkitMerchandisePickupLocationFragment) shown(activity);
        final ListView places = (ListView) pickup.getView().findViewById(R.id.merchandise_location_listview);
        // Same wait as menuOf, but against the merchandise list and its own fullResponse.
        until(() -> places.getAdapter() != null && pickup.fullResponse != null);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        until(() -> shown(activity) instanceof EmkitMerchandiseFragment);
        assertTrue(covers(shown(activity).getView()));
    }

    @Test
    public void payingByTheDiscountCardShowsTheCardDiscountNote() throws Exception {
        // One wallet card, profile 5, whose UserData2 is "MC"; this is the card the note is
        // expected for.
        serve("skidata/v2/users/42/wallet/cards.GET", "{\"Success\":true,\"Data\":{\"PaymentAccountProfiles\":[{\"PaymentAccountProfileID\":5,\"UserData2\":\"MC\"}]}}");
        // The controller is kept because the member screen must be paused and resumed around the
        // wallet activity.
        ActivityController<EmVendorMemberActivity> screen = start("/order/1/food", "7");
        final EmVendorMemberActivity activity = screen.get();
        View menu = menuOf(activity, 0).getView();
        final View badge = menu.findViewById(R.id.cartCount_textview);
        until(() -> badge.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.checkout_button).performClick();
        until(() -> shown(activity) instanceof EmvendorMycartFragment);
        final View cart = shown(activity).getView();
        until(() -> ((TextView) cart.findViewById(R.id.subtotal_ans_textview)).getText().length() > 0);
        cart.findViewById(R.id.pga_wallet_button).performClick();
        // Robolectric does not launch started activities, so the wallet intent is taken from the
        // shadow and built by hand below.
        Intent walletIntent = shadowOf(activity).getNextStartedActivity();
        // Pausing the member screen while the wallet is in front matches the real order of
        // lifecycle calls.
        screen.pause();
        final EmvendorWalletDialogActivity wallet = Robolectric.buildActivity(EmvendorWalletDialogActivity.class, walletIntent).setup().get();
        // The pager adapter is set only after the cards reply, so the pay control is not tapped
        // before that.
        until(() -> ((ViewPager) wallet.findViewById(R.id.walletpager)).getAdapter() != null);
        wallet.findViewById(R.id.pay_textview_type).performClick();
        // Resuming brings the member screen back, and the note is expected only after this.
        screen.resume();
        until(() -> activity.findViewById(R.id.wallet_snackbar_text) != null);
        TextView note = (TextView) activity.findViewById(R.id.wallet_snackbar_text);
        assertTrue(note.isShown());
        // The note text must equal the string resource, so a change to the resource keeps the test
        // in step.
        assertEquals(activity.getString(R.string.emvendor_mycart_mcdisscount), note.getText().toString());
    }

    @Test
    public void loadedValueEqualToTheTotalPaysForTheCart() throws Exception {
        // A card with UserData2 "VI" and one loaded-value entry, L1, holding 9.90.
        serve("skidata/v2/users/42/wallet/cards.GET", "{\"Success\":true,\"Data\":{\"PaymentAccountProfiles\":[{\"PaymentAccountProfileID\":5,\"UserData2\":\"VI\"}]}}");
        serve("skidata/v2/users/42/wallet/loaded.GET", "[{\"LoadedValueID\":\"L1\",\"CurrentBalance\":\"9.90\"}]");
        final EmVendorMemberActivity activity = open("/order/1/food", "7");
        View menu = menuOf(activity, 0).getView();
        final View badge = menu.findViewById(R.id.cartCount_textview);
        until(() -> badge.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.checkout_button).performClick();
        until(() -> shown(activity) instanceof EmvendorMycartFragment);
        final TextView total = (TextView) shown(activity).getView().findViewById(R.id.total_ans_textview);
        // The total fills once the cart and its amounts are loaded.
        until(() -> total.getText().length() > 0);
        // The cart total reads $9.90, which equals the loaded balance of 9.90 served above, so
        // that balance exactly covers it.
        assertEquals("$9.90", total.getText().toString());
        shown(activity).getView().findViewById(R.id.pga_wallet_button).performClick();
        final EmvendorWalletDialogActivity wallet = Robolectric.buildActivity(EmvendorWalletDialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ViewPager pages = (ViewPager) wallet.findViewById(R.id.walletpager);
        until(() -> pages.getAdapter() != null);
        // Page 1 is the pager's second page; the loaded value is expected there, while page 0 is
        // left for the card.
        pages.setCurrentItem(1);
        wallet.findViewById(R.id.pay_textview_type).performClick();
        // The wallet finishing is taken as the loaded value having been accepted for the whole
        // total.
        until(wallet::isFinishing);
        assertTrue(wallet.isFinishing());
        // walletCompleted is static, reached through the class, and is reset so later tests in the
        // same JVM start from 0.
        EmVendorWalletTabFragment.walletCompleted = 0;
    }

    @Test
    public void aDecimalCommaDevicePaysTheCartWithTheLoadedValueToo() throws Exception {
        Locale device = Locale.getDefault();
        // Under the German default locale, default-locale number formatting writes 9.90 as "9,90".
        // The same flow must still pay.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Reuses the whole test body, including its own served files and wallet reset, under
            // the changed locale.
            loadedValueEqualToTheTotalPaysForTheCart();
        } finally {
            // Restored in finally, so a failure here does not leave later tests running in German.
            Locale.setDefault(device);
        }
    }

    @Test
    public void gearPickupCheckoutOpensThePendingOrdersCart() throws Exception {
        // One gear place in category 11 for this event.
        serve("skidata/v2/pickuplocations/5/image.GET", "[{\"Title\":\"North Stand\",\"UserField2\":\"11\",\"Images\":[]}]");
        final EmVendorMemberActivity activity = open("/order/1/gear", "7");
        final EmkitMerchandisePickupLocationFragment pickup = (EmkitMerchandisePickupLocationFragment) shown(activity);
        // The gear pickup screen picks a place without a tap; slectedLocation leaves the empty
        // string once that happens, and Checkout depends on it.
        until(() -> !pickup.slectedLocation.equals(""));
        pickup.getView().findViewById(R.id.checkout_button).performClick();
        until(() -> shown(activity) instanceof EmvendorMycartFragment);
        final Fragment cart = shown(activity);
        until(() -> ((TextView) cart.getView().findViewById(R.id.subtotal_ans_textview)).getText().length() > 0);
        // Same order 7 as the food cart: 2 × 4.50 = $9.00 at North Stand.
        assertEquals("$9.00", ((TextView) cart.getView().findViewById(R.id.subtotal_ans_textview)).getText().toString());
        assertEquals("North Stand", ((TextView) cart.getView().findViewById(R.id.pickup_ans_textview)).getText().toString());
    }

    @Test
    public void gearOrderRepliesArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
        // No pending order, and the controller is kept so the activity can be torn down.
        ActivityController<EmVendorMemberActivity> screen = start("/order/1/gear", "0");
        EmkitMerchandisePickupLocationFragment pickup = (EmkitMerchandisePickupLocationFragment) shown(screen.get());
        // Runs the full teardown before the callbacks, so the fragment is detached when they
        // arrive.
        screen.pause().stop().destroy();
        // Late success replies for a paid order and for a delete. The test has no assertions and
        // passes as long as neither call throws on the destroyed screen.
        pickup.InappAddOrderDetailsSuccess("{\"OrderID\":\"7\",\"UserID\":\"42\",\"OrderStatus\":\"Paid\"}");
        pickup.InAppDeleteOrderSuccess("{}");
    }

    @Test
    public void foodOrderRepliesArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
        // Same check as the gear test, this time against the food pickup fragment.
        ActivityController<EmVendorMemberActivity> screen = start("/order/1/food", "0");
        EmkitFoodPickupLocationFragment pickup = (EmkitFoodPickupLocationFragment) shown(screen.get());
        screen.pause().stop().destroy();
        pickup.InappAddOrderDetailsSuccess("{\"OrderID\":\"7\",\"UserID\":\"42\",\"OrderStatus\":\"Paid\"}");
        pickup.InAppDeleteOrderSuccess("{}");
    }

    @Test
    public void placeWithoutItemsAndCartWithoutOrderSaySo() throws Exception {
        final EmVendorMemberActivity activity = open("/order/1/food", "0");
        // Row 1 is East Gate, which no reward definition names, so its menu shows the no-items
        // notice.
        Fragment menu = menuOf(activity, 1);
        TextView noItems = (TextView) menu.getView().findViewById(R.id.nodata_item);
        assertEquals(View.VISIBLE, noItems.getVisibility());
        assertEquals("No items here yet.", noItems.getText().toString());
        // With cart id "0" there is no order, so Checkout must open an empty cart.
        menu.getView().findViewById(R.id.checkout_button).performClick();
        // A single idle runs the pending fragment transaction; no server reply is waited for here.
        shadowOf(Looper.getMainLooper()).idle();
        TextView empty = (TextView) shown(activity).getView().findViewById(R.id.cartempty_textview);
        assertTrue(empty.isShown());
        assertEquals("Your cart is empty.", empty.getText().toString());
        // The total line is hidden when there is nothing to total.
        assertFalse(shown(activity).getView().findViewById(R.id.total_textview).isShown());
    }

    @Test
    public void eventWithoutPickupPlacesSaysSo() throws Exception {
        // No events means no presale link and so no pickup places.
        serve("skidata/v2/portals/1/eventlist.GET", "[]");
        final TextView none = (TextView) shown(open("/order/1/food", "0")).getView().findViewById(R.id.nodata);
        until(() -> none.getVisibility() == View.VISIBLE);
        // getGlobalVisibleRect returns true only if part of the view is actually on screen, not
        // just marked VISIBLE.
        assertTrue(none.getGlobalVisibleRect(new Rect()));
        assertEquals("No pickup places are open right now.", none.getText().toString());
    }

    @Test
    public void placeWithoutCategoryLeavesTheOtherPlacesListed() throws Exception {
        // Kiosk has no UserField2, so it matches no category, and only North Stand should remain
        // listed.
        serve("skidata/v2/pickuplocations/5/image.GET", "[{\"Title\":\"Kiosk\",\"Images\":[]},{\"Title\":\"North Stand\",\"UserField2\":\"10\",\"Images\":[]}]");
        final ListView places = (ListView) shown(open("/order/1/food", "0")).getView().findViewById(R.id.food_location_listview);
        until(() -> places.getAdapter() != null);
        assertEquals(1, places.getAdapter().getCount());
    }

    /** The status strips of the My orders table, top row first. */
    private void strips(View view, List<View> found) {
        // Collects only visible status strips, so strips hidden on refresh are left out.
        if (view.getId() == R.id.order_view && view.getVisibility() == View.VISIBLE) found.add(view);
        // The instanceof check comes first in the condition, so leaf views skip the loop. Children
        // are visited depth first in child order, which gives the on-screen row order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            strips(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void myOrdersShowEachStatusAndACompletedFoodOrderWithoutPickupCode() throws Exception {
        // Order 21 is Complete and is served first; order 22 is ReadyForPickUp and is served
        // second.
        serve("skidata/v2/users/42/orders.GET", "[{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"Complete\",\"CustomDescription\":\"Food Order\","
                + "\"ExternalPaymentID\":\"DP901\"},{\"OrderID\":\"22\",\"UserID\":\"42\",\"OrderStatus\":\"ReadyForPickUp\",\"ExternalPaymentID\":\"DP902\"}]");
        serve("skidata/v2/users/42/orders/21.GET", "{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"Complete\","
                + "\"Items\":[{\"RewardID\":\"301\",\"Quantity\":\"1\",\"Reward\":" + String.format(HOT_DOG, 301, 31, "North Stand") + "}]}");
        final EmVendorMemberActivity activity = open("/myorders", "0");
        final View table = shown(activity).getView().findViewById(R.id.table);
        // The table is filled asynchronously; the first strip appearing means the rows exist.
        until(() -> table.findViewById(R.id.order_view) != null);
        layout(table);
        List<View> rows = new ArrayList<>();
        strips(table, rows);
        // The first strip has the ready colour and the second the complete colour, so the table
        // puts order 22 above order 21.
        assertEquals(activity.getResources().getColor(R.color.emkit_order_status_ready_color), ((ColorDrawable) rows.get(0).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.emkit_order_status_complete_color), ((ColorDrawable) rows.get(1).getBackground()).getColor());
        ((View) rows.get(1).getParent()).performClick();
        until(() -> shown(activity) instanceof EmkitMyOrderDetailsFragment);
        final TextView status = (TextView) activity.findViewById(R.id.status_textView);
        until(() -> status.getText().length() > 0);
        // Order 21 is Complete, so the placeholder image is shown in place of the pickup code.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myorder_nodetails_barcode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myorder_details_barcode).getVisibility());
        // The instruction text and the "Order #21" title are set from the order and its
        // CustomDescription of "Food Order".
        assertEquals("Show this code at the food pickup window.", ((TextView) activity.findViewById(R.id.order_ins_textview)).getText().toString());
        assertEquals("Order #21", ((TextView) activity.findViewById(R.id.myorder_details_title_textview)).getText().toString());
    }

    @Test
    public void myOrdersListRowOpensItsOrdersDetails() throws Exception {
        serve("skidata/v2/users/42/orders.GET", "[{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"Complete\",\"CustomDescription\":\"Food Order\","
                + "\"ExternalPaymentID\":\"DP901\"}]");
        // Order 21 has an empty item list; the details screen must still open and fill its status.
        serve("skidata/v2/users/42/orders/21.GET", "{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"Complete\",\"Items\":[]}");
        final EmVendorMemberActivity activity = open("/myorders", "0");
        final RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.recycler_view);
        until(() -> list.getAdapter() != null);
        layout(list);
        // The tap goes to the row's fulllayout, the clickable area of a list row, rather than to
        // the row itself.
        list.getChildAt(0).findViewById(R.id.fulllayout).performClick();
        until(() -> shown(activity) instanceof EmkitMyOrderDetailsFragment);
        final TextView status = (TextView) activity.findViewById(R.id.status_textView);
        until(() -> status.getText().length() > 0);
        assertEquals("Show this code at the food pickup window.", ((TextView) activity.findViewById(R.id.order_ins_textview)).getText().toString());
    }

    @Test
    public void orderDetailsCoverTheListAndShowEachLineAndThePickupCode() throws Exception {
        serve("skidata/v2/users/42/orders.GET", "[{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"ReadyForPickUp\",\"CustomDescription\":\"Food Order\","
                + "\"ExternalPaymentID\":\"DP901\"}]");
        serve("skidata/v2/users/42/orders/21.GET", "{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"ReadyForPickUp\",\"OrderedDate\":\"2026-12-17T09:00:00.000\","
                + "\"ShippingDetails\":\"North Stand\",\"Items\":[{\"RewardID\":\"301\",\"Quantity\":\"2\",\"Reward\":" + String.format(HOT_DOG, 301, 31, "North Stand") + "}]}");
        // RequestObject is itself a JSON string inside the JSON reply, hence the double escaping.
        // Its one line, "Food Order", has a unit price of 9.00, and this is the source of the
        // $9.00 total.
        serve("skidata/v2/users/42/transactions.GET", "{\"Data\":{\"Records\":[{\"PaymentTransactionID\":\"901\","
                + "\"RequestObject\":\"{\\\"Items\\\":[{\\\"ItemName\\\":\\\"Food Order\\\",\\\"UnitPrice\\\":\\\"9.00\\\"}]}\"}]}}");
        final EmVendorMemberActivity activity = open("/myorders", "0");
        final RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.recycler_view);
        until(() -> list.getAdapter() != null);
        layout(list);
        list.getChildAt(0).findViewById(R.id.fulllayout).performClick();
        until(() -> shown(activity) instanceof EmkitMyOrderDetailsFragment);
        final View details = shown(activity).getView();
        // The total appears last, once both the order and the transaction replies are in.
        until(() -> ((TextView) details.findViewById(R.id.total_ans_textview)).getText().length() > 0);
        layout(details);
        assertTrue(covers(details));
        // Each summary line must be shown, laid out with nonzero height, and hold text; a line
        // collapsed to zero height fails.
        for (int id : new int[]{R.id.date_text, R.id.pickup_textview, R.id.status_textView, R.id.subtotal_ans_textview, R.id.tax_ans_textview, R.id.total_ans_textview}) {
            TextView line = (TextView) details.findViewById(id);
            assertTrue(line.isShown() && line.getHeight() > 0 && line.getText().length() > 0);
        }
        assertEquals("$9.00", ((TextView) details.findViewById(R.id.total_ans_textview)).getText().toString());
        ImageView code = (ImageView) details.findViewById(R.id.myorder_details_barcode);
        assertTrue(code.isShown() && code.getHeight() > 0);
        // Reads the rendered QR code's pixels so ZXing can decode them below.
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The code must encode exactly the order's OrderID and UserID as JSON, not other order
        // fields.
        assertEquals("{\"OrderID\":\"21\",\"UserID\":\"42\"}", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void orderDetailsWithoutStatusOrALinesPriceStillShowTheOrder() throws Exception {
        serve("skidata/v2/users/42/orders.GET", "[{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"ReadyForPickUp\",\"CustomDescription\":\"Food Order\","
                + "\"ExternalPaymentID\":\"DP901\"}]");
        // Order 21 here has no OrderStatus field, though it keeps its pickup place and items.
        serve("skidata/v2/users/42/orders/21.GET", "{\"OrderID\":\"21\",\"UserID\":\"42\",\"ShippingDetails\":\"North Stand\","
                + "\"Items\":[{\"RewardID\":\"301\",\"Quantity\":\"2\",\"Reward\":" + String.format(HOT_DOG, 301, 31, "North Stand") + "}]}");
        // The transaction's second line, "Note", has no UnitPrice.
        serve("skidata/v2/users/42/transactions.GET", "{\"Data\":{\"Records\":[{\"PaymentTransactionID\":\"901\","
                + "\"RequestObject\":\"{\\\"Items\\\":[{\\\"ItemName\\\":\\\"Food Order\\\",\\\"UnitPrice\\\":\\\"9.00\\\"},{\\\"ItemName\\\":\\\"Note\\\"}]}\"}]}}");
        final EmVendorMemberActivity activity = open("/myorders", "0");
        final RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.recycler_view);
        until(() -> list.getAdapter() != null);
        layout(list);
        list.getChildAt(0).findViewById(R.id.fulllayout).performClick();
        until(() -> shown(activity) instanceof EmkitMyOrderDetailsFragment);
        final View details = shown(activity).getView();
        until(() -> ((TextView) details.findViewById(R.id.total_ans_textview)).getText().length() > 0);
        layout(details);
        assertEquals("North Stand", ((TextView) details.findViewById(R.id.pickup_textview)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.myorder_details_barcode).getVisibility());
        // The total still reads $9.00, so the unpriced line adds nothing to it.
        assertEquals("$9.00", ((TextView) details.findViewById(R.id.total_ans_textview)).getText().toString());
    }

    @Test
    public void myOrdersRefreshWithNoOrdersLeftEmptiesTheTable() throws Exception {
        serve("skidata/v2/users/42/orders.GET", "[{\"OrderID\":\"21\",\"UserID\":\"42\",\"OrderStatus\":\"Complete\",\"ExternalPaymentID\":\"DP901\"}]");
        final EmVendorMemberActivity activity = open("/myorders", "0");
        final EmkitMyOrdersFragment orders = (EmkitMyOrdersFragment) shown(activity);
        final View table = orders.getView().findViewById(R.id.table);
        // Waits for at least one strip before the refresh, so the later empty state is known to
        // come from the refresh.
        until(() -> table.findViewById(R.id.order_view) != null);
        // The next orders request now returns an empty list.
        serve("skidata/v2/users/42/orders.GET", "[]");
        // Refreshes on demand instead of waiting for the periodic refresh.
        orders.doingRefresh();
        final View none = orders.getView().findViewById(R.id.nodata);
        until(() -> none.getVisibility() == View.VISIBLE);
        // The refresh timer is a static field, reached through the class, and is cancelled so it
        // does not run on after the test.
        EmkitMyOrdersFragment.timer.cancel();
        layout(table);
        List<View> rows = new ArrayList<>();
        strips(table, rows);
        // The old strip must be gone from the table, not just covered by the no-orders notice.
        assertTrue(rows.isEmpty());
    }

    @Test
    public void emptyOrderListSaysSo() throws Exception {
        // An empty orders list from the start, with no earlier rows.
        serve("skidata/v2/users/42/orders.GET", "[]");
        final TextView none = (TextView) shown(open("/myorders", "0")).getView().findViewById(R.id.nodata);
        until(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("You have no orders yet.", none.getText().toString());
    }
}
