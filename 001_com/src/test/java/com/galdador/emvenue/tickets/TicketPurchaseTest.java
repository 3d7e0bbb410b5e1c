/*
 * Drives the ticket shop end to end in Robolectric against a local HTTP backend that answers each
 * request from a file under the temporary folder. Each file is named by request path plus HTTP
 * method, and the body the app posted is read back from a matching ".body" file. setUp clears the
 * static singletons, writes the default replies and a logged-in user, then each test opens the
 * shop with openShop and clicks or taps through the screens. Tests that need a different answer
 * overwrite one command file before opening the shop. waitFor alternates sleeping and idling the
 * main looper until the asynchronous replies have reached the views.
 */
package com.galdador.emvenue.tickets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmVendorWalletTabFragment;
import com.galdador.emkit.main.vendor.EmvendorWalletDialogActivity;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmVenueViewType;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.utils.EmVenueUtility;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying tickets from the venue's shop view: quantities, seat hold, cart, ticket account, wallet
 * and payment, against the backend stand-in answering each ticket command from its own file.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPurchaseTest {

    /**
     * Gives each test a fresh root for the reply files and for the request bodies written beside
     * them, so one test's replies and bodies never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private BackendStandIn backend;
    /**
     * Set by openShop; every helper that looks up views goes through it, so none of them may run
     * before openShop.
     */
    private ActivityController<EmVenueBaseTicketActivity> screen;

    /**
     * Runs before each test: it resets static state, starts the backend on the temporary root and
     * writes the replies used by the whole purchase path.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // These statics outlive a test in the same JVM; clearing them makes openShop load events
        // afresh and sign-up set the account id from this test's reply.
        EmVenue.eMVenue = null;
        EmVenue.emvenueEvents = null;
        EmVenue.currentAccountId = null;
        EmvendorInappMaster.inappMaster = null;
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        // The single event's external id E1 is what openShop asks for, and its dsn "wem" is the
        // folder segment every ticket command path uses.
        reply("emvenue/api/events/1.GET", "{\"eventList\":[{\"externalEventId1\":\"E1\",\"eventTitle\":\"Summer Open\","
                + "\"venue\":{\"venueName\":\"Park\"},\"walletConfig\":{},"
                + "\"ticketMasterConfig\":{\"buyTicketsAccountManagerConfig\":{\"client_id\":\"site1\",\"dsn\":\"wem\"}}}]}");
        // A result of "0" marks success in each ticket command reply; the refused-payment test
        // swaps in "4" for payment_request.
        command("event_details", "{\"command1\":{\"result\":\"0\",\"events\":[{\"event_name\":\"EV1\",\"event_description\":\"Open day\",\"event_date\":\"2026-07-10\",\"total_events\":1}]}}");
        command("event_price_info", "{\"command1\":{\"result\":\"0\",\"pricing\":[{\"parent_price_code\":\"GA\",\"price_code_description\":\"Grounds\","
                + "\"ticket_type\":[{\"price_code\":\"GA\",\"ticket_type_code\":\"ADT\",\"price\":\"25.00\"}]}]}}");
        // The hold's order number 9001 is what the confirmation screen later shows as the order
        // number.
        command("seats_hold", "{\"command1\":{\"result\":\"0\",\"order_num_out\":\"9001\"}}");
        command("shopping_cart", "{\"command1\":{\"result\":\"0\",\"seats\":[{\"event_name\":\"EV1\",\"num_seats\":2,\"price_code\":\"GA\",\"ticket_type_code\":\"ADT\"}]}}");
        // The 3.00 service charge is the difference between the $53.00 total and the two 25.00
        // seats.
        command("check_out", "{\"command1\":{\"result\":\"0\",\"service_charges\":[{\"sc_amount\":\"3.00\"}],"
                + "\"cart_items\":[{\"order_line_item\":\"1\",\"delivery_methods\":[{\"dm_code\":\"ET\"}]}]}}");
        // acct_id 777 becomes EmVenue.currentAccountId after sign-up and must appear in the
        // payment request.
        command("Customer_Add", "{\"command1\":{\"result\":\"0\",\"sql_code\":\"0\",\"acct_id\":\"777\"}}");
        // Profile 5 is the card whose id forms the payment path on the next line.
        reply("skidata/v2/users/42/wallet/cards.GET", "{\"Success\":true,\"Data\":{\"PaymentAccountProfiles\":[{\"PaymentAccountProfileID\":5,\"UserData2\":\"VS\"}]}}");
        // The transaction id T55 is expected back in the payment_request body as Ext_trans_id.
        reply("skidata/v2/users/42/payments/5.POST", "{\"Data\":{\"DirectPaymentResponse\":{\"Data\":{\"Success\":\"true\",\"Data\":{\"PaymentTransactionID\":\"T55\"}}}}}");
        // Stores a logged-in user 42 in the kit's preferences; the wallet paths above use the same
        // user id, so the card and payment replies are only found for this user.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("login_response", "{\"UserID\":\"42\",\"Seats\":[],\"ProfileProperties\":[]}").putString("USERID", "42").commit();
    }

    @After
    public void tearDown() {
        // A test that ends before its last reply (the minus button's) leaves the progress dialog up;
        // the next test would dismiss it outside its own looper.
        EmVenueUtility.hideProgressDlg();
        backend.stop();
    }

    /**
     * Writes a canned reply where the backend looks for the given path and method, creating
     * folders first because paths are nested.
     */
    private void reply(String path, String body) throws Exception {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
    }

    /**
     * Ticket commands all post to one folder, told apart only by the command name in the file
     * name.
     */
    private void command(String cmd, String body) throws Exception {
        reply("emvenue/tickets/wem/command." + cmd + ".POST", body);
    }

    /**
     * Returns the last body the app posted for a command; it throws if that command was never
     * sent.
     */
    private String sent(String cmd) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), "emvenue/tickets/wem/command." + cmd + ".POST.body").toPath()), "UTF-8");
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks run; the final assert fails the test if the condition never held.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * True only when the view exists and it and all its parents are visible, so a view inflated
     * but hidden does not count.
     */
    private Callable<Boolean> shown(final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return screen.get().findViewById(id) != null && screen.get().findViewById(id).isShown();
            }
        };
    }

    /** True when the screen holding the view, laid over the one before, hides it. */
    private boolean opaque(int id) {
        View view = screen.get().findViewById(id);
        // Climbs to the direct child of frame_container, the root of the screen laid into it; the
        // view must sit under frame_container.
        while (((View) view.getParent()).getId() != R.id.frame_container) {
            view = (View) view.getParent();
        }
        // Only an opaque background stops the screen beneath from showing through the one laid
        // over it.
        return view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    /** Touches the screen on the view, as a finger does: the touch goes to what holds that spot. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // Dispatching through the root view, one pixel inside the top-left corner, lets whichever
        // view covers that spot take the touch, unlike performClick, which calls the view
        // directly.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
    }

    /** Opens the shop through the kit's call, then the event's row by a touch on its date, and returns its price list. */
    private RecyclerView openShop() throws Exception {
        HashMap<String, String> mapping = new HashMap<String, String>();
        mapping.put("eMShopCategory", "tickets");
        mapping.put("eMExternalEventID", "E1");
        // The first call starts loading the event list from the backend; the test waits for it
        // before calling again.
        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, mapping);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EmVenue.emvenueEvents != null;
            }
        });
        // Only this second call, made once events are loaded, starts the activity taken from the
        // started-activity queue below.
        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, mapping);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(EmVenueBaseTicketActivity.class, started).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView prices = (RecyclerView) screen.get().findViewById(R.id.price_recycler);
                return prices != null && prices.getAdapter() != null;
            }
        });
        // Touching the date opens the event's row; the price list fills only after that, so the
        // next wait looks for its rows.
        tap(screen.get().findViewById(R.id.ticketName));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView prices = (RecyclerView) screen.get().findViewById(R.id.price_recycler);
                // Two rows: one price row for the single GA price, then a last row holding the
                // cart buttons.
                return prices != null && prices.getChildCount() == 2;
            }
        });
        RecyclerView prices = (RecyclerView) screen.get().findViewById(R.id.price_recycler);
        // The title joins price_code_description and the price from the event_price_info reply.
        assertEquals("Grounds ($25.00)", ((TextView) prices.getChildAt(0).findViewById(R.id.ticket_title_textview)).getText().toString());
        return prices;
    }

    /** Picks two grounds tickets, holds them, signs up to the ticket account and pays by card. */
    private void buyTwoTickets() throws Exception {
        RecyclerView prices = openShop();
        // Two clicks on the add control set the count to two; the buy button is on the last row.
        prices.getChildAt(0).findViewById(R.id.add_textview).performClick();
        prices.getChildAt(0).findViewById(R.id.add_textview).performClick();
        prices.getChildAt(1).findViewById(R.id.emvenue_buy_ticket_textview).performClick();

        // $53.00 is two seats at 25.00 plus the 3.00 service charge, so it appears only after
        // hold, cart and checkout replies have all arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView total = (TextView) screen.get().findViewById(R.id.total_ans_textview);
                return total != null && total.getText().toString().equals("$53.00");
            }
        });
        // The hold request must carry the picked count as the string "2" under its ticket type,
        // next to the price code GA.
        assertTrue(sent("seats_hold").contains("\"ticket_type\":[{\"ticket_type_code\":\"ADT\",\"num_seats\":\"2\"}],\"price_code\":\"GA\""));
        // The cart title shows a hold countdown; the pattern accepts any time from 10:00 to 19:59
        // left.
        assertTrue(((TextView) screen.get().findViewById(R.id.title_cart_textview)).getText().toString().matches("My Cart \\(1\\d:\\d\\d\\)"));
        RecyclerView cart = (RecyclerView) screen.get().findViewById(R.id.recycler_view);
        View line = cart.getChildAt(0);
        // The first cart line must lie fully within the cart list's height, not just be inflated.
        assertTrue(line != null && line.getBottom() <= cart.getHeight());
        assertEquals("Open day , July 10", ((TextView) line.findViewById(R.id.cart_removemsg_textview)).getText().toString());

        // With no ticket account yet, the wallet button leads to a sign-up prompt instead of the
        // wallet.
        screen.get().findViewById(R.id.pga_wallet_button).performClick();
        waitFor(shown(R.id.bottom_layout));
        assertTrue(opaque(R.id.bottom_layout));
        assertTrue(((TextView) screen.get().findViewById(R.id.bottom_layout).findViewById(R.id.signup_textview)).length() > 0);
        screen.get().findViewById(R.id.bottom_layout).performClick();
        waitFor(shown(R.id.login_button));
        assertTrue(opaque(R.id.login_button));
        ((TextView) screen.get().findViewById(R.id.firstname)).setText("Ann");
        ((TextView) screen.get().findViewById(R.id.lastname)).setText("Lee");
        ((TextView) screen.get().findViewById(R.id.email)).setText("ann@example.org");
        ((TextView) screen.get().findViewById(R.id.password)).setText("secret");
        // Submitting the form sends Customer_Add; the wait ends when its acct_id has become the
        // current account.
        screen.get().findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "777".equals(EmVenue.currentAccountId);
            }
        });
        // Going back and pressing the wallet button again, now with an account, starts the wallet
        // activity, whose intent is checked next.
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.pga_wallet_button).performClick();
        Intent walletIntent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(EmvendorWalletDialogActivity.class.getName(), walletIntent.getComponent().getClassName());

        // Pausing the ticket screen while the wallet activity runs matches the activity order on a
        // device; resume afterwards lets the ticket screen continue to the payment request.
        screen.pause();
        final EmvendorWalletDialogActivity wallet = Robolectric.buildActivity(EmvendorWalletDialogActivity.class, walletIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) wallet.findViewById(com.galdador.emkit.main.R.id.walletpager)).getAdapter() != null;
            }
        });
        wallet.findViewById(com.galdador.emkit.main.R.id.pay_textview_type).performClick();
        // Paying by the card sets the wallet's completion flag to 1 and finishes the wallet
        // activity.
        assertEquals(1, EmVendorWalletTabFragment.walletCompleted);
        assertTrue(wallet.isFinishing());
        screen.resume();
    }

    @Test
    public void ticketsArePickedHeldAndPaidAndTheOrderConfirmed() throws Exception {
        // Only the tests that reach payment write this reply, so the refused-payment test can put
        // its own in its place.
        command("payment_request", "{\"command1\":{\"result\":\"0\"}}");
        buyTwoTickets();
        waitFor(shown(R.id.order_number));
        assertTrue(opaque(R.id.order_number));

        assertEquals("9001", ((TextView) screen.get().findViewById(R.id.order_number)).getText().toString());
        assertTrue(((TextView) screen.get().findViewById(R.id.order_number_textview)).length() > 0);
        String payment = sent("payment_request");
        // The payment request links the ticket account from sign-up with the wallet's transaction
        // id; the body is the assertion message so a failure shows it.
        assertTrue(payment, payment.contains("\"acct_id\":\"777\"") && payment.contains("\"Ext_trans_id\":\"T55\""));
    }

    @Test
    public void buyingWithNothingPickedSaysSoAndThePickAfterwardsIsHeld() throws Exception {
        // Pressing buy with every count at zero shows the error line and sends no hold.
        openShop().getChildAt(1).findViewById(R.id.emvenue_buy_ticket_textview).performClick();
        waitFor(shown(R.id.errorline_layout));
        assertTrue(((TextView) screen.get().findViewById(R.id.errorline_text)).length() > 0);

        RecyclerView prices = (RecyclerView) screen.get().findViewById(R.id.price_recycler);
        prices.getChildAt(0).findViewById(R.id.add_textview).performClick();
        // A new pick hides the error line before buy is pressed again.
        assertFalse(screen.get().findViewById(R.id.errorline_layout).isShown());
        prices.getChildAt(1).findViewById(R.id.emvenue_buy_ticket_textview).performClick();
        waitFor(shown(R.id.total_ans_textview));
        // After the error, the hold carries just the one seat picked afterwards.
        assertTrue(sent("seats_hold").contains("\"num_seats\":\"1\""));
    }

    @Test
    public void buyNowOnTheEventRowOpensTheUpgradeScreenCoveringTheDetails() throws Exception {
        openShop();
        // Searching the whole screen by id could find the price list's buy button, which has the
        // same id; scanning the event card's siblings clicks the event row's own button.
        ViewGroup row = (ViewGroup) screen.get().findViewById(R.id.card_view_ticket_layout).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getId() == R.id.emvenue_buy_ticket_textview) row.getChildAt(i).performClick();
        }
        waitFor(shown(R.id.updaterecycler));

        assertTrue(opaque(R.id.updaterecycler));
    }

    @Test
    public void aPriceRowShowsItsCountAndOnlyTheLastRowTheCartButtons() throws Exception {
        RecyclerView prices = openShop();
        assertTrue(prices.getChildAt(0).findViewById(R.id.add_textview).isShown());
        assertFalse(prices.getChildAt(0).findViewById(R.id.pricecode_textView).isShown());
        assertFalse(prices.getChildAt(0).findViewById(R.id.ticketType_textView).isShown());
        assertFalse(prices.getChildAt(0).findViewById(R.id.emvenue_buy_ticket_textview).isShown());
        assertFalse(prices.getChildAt(1).findViewById(R.id.add_textview).isShown());
        assertTrue(prices.getChildAt(1).findViewById(R.id.emvenue_buy_ticket_textview).isShown());
    }

    /** Picks one grounds ticket and buys it, then waits for the cart's line. */
    private void openCart() throws Exception {
        RecyclerView prices = openShop();
        prices.getChildAt(0).findViewById(R.id.add_textview).performClick();
        prices.getChildAt(1).findViewById(R.id.emvenue_buy_ticket_textview).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView cart = (RecyclerView) screen.get().findViewById(R.id.recycler_view);
                return cart != null && cart.getChildCount() > 0;
            }
        });
    }

    @Test
    public void aCheckoutReplyWithoutServiceChargesStillShowsTheCart() throws Exception {
        // An empty service_charges list must not stop the cart; the total becomes $50.00, the cart
        // reply's two seats at 25.00 with nothing added.
        command("check_out", "{\"command1\":{\"result\":\"0\",\"service_charges\":[]}}");
        openCart();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) screen.get().findViewById(R.id.total_ans_textview)).getText().toString().equals("$50.00");
            }
        });
    }

    @Test
    public void minusOnACartLineReturnsOneSeat() throws Exception {
        // The reply file must exist before the minus click, or the request gets no answer.
        command("seats_return_held", "{\"command1\":{\"result\":\"0\"}}");
        openCart();
        RecyclerView cart = (RecyclerView) screen.get().findViewById(R.id.recycler_view);
        cart.getChildAt(0).findViewById(R.id.minus_textview).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The body file appears only once the app has posted the command, so its presence
                // marks the request as sent.
                return new File(tmp.getRoot(), "emvenue/tickets/wem/command.seats_return_held.POST.body").isFile();
            }
        });
        // The return request carries the seat count as the number 1, not a string as in the hold.
        assertTrue(sent("seats_return_held").contains("\"num_seats\":1"));
    }

    @Test
    public void signingUpToATicketAccountOpensTheWallet() throws Exception {
        openCart();
        screen.get().findViewById(R.id.pga_wallet_button).performClick();
        waitFor(shown(R.id.bottom_layout));
        screen.get().findViewById(R.id.bottom_layout).performClick();
        waitFor(shown(R.id.login_button));
        for (int id : new int[] {R.id.firstname, R.id.lastname, R.id.email, R.id.password}) {
            ((TextView) screen.get().findViewById(id)).setText("ann@example.org");
        }
        screen.get().findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "777".equals(EmVenue.currentAccountId);
            }
        });
        // Here the wallet opens straight after sign-up, with no back press and second wallet click
        // between them.
        shadowOf(Looper.getMainLooper()).idle();
        Intent walletIntent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(EmvendorWalletDialogActivity.class.getName(), walletIntent.getComponent().getClassName());
    }

    @Test
    public void aRefusedPaymentShowsTheServersErrorAndNoConfirmation() throws Exception {
        // A nonzero result with an error detail stands for a refused payment.
        command("payment_request", "{\"command1\":{\"result\":\"4\",\"error_detail\":\"Card declined\"}}");
        buyTwoTickets();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The dialog joins the result code and the server's error detail with " : ".
                return dialog != null && "4 : Card declined".equals(shadowOf(dialog).getMessage().toString());
            }
        });

        // The confirmation view is never inflated after a refused payment, so the lookup finds
        // nothing.
        assertNull(screen.get().findViewById(R.id.order_number));
    }
}
