package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rewards screen's item dialog: add to the rewards cart, redeem, and the cart's checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {MemberHomeFragmentTest.RealTabHost.class, MemberHomeFragmentTest.RealTabSpec.class})
public class EmVendorCartProcessDialogTest {

    // Fresh per test, so request bodies recorded by one test are never seen by another.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    private EmVendorMemberActivity activity;

    @Before
    public void setUp() throws Exception {
        // Replies are files read when a request comes in, so writing them after the server starts
        // is fine; later tests overwrite some of them.
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        // Three items in list order: Cap, whose Size attribute has definitions 101 "S" and 102 "L"
        // matched by rewards 11 and 12; Pennant with no attributes and reward 21; and Parking,
        // reward 31, the only one with UseCheckout false.
        serve("signalr/RewardsAll.POST", "{\"Data\":["
                + "{\"Title\":\"Cap\",\"Description\":\"\",\"RewardCategoryName\":\"Gear\",\"Images\":[],\"Attributes\":[{\"LoyaltyProductAttributeID\":7,\"Title\":\"Size\",\"Definitions\":["
                + "{\"LoyaltyProductAttributeDefinitionID\":101,\"Title\":\"S\"},{\"LoyaltyProductAttributeDefinitionID\":102,\"Title\":\"L\"}]}],"
                + "\"Rewards\":[" + reward(11, true, "101") + "," + reward(12, true, "102") + "]},"
                + "{\"Title\":\"Pennant\",\"Description\":\"\",\"RewardCategoryName\":\"Gear\",\"Images\":[],\"Attributes\":[],\"Rewards\":[" + reward(21, true, "") + "]},"
                + "{\"Title\":\"Parking\",\"Description\":\"\",\"RewardCategoryName\":\"Gear\",\"Images\":[],\"Attributes\":[],\"Rewards\":[" + reward(31, false, "") + "]}]}");
        serve("signalr/CartAdd.POST", "{\"Success\":\"true\"}");
        serve("signalr/CartRedeem.POST", "{\"Success\":\"true\",\"Data\":{\"Success\":\"true\"}}");
        Context context = RuntimeEnvironment.getApplication();
        // The kit is initialised before the activity is built and reads its state.
        EmkitInstance.getInstance(context).init_eMKit(context);
        // login_res "1" with a login reply marks the member as signed in; 900 points cover the
        // 100-point cost of each reward.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("login_response", "{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"CurrentPoints\":{\"PointsRemaining\":900},\"Roles\":[],\"Seats\":[],\"ProfileProperties\":[]}")
                .putString("USERID", "42").commit();
        Intent intent = new Intent(context, EmVendorMemberActivity.class).putExtra("DeepLinkValue", "/redeemable");
        activity = Robolectric.buildActivity(EmVendorMemberActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // Builds one reward: 100 points, 5 available; an empty definition gives an empty Definitions
    // array, while reward(11, true, "101") links reward 11 to definition 101.
    private static String reward(int id, boolean checkout, String definition) {
        return "{\"RewardID\":" + id + ",\"CostInPoints\":100,\"IsInRole\":\"true\",\"QuantityAvailable\":5,\"QuantityRemaining\":5,\"UseCheckout\":" + checkout
                + ",\"Images\":[],\"Definitions\":[" + (definition.isEmpty() ? "" : "{\"LoyaltyProductAttributeDefinitionID\":" + definition + "}") + "]}";
    }

    private void serve(String path, String reply) throws Exception {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), reply.getBytes("UTF-8"));
    }

    private String sent(String path) throws Exception {
        File body = new File(tmp.getRoot(), path + ".body");
        for (int i = 0; i < 200 && !body.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return body.exists() ? new String(Files.readAllBytes(body.toPath()), "UTF-8") : null;
    }

    /** Taps the rewards list's row and returns the view of the dialog it opens. */
    private View openItem(int row) throws Exception {
        // The rewards fragment sits in the acctabContent container; its adapter appears only after
        // the RewardsAll reply.
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent).getView().findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicks with a freshly made row view, using the row index as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return topDialog().getWindow().getDecorView();
    }

    // Returns the last showing dialog in the shown list, skipping progress dialogs so a loading
    // spinner is never taken for the item or cart dialog.
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog)) top = dialog;
        }
        return top;
    }

    @Test
    public void rewardIsAddedWithTheChosenSizeAndTheCountersQuantityThenCheckoutShows() throws Exception {
        // Row 0 is Cap, whose dialog offers the size picker.
        View dialog = openItem(0);
        dialog.findViewById(R.id.sppiner_layout).performClick();
        ListView sizes = (ListView) topDialog().findViewById(R.id.items_listview);
        // Size entry 1 is "L", definition 102, which belongs to reward 12.
        sizes.performItemClick(sizes.getAdapter().getView(1, null, sizes), 1, 1);
        // Two taps take the counter to 2, giving the body ["12","2","points"].
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.addcartbutton).performClick();
        assertEquals("[\"12\",\"2\",\"points\"]", sent("signalr/CartAdd.POST"));
        View checkout = dialog.findViewById(R.id.checkoutbutton);
        // The checkout button is shown only once the add reply has been handled.
        for (int i = 0; i < 200 && checkout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, checkout.getVisibility());
    }

    @Test
    public void rewardWithoutAttributesIsAddedOnceTheCounterIsSet() throws Exception {
        View dialog = openItem(1);
        dialog.findViewById(R.id.addcartbutton).performClick();
        // With the counter untouched the add is refused locally: the error text shows and no
        // request file is written.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.quantityerrortext).getVisibility());
        assertFalse(new File(tmp.getRoot(), "signalr/CartAdd.POST.body").exists());
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.addcartbutton).performClick();
        // One tap gives quantity 1 for reward 21, the Pennant.
        assertEquals("[\"21\",\"1\",\"points\"]", sent("signalr/CartAdd.POST"));
    }

    @Test
    public void refusedAddShowsTheServersMessage() throws Exception {
        // Served before the dialog opens so the add gets the refusal instead of the success set up
        // in setUp.
        serve("signalr/CartAdd.POST", "{\"FailureMessage\":\"Sold out.\"}");
        View dialog = openItem(1);
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.addcartbutton).performClick();
        assertTrue(sent("signalr/CartAdd.POST") != null);
        String shown = null;
        // Polls the latest alert until its message is the server's FailureMessage.
        for (int i = 0; i < 200 && !"Sold out.".equals(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            shown = latest == null ? null : String.valueOf(shadowOf(latest).getMessage());
        }
        assertEquals("Sold out.", shown);
    }

    @Test
    public void redeemSendsTheCountersQuantity() throws Exception {
        // Row 2 is Parking, whose UseCheckout is false, so it is redeemed directly instead of
        // added to the cart.
        View dialog = openItem(2);
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.add_textview).performClick();
        dialog.findViewById(R.id.redeembutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) topDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("[\"31\",\"2\"]", sent("signalr/CartRedeem.POST"));
    }

    /** Opens the rewards cart on a served cart of one item and returns its view once the cart has loaded. */
    private View openCart() throws Exception {
        // One order, 7, holding two Caps; complete later sends this OrderID.
        serve("signalr/CartList.POST", "{\"Success\":\"true\",\"Data\":{\"OrderID\":\"7\",\"Items\":["
                + "{\"OrderItemID\":\"1\",\"Quantity\":\"2\",\"PaymentMethod\":\"points\",\"Reward\":{\"Title\":\"Cap\",\"Description\":\"\",\"CostInPoints\":100}}]}}");
        serve("signalr/CartDetails.POST", "{\"Success\":\"true\"}");
        // Opens the cart dialog over the activity; topDialog then finds it.
        new EmVendorUtility().openVendorCart(activity);
        View cart = topDialog().getWindow().getDecorView();
        assertTrue(sent("signalr/CartList.POST") != null);
        // Applies the CartList reply to the dialog before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    /** Which of the cart's steps show, by the step's own button or message: cart, delivery, confirm, complete. */
    private static String steps(View cart) {
        // Four flags, one per step, in the order cart, delivery, confirm, complete; "0100" means
        // only the delivery step shows.
        String shown = "";
        for (int id : new int[]{R.id.cartlist_nextbutton, R.id.deliverylist_nextbutton, R.id.complete_order_button, R.id.complete_message1}) {
            shown += cart.findViewById(id).isShown() ? "1" : "0";
        }
        return shown;
    }

    @Test
    public void cartGoesOneStepAtATimeToItsCompletionMessage() throws Exception {
        serve("signalr/CartComplete.POST", "{\"Success\":\"true\"}");
        View cart = openCart();
        // Each step's button hides the current step and shows the next.
        assertEquals("1000", steps(cart));
        cart.findViewById(R.id.cartlist_nextbutton).performClick();
        assertEquals("0100", steps(cart));
        cart.findViewById(R.id.deliverylist_nextbutton).performClick();
        assertEquals("0010", steps(cart));
        cart.findViewById(R.id.complete_order_button).performClick();
        // Completion sends the order id taken from the CartList reply.
        assertEquals("[\"7\"]", sent("signalr/CartComplete.POST"));
        for (int i = 0; i < 200 && !steps(cart).equals("0001"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0001", steps(cart));
        assertTrue(((TextView) cart.findViewById(R.id.complete_message1)).getText().length() > 0);
    }

    @Test
    public void checkoutOffersTheKitsPickupPlacesAndSendsTheChosenOne() throws Exception {
        View cart = openCart();
        cart.findViewById(R.id.cartlist_nextbutton).performClick();
        // Choosing the non-game-day option shows the pickup place spinner.
        cart.findViewById(R.id.nongamedayradio).performClick();
        Spinner places = (Spinner) cart.findViewById(R.id.emkit_cart_nongameday_pickup_place);
        assertEquals(3, places.getAdapter().getCount());
        // Index 2 of the three places is expected to be sent as "Team store".
        places.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        cart.findViewById(R.id.deliverylist_nextbutton).performClick();
        assertTrue(sent("signalr/CartDetails.POST").contains("\"Shipping\":\"PickUp\",\"ShippingDetails\":\"Team store\""));
    }
}
