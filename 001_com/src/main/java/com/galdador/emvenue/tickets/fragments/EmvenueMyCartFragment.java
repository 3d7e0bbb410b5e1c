/*
 * Shows the ticket cart for the order number passed in the fragment arguments, prices its seats,
 * runs a countdown until the held seats lapse, and drives checkout. Each server action builds a
 * TicketBody with the same header fields and a TicketCommand whose cmd names the action,
 * serializes it with Gson and hands it to an async task; the reply comes back through one of the
 * notifier callbacks this class implements. The check_out and shopping_cart replies fill
 * processFee, cart_items, cost and quantities, which onResume reads to build the in-app payment
 * request when EmVendorWalletTabFragment.walletCompleted is 1. A successful in-app payment then
 * sends payment_request with the returned transaction ID, and a successful reply to that opens the
 * confirmation fragment. The order number and the hold timestamp live in the "emkit_info" shared
 * preferences and are reset when the cart is aborted, found empty, or paid.
 */
package com.galdador.emvenue.tickets.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.EmVendorWalletTabFragment;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorDirectPaymentResponseData;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappDirectPayment;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappProcessExtraData;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappProcessPayment;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappProcessPaymentItems;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.payment.Shift4ErrorCodes;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueLogEvent;
import com.galdador.emvenue.main.EmvenueLogEventAsyncTask;
import com.galdador.emvenue.main.EmvenueLogEventNotifier;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.asynctask.EmvendorTicketCartAsyncTask;
import com.galdador.emvenue.tickets.asynctask.EmvendorTicketShopCartAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketAbortCartAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketDeleteSeatsAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketPaymentAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketSeatHoldAsyncTask;
import com.galdador.emvenue.tickets.holder.EmvenueCartItems;
import com.galdador.emvenue.tickets.holder.SeatTicketType;
import com.galdador.emvenue.tickets.holder.TicketBody;
import com.galdador.emvenue.tickets.holder.TicketCommand;
import com.galdador.emvenue.tickets.holder.TicketHeader;
import com.galdador.emvenue.tickets.holder.TicketMop;
import com.galdador.emvenue.tickets.holder.TicketPrice;
import com.galdador.emvenue.tickets.holder.TicketShopSeats;
import com.galdador.emvenue.tickets.notifier.EmvendorTicketCartNotifer;
import com.galdador.emvenue.tickets.notifier.EmvendorTicketShopCartNotifier;
import com.galdador.emvenue.tickets.notifier.TicketAbortCartNotifier;
import com.galdador.emvenue.tickets.notifier.TicketDeleteSeatsNotifer;
import com.galdador.emvenue.tickets.notifier.TicketPaymentNotifier;
import com.galdador.emvenue.tickets.notifier.TicketSeatHoldNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class EmvenueMyCartFragment extends Fragment implements EmvendorTicketCartNotifer, EmvendorTicketShopCartNotifier,
        EmvendorInAppLoadedPaymentProcessNotifier, EmvendorInAppPaymentProcessNotifier, TicketAbortCartNotifier,
        TicketPaymentNotifier, TicketSeatHoldNotifier, TicketDeleteSeatsNotifer, EmvenueLogEventNotifier {
    String TAG = EmvenueMyCartFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    LinearLayout cartlist_bottomlayout, cartlist_layout,total_amount_layout;
    RelativeLayout cartempty_layout;
    RelativeLayout wallet_layout_first;
    /**
     * cartamount is the subtotal as a float's string form and becomes the payment amount;
     * processfee is the raw service charge text used as the fee item's unit price; cartresponse
     * and shopcartRes both hold the latest raw shopping_cart reply, and cartresponse is forwarded
     * to the confirmation screen; ordernum is the current order and is set to "" after an abort,
     * an empty cart or a payment.
     */
    String cartamount, processfee, shopcartRes,ordernum;
    ListView addOnListView;
    Spinner pickupLocations_spinner;
    ArrayList<String> pickupList = new ArrayList<String>();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    Button pga_wallet_button;
    TextView subtotal_ans_textview, processingfee_ans_textview, tax_ans_textview, total_ans_textview;
    /**
     * client_id and dsn come from preferences in onCreateView and are sent as site_name and dsn in
     * every command this class builds, so they must be set before any request method runs.
     */
    String client_id, dsn,cartresponse;
    /**
     * Keyed by event name; each value is a JSON string that parses as a TicketBody whose command
     * carries the pricing list for that event.
     */
    private HashMap<String, String> eventpriceinfoValues = new HashMap<String, String>();
    /**
     * Keyed by event name; each value is a description and a yyyy-MM-dd date joined by a
     * semicolon, split apart when a row is bound.
     */
    private HashMap<String, String> eventdateValues = new HashMap<String, String>();
    /**
     * Overwritten with the pricing list of the last event looked up, both by the totals pass in
     * the shopping cart reply and by each row bind, so it only reflects whichever ran most
     * recently.
     */
    ArrayList<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
    /**
     * Static so it can be read without this instance; set to 0 each time the view is created and
     * to 1 only after a payment_request reply with result "0".
     */
    public static int Ordercalling = 0;
    TextView title_cart_textview, header_title_value, cartempty_textview;
    /**
     * Taken from the check_out reply and used to build the cart items of payment_request; it is
     * replaced only by a non-empty list, so an empty reply keeps the earlier value.
     */
    ArrayList<EmvenueCartItems> cart_items;
    /**
     * cost and quantities are parallel lists: entry k of each belongs to the same seat row,
     * because they are only added to in pairs and cleared together at the start of every shopping
     * cart reply.
     */
    ArrayList<String> cost = new ArrayList<String>();
    ArrayList<String> quantities = new ArrayList<String>();
    /**
     * Defaults to 0, so when the check_out reply carries no service charge the total shown equals
     * the subtotal.
     */
    double processFee = 0;
    private CountDownTimer countDownTimer;
    /**
     * Holds the transaction ID of the last in-app payment, or "-1" while none is known; it is
     * reset before each payment reply is examined.
     */
    private String paymentId = "-1";
    /**
     * Set to true by the change-tickets action and false by the remove action;
     * ticketDeleteSeatsSuccess reads it to choose between leaving this screen and reloading the
     * cart.
     */
    boolean ticketFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.emvenue_mycart_fragment, container, false);

        // The same "emkit_info" preferences file holds the client ID, dsn, hold timestamp and
        // discount card settings read elsewhere in this class.
        SharedPreferences ticketpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        client_id = ticketpref.getString("client_id", null);
        dsn = ticketpref.getString("dsn", null);
        // A missing or empty stored dsn falls back to the value in resources, so dsn is never null
        // or empty after this block.
        if (dsn == null || dsn.equals("")) {
            dsn = getString(R.string.emvenue_tm_api_dsn);
        }

        // Cleared on every view creation so only a payment completed during this screen's life
        // leaves it at 1.
        Ordercalling = 0;

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Row sizes do not change the RecyclerView's own size, letting it skip full layout passes
        // when the adapter is swapped.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        total_amount_layout = (LinearLayout) v.findViewById(R.id.total_amount_layout);
        cartlist_bottomlayout = (LinearLayout) v.findViewById(R.id.cartlist_bottomlayout);

        cartlist_layout = (LinearLayout) v.findViewById(R.id.cartlist_layout);
        cartempty_layout = (RelativeLayout) v.findViewById(R.id.cartempty_layout);
        wallet_layout_first = (RelativeLayout) v.findViewById(R.id.wallet_layout_first);
        addOnListView = (ListView) v.findViewById(R.id.addOnListView);

        pickupLocations_spinner = (Spinner) v.findViewById(R.id.pickupLocations_spinner);


        pga_wallet_button = (Button) v.findViewById(R.id.pga_wallet_button);
        // A null transformation method removes any text transformation, such as the all-caps one
        // buttons can get from their theme, so the label shows exactly as written.
        pga_wallet_button.setTransformationMethod(null);
        header_title_value = (TextView) v.findViewById(R.id.header_title_value);

        TextView description_textview = (TextView) v.findViewById(R.id.description_textview);
        TextView price_textview = (TextView) v.findViewById(R.id.price_textview);
        price_textview.setTransformationMethod(null);
        TextView quantity_textview = (TextView) v.findViewById(R.id.quantity_textview);
        TextView payment_textview = (TextView) v.findViewById(R.id.payment_textview);
        TextView subtotal_textview = (TextView) v.findViewById(R.id.subtotal_textview);
        TextView processingfee_textview = (TextView) v.findViewById(R.id.processingfee_textview);
        processingfee_ans_textview = (TextView) v.findViewById(R.id.processingfee_ans_textview);
        subtotal_ans_textview = (TextView) v.findViewById(R.id.subtotal_ans_textview);
        TextView shipping_textview = (TextView) v.findViewById(R.id.shipping_textview);
        TextView tax_textview = (TextView) v.findViewById(R.id.tax_textview);
        tax_ans_textview = (TextView) v.findViewById(R.id.tax_ans_textview);
        TextView total_textview = (TextView) v.findViewById(R.id.total_textview);
        total_textview.setTransformationMethod(null);
        total_ans_textview = (TextView) v.findViewById(R.id.total_ans_textview);
        TextView pickup_textview = (TextView) v.findViewById(R.id.pickup_textview);
        pickup_textview.setTransformationMethod(null);
        TextView pickup_ans_textview = (TextView) v.findViewById(R.id.pickup_ans_textview);
        // This local finds the same view as the field above, and it is the local that the click
        // listener below captures.
        Button pga_wallet_button = (Button) v.findViewById(R.id.pga_wallet_button);

        pga_wallet_button.setTransformationMethod(null);
        title_cart_textview = (TextView) v.findViewById(R.id.title_cart_textview);
        cartempty_textview = (TextView) v.findViewById(R.id.cartempty_textview);


        // On tap, logs a button event and passes the subtotal, processing fee and total label
        // texts joined by commas, for example "$60.00,$1.50,$61.50", together with a fresh
        // transaction to EmVenue's checkingTicketMaster.
        pga_wallet_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket), pga_wallet_button.getText().toString());
                EmVenue.getInstance(getActivity()).
                        checkingTicketMaster(getActivity(), subtotal_ans_textview.getText().toString() + "," + processingfee_ans_textview.getText().toString() + "," + total_ans_textview.getText().toString(), fragmentManager, fragmentTransaction);
            }
        });


        header_title_value.setTypeface(EmVenueUtility.UniversLTStdCn);
        description_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        quantity_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        price_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        price_textview.setTransformationMethod(null);
        payment_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        processingfee_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        subtotal_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        processingfee_ans_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        subtotal_ans_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        tax_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        tax_ans_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        total_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        total_ans_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        pickup_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        pickup_ans_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        pga_wallet_button.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        title_cart_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        cartempty_textview.setTypeface(EmVenueUtility.UniversLTStdCn);

        // The order number and both event maps come only from the arguments; without arguments
        // they keep their initial values and the empty-cart branch below is taken.
        if (getArguments() != null) {

            ordernum = getArguments().getString("ordernum");
            eventpriceinfoValues = (HashMap<String, String>) getArguments().getSerializable("eventpriceinfoValues");
            eventdateValues = (HashMap<String, String>) getArguments().getSerializable("eventdateValues");
        }
        // An empty or "0" order number counts as no order. The two requests run independently, so
        // their replies can arrive in either order; each reply only updates its own fields and
        // labels.
        if (ordernum != null && !ordernum.equals("") && !ordernum.equals("0")) {

            getCartInfo(ordernum);
            getShoppingCartInfo(ordernum);
            cartempty_layout.setVisibility(View.GONE);
            wallet_layout_first.setVisibility(View.VISIBLE);
        } else {
            cartempty_layout.setVisibility(View.VISIBLE);
            wallet_layout_first.setVisibility(View.GONE);
            title_cart_textview.setText("");
        }
        return v;
    }

    /**
     * Recomputes how much hold time is left from the saved timestamp and restarts the on-screen
     * countdown, or aborts the cart straight away when no time remains or no timestamp was saved.
     */
    private void updateTimerText() {
        // Any running timer is cancelled first so repeated calls from onResume never leave two
        // timers updating the title.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        Logger.i(TAG, "testuser is checking abort");
        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String timestamp = pref.getString("buytickets_timestamp", "0");

        if (!timestamp.equals("0")) {
            Logger.i(TAG, "testuser is checking abort1");
            // Both times are truncated to whole seconds; the saved timestamp is stored in
            // milliseconds as a string.
            long currentTimeStamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            long savedTimeStamp = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(timestamp));
            long actualTimeStamp = currentTimeStamp - savedTimeStamp;

            Logger.i(TAG, "the time stamp are timestamp" + timestamp);
            Logger.i(TAG, "the time stamp are currenttimeStamp" + currentTimeStamp);
            Logger.i(TAG, "the time stamp are actualtimeStamp" + actualTimeStamp / 60D);
            // Worked example: if the interval resource were 15 minutes and 130 seconds had passed,
            // ceil(130 / 60) = 3 minutes are counted as used, leaving 12 minutes, so the timer
            // runs for 720000 ms. Rounding up means a partly used minute is treated as fully
            // spent.
            int finalinterval = getResources().getInteger(R.integer.tm_seat_hold_interval);
            long finalTimerValue = finalinterval - (long) Math.ceil(actualTimeStamp / 60D);
            Logger.i(TAG, "the time stamp are finalTimerValue" + finalTimerValue);

            if (finalTimerValue > 0) {
                Logger.i(TAG, "testuser is checking abort2");
                // Ticks every second so the title shows a seconds countdown for the whole
                // remaining span.
                countDownTimer = new CountDownTimer(60000 * finalTimerValue, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Logger.i(TAG, "testuser is checking abort3");
                        // the remaining time is a duration, so it is formatted in UTC
                        SimpleDateFormat timerFormat = new SimpleDateFormat("mm:ss");
                        timerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // For example, 125000 ms remaining formats as "02:05" before being
                        // inserted into the header text resource.
                        title_cart_textview.setText(String.format(getString(R.string.emvenue_mycart_headertext), timerFormat.format(new Date(millisUntilFinished))));
                    }

                    @Override
                    public void onFinish() {
                        // Expiry only shows the dialog; the abort request is sent when the user
                        // presses its button.
                        showAbortDialog();
                        Logger.i(TAG, "testuser is checking abort4");

                    }
                }.start();
            } else {
                Logger.i(TAG, "testuser is checking abort5");
                // Zero or negative time left means the hold has already lapsed, so the cart is
                // aborted without showing a timer.
                getAbortCartInfo(ordernum);
            }
        } else {
            Logger.i(TAG, "testuser is checking abort6");
            // The default "0" means no hold time was recorded, which is treated the same as an
            // expired hold.
            getAbortCartInfo(ordernum);
        }
    }

    /**
     * Sends the check_out command for the order; the reply arrives in emvendorTicketCartSuccess,
     * which keeps the processing fee and the cart items needed later for payment_request.
     */
    public void getCartInfo(String ordernum) {


        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        // These four header values come from resources and are identical in every command this
        // class builds.
        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));

        ticketCommand.setCmd("check_out");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);
        ticketCommand.setOrder_num(ordernum);

        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG, "the getCartInfo of body json is " + bodyJson);

        // The fragment is passed as notifier, so the task reports back through this class's
        // callbacks.
        EmvendorTicketCartAsyncTask task = new EmvendorTicketCartAsyncTask(this, getActivity());
        task.execute(bodyJson);

    }

    /**
     * Sends the shopping_cart command for the order; the reply in emvendorTicketShopCartSuccess
     * rebuilds the seat list and totals. It is also called after seat holds and returns to refresh
     * the screen.
     */
    public void getShoppingCartInfo(String ordernum) {


        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));

        ticketCommand.setCmd("shopping_cart");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);
        ticketCommand.setOrder_num(ordernum);

        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG, "the getShoppingCartInfo of body json is " + bodyJson);

        EmvendorTicketShopCartAsyncTask task = new EmvendorTicketShopCartAsyncTask(this, getActivity());
        task.execute(bodyJson);

    }

    /**
     * Sends seats_hold to add seats of one ticket type for an event and price code; the reply goes
     * to ticketSeatHoldSuccess, which reloads the cart when no error detail is returned.
     */
    public void getTicketSeatHolds(String eventname, String pricecode, ArrayList<SeatTicketType> seatTicketTypes) {


        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));

        ticketCommand.setCmd("seats_hold");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);
        ticketCommand.setEvent_name(eventname);
        ticketCommand.setPrice_code(pricecode);
        // count is fixed at "1", while the requested seat total travels in the num_seats of the
        // ticket type list built by the add handler.
        ticketCommand.setCount("1");
        // The order number is attached only when a real order exists, so the hold is added to the
        // current order instead of starting a new one.
        if (ordernum != null && !(ordernum.equals("")) && !(ordernum.equals("0"))) {
            ticketCommand.setOrder_num_in(ordernum);
        }
        ticketCommand.setTicket_type(seatTicketTypes);

        // Hold classes are sent as a one-element array taken from resources.
        String[] hold = {getString(R.string.emvenue_tm_api_classname)};
        ticketCommand.setHold_classes(hold);

        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG, "the getTicketSeatHolds of body json is " + bodyJson);

        TicketSeatHoldAsyncTask task = new TicketSeatHoldAsyncTask(this, getActivity());
        task.execute(bodyJson);

    }

    /**
     * Sends seats_return_held for the given seats; no order number is sent, as the seat records
     * identify what to release. The reply goes to ticketDeleteSeatsSuccess.
     */
    public void getDeleteSeatHolds(ArrayList<TicketShopSeats> shopSeats) {


        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));

        ticketCommand.setCmd("seats_return_held");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);
        ticketCommand.setSeats(shopSeats);

        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG, "the getDeleteSeatHolds of body json is " + bodyJson);

        TicketDeleteSeatsAsyncTask task = new TicketDeleteSeatsAsyncTask(this, getActivity());
        task.execute(bodyJson);

    }

    @Override
    public void emvendorTicketCartSuccess(String res) {

        if (res != null) {

            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);

            if (ticketBody.getCommand1() != null && ticketBody.getCommand1().getService_charges() != null && ticketBody.getCommand1().getService_charges().size() > 0) {
                if (ticketBody.getCommand1().getService_charges().get(0).getSc_amount() != null && !ticketBody.getCommand1().getService_charges().get(0).getSc_amount().equals("")) {
                    // For an sc_amount of "1.50", processFee becomes 1.5, the label shows "$1.50"
                    // and processfee keeps "1.50" for the payment item.
                    processFee = Double.parseDouble(ticketBody.getCommand1().getService_charges().get(0).getSc_amount());
                    processingfee_ans_textview.setText("$" + ticketBody.getCommand1().getService_charges().get(0).getSc_amount());
                    processfee = ticketBody.getCommand1().getService_charges().get(0).getSc_amount();
                }
            }


            if (ticketBody.getCommand1() != null) {
                if (ticketBody.getCommand1().getCart_items() != null && ticketBody.getCommand1().getCart_items().size() > 0) {
                    cart_items = ticketBody.getCommand1().getCart_items();
                }
            }

        }

    }

    @Override
    public void emvendorTicketCartFailure() {

    }

    @Override
    public void emvendorTicketShopCartSuccess(String res) {
        Logger.i(TAG, "emvendorTicketShopCartSuccess" + res);

        cartresponse = res;
        shopcartRes = res;
        if (res != null) {

            // cost is only ever cleared and added to, never replaced, so this check always passes;
            // clearing both lists keeps a reload after a hold or return from counting seats twice.
            if (cost != null) {
                cost.clear();
                quantities.clear();

            }
            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);

            if (ticketBody.getCommand1() != null) {

                if (ticketBody.getCommand1().getResult().equals("0")) {
                    if (ticketBody.getCommand1().getSeats() != null && ticketBody.getCommand1().getSeats().size() > 0) {

                        // A new adapter is installed on every reply, which is how quantity changes
                        // made in a row are replaced by the server's counts.
                        CartListRecycleAdapter adapter
                                = new CartListRecycleAdapter(ticketBody.getCommand1().getSeats());
                        recyclerView.setAdapter(adapter);

                        ArrayList<TicketShopSeats> seats = ticketBody.getCommand1().getSeats();


                        // Any exception while pricing leaves the subtotal and total labels showing
                        // their previous values.
                        try {
                            for (int i = 0; i < seats.size(); i++) {


                                // Each seat's event name selects its pricing JSON; seats of events
                                // missing from the map add nothing to cost.
                                if (eventpriceinfoValues != null && eventpriceinfoValues.size() > 0) {

                                    String priceinfoValue = "";

                                    for (Map.Entry<String, String> entry : eventpriceinfoValues.entrySet()) {

                                        // The map is scanned linearly and the first key equal to
                                        // the seat's event name is used.
                                        if (seats.get(i).getEvent_name().equals(entry.getKey())) {
                                            Logger.i(TAG, "the price Info values is::" + entry.getKey());
                                            priceinfoValue = entry.getValue();
                                            break;

                                        }
                                    }
                                    Logger.i(TAG, "the price Info values is111::" + priceinfoValue);

                                    if (priceinfoValue != null && !priceinfoValue.equals("")) {
                                        Gson getpricegson = new Gson();
                                        TicketBody priceticketBody = getpricegson.fromJson(priceinfoValue, TicketBody.class);


                                        if (priceticketBody.getCommand1() != null) {
                                            if (priceticketBody.getCommand1().getPricing() != null && priceticketBody.getCommand1().getPricing().size() > 0) {
                                                ticketPrices = priceticketBody.getCommand1().getPricing();
                                                if (ticketPrices != null && ticketPrices.size() > 0) {

                                                    // Searches every pricing entry for a ticket type
                                                    // whose ticket_type_code and price_code both equal
                                                    // the seat's; breakFlag carries the inner break out
                                                    // so only the first match is used.
                                                    for (int z = 0; z < ticketPrices.size(); z++) {

                                                        boolean breakFlag = false;

                                                        if (ticketPrices.get(z).getTicket_type() != null && ticketPrices.get(z).getTicket_type().size() > 0) {

                                                            for (int k = 0; k < ticketPrices.get(z).getTicket_type().size(); k++) {

                                                                if (seats.get(i).getTicket_type_code().equals(ticketPrices.get(z).getTicket_type().get(k).getTicket_type_code())
                                                                        && seats.get(i).getPrice_code().equals(ticketPrices.get(z).getTicket_type().get(k).getPrice_code())) {

                                                                    // A matched type with an empty price adds nothing,
                                                                    // so that seat is left out of the subtotal while
                                                                    // still counting as matched.
                                                                    if (ticketPrices.get(z).getTicket_type().get(k).getPrice() != null && !ticketPrices.get(z).getTicket_type().get(k).getPrice().equals("")) {
                                                                        cost.add(ticketPrices.get(z).getTicket_type().get(k).getPrice());
                                                                        quantities.add(seats.get(i).getNum_seats() + "");
                                                                    }
                                                                    breakFlag = true;
                                                                    break;
                                                                }

                                                            }
                                                        }
                                                        if (breakFlag == true) {
                                                            break;
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }
                            // Example: cost ["25.00", "10"] with quantities ["2", "1"] gives 50 +
                            // 10 = 60, shown as "$60.00"; with processFee 1.5 the total shows
                            // "$61.50".
                            float subtotalamount = 0;
                            if (cost != null && cost.size() > 0) {
                                for (int k = 0; k < cost.size(); k++) {

                                    Logger.i(TAG, "the cost are ::" + cost.get(k));
                                    Logger.i(TAG, "the cost are1 ::" + quantities.get(k));
                                    float amount = Float.parseFloat(cost.get(k)) * Float.parseFloat(quantities.get(k));
                                    subtotalamount = subtotalamount + amount;


                                }

                            }
                            subtotal_ans_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble("" + subtotalamount)));
                            double totalamount = processFee + subtotalamount;
                            // cartamount takes the float's own string form, such as "60.0", not
                            // the two-decimal text shown on screen.
                            cartamount = subtotalamount + "";
                            total_ans_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble("" + totalamount)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }




                    }
                } else {

                    // Any result other than "0" resets the screen and the stored order number and
                    // timestamp, clears walletCompleted so onResume will not start a payment, and
                    // stops the countdown.
                    cartempty_layout.setVisibility(View.VISIBLE);
                    wallet_layout_first.setVisibility(View.GONE);
                    title_cart_textview.setText("");

                    SharedPreferences eventpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = eventpref.edit();
                    editor.putString("buytickets_ordernum", "");
                    editor.putString("buytickets_timestamp", "0");
                    editor.commit();
                    ordernum = "";
                    EmVendorWalletTabFragment.walletCompleted = 0;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    title_cart_textview.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void emvendorTicketShopCartFailure() {

    }

    @Override
    public void InappLoadedPaymentProcessSuccess(String res) {

    }

    @Override
    public void InappLoadedPaymentProcessFailure() {

    }

    @Override
    public void InappAddPaymentProcessSuccess(String res) {
        Logger.i(TAG, "InappAddPaymentProcessSuccess" + res);
        Gson gson = new Gson();
        EmvendorInappDirectPayment response = gson.fromJson(res, EmvendorInappDirectPayment.class);

        EmvendorDirectPaymentResponseData paymentResponseData = response.getData();

        // Cleared before anything else so a later onResume does not submit the same payment again,
        // whatever the outcome.
        EmVendorWalletTabFragment.walletCompleted = 0;
        paymentId = "-1";
        if (paymentResponseData.getDirectPaymentResponse().getData() != null) {
            // When success is "false" the progress dialog is hidden and the friendly message shown
            // only if there is one; with no message the method returns silently.
            if (paymentResponseData.getDirectPaymentResponse().getData().getSuccess().equals("false")) {
                EmVenueUtility.hideProgressDlg();
                if (paymentResponseData.getDirectPaymentResponse().getData().getFriendlyMessage() != null && paymentResponseData.getDirectPaymentResponse().getData().getFriendlyMessage().length() > 0) {
                    EmVenueUtility.hideProgressDlg();
                    showErrorDialog(paymentResponseData.getDirectPaymentResponse().getData().getFriendlyMessage());
                }
                return;
            }

            if (paymentResponseData.getDirectPaymentResponse().getData().getData().getFailureText() != null && !paymentResponseData.getDirectPaymentResponse().getData().getData().getFailureText().equals("")) {
                EmVenueUtility.hideProgressDlg();
                String errormsg = paymentResponseData.getDirectPaymentResponse().getData().getData().getFailureText();
                // Only these exact failure texts get specific error codes; any other text maps to
                // the general code.
                if (errormsg.equals("Invalid CVV")) {
                    shift4ErrorDialogs(Shift4ErrorCodes.INVALIDCVV);
                } else if (errormsg.equals("Invalid AVS")) {
                    shift4ErrorDialogs(Shift4ErrorCodes.ADDRESSNOMATCH);
                } else if (errormsg.equals("Response X")) {
                    shift4ErrorDialogs(Shift4ErrorCodes.CARDEXPIRED);
                } else {
                    shift4ErrorDialogs(Shift4ErrorCodes.GENERAL);
                }
            } else {
                // The progress dialog is left showing on this path; ticketPaymentSuccess or
                // ticketPaymentFailure hides it once payment_request replies.
                paymentId = paymentResponseData.getDirectPaymentResponse().getData().getData().getPaymentTransactionID();
                getPaymentCartInfo(ordernum, paymentId);
            }
        } else {
            // A reply with no inner data is reported with a generic message.
            EmVenueUtility.hideProgressDlg();
            showErrorDialog("Unexpected error");
        }
    }

    @Override
    public void InappAddPaymentProcessFailure() {
        EmVenueUtility.hideProgressDlg();
        EmVendorWalletTabFragment.walletCompleted = 0;
        EmVendorWalletTabFragment.walletTYPE = "";
        showErrorDialog("Unexpected error");
    }


    /**
     * Offers a single button that sends abort_shopping_cart for the current order.
     */
    private void showAbortDialog() {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle(getActivity().getResources().getString(R.string.emvenue_ticket_abort_title));
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ticket_abortbutton_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        getAbortCartInfo(ordernum);

                    }
                });
        alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_ticket_abort_message));
        android.app.AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();

    }

    /**
     * Shows a plain message with an OK button and no title; used for payment errors.
     */
    private void showErrorDialog(String message) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setMessage(message);
        android.app.AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * The message is looked up by resource name, built from the prefix "shift4_errorcode_" and the
     * code's value.
     */
    private void shift4ErrorDialogs(Shift4ErrorCodes code) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setMessage(getStringResourceByName("shift4_errorcode_" + code.getValue()));
        android.app.AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * getIdentifier returns 0 when no string resource has this name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getActivity().getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


    /**
     * Sends payment_request for the order with the in-app transaction ID, the account ID, one
     * method of payment and the cart items from the check_out reply; the reply goes to
     * ticketPaymentSuccess.
     */
    public void getPaymentCartInfo(String ordernum, String paymentId) {


        String tmId = "";

        // For events where isBNEvent is true, the account ID comes from the
        // "current_bn_account_id" preference; otherwise it comes from the stored login response,
        // but only when that response has profile properties and a non-empty ticket account ID.
        if (EmVenue.getInstance(getActivity()).isBNEvent()) {
            SharedPreferences ticketpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            tmId = ticketpref.getString("current_bn_account_id", null);
        } else {
            String res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
            if (res != null && res.length() > 0) {
                com.galdador.emkit.main.Logger.d(TAG, "Res: " + res);

                Gson gson = new Gson();
                UserData tempHolder = gson.fromJson(res, UserData.class);
                if (tempHolder != null && tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                    if (tempHolder.getTicketAccountID() != null && !tempHolder.getTicketAccountID().equals("")) {
                        tmId = tempHolder.getTicketAccountID();
                    }
                }
            }
        }
        // A non-null EmVenue.currentAccountId overrides both sources above.
        if (EmVenue.currentAccountId != null) {
            tmId = EmVenue.currentAccountId;
        }

        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));

        ticketCommand.setCmd("payment_request");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);
        ticketCommand.setOrder_num(ordernum);
        ticketCommand.setAcct_id(tmId);
        ticketCommand.setExt_trans_id(paymentId);

        // A single method of payment is sent, with fixed type and auth mode codes and the subtotal
        // string kept in cartamount.
        ArrayList<TicketMop> mop = new ArrayList<TicketMop>();
        TicketMop ticketMop = new TicketMop();
        ticketMop.setPmt_type("AP");
        ticketMop.setAuth_mode("O");
        ticketMop.setAmount(cartamount);
        mop.add(ticketMop);
        ticketCommand.setMop(mop);

        // Each stored cart item is reduced to its order line item and the dm_code of its first
        // delivery method; with no stored items an empty list is sent.
        ArrayList<EmvenueCartItems> cartItemses = new ArrayList<>();
        if (cart_items != null && cart_items.size() > 0) {
            for (int i = 0; i < cart_items.size(); i++) {
                EmvenueCartItems emvenueCartItems = new EmvenueCartItems();
                emvenueCartItems.setOrder_line_item(cart_items.get(i).getOrder_line_item());
                emvenueCartItems.setDm_code(cart_items.get(i).getDelivery_methods().get(0).getDm_code());
                cartItemses.add(emvenueCartItems);
            }
        }
        ticketCommand.setCart_items(cartItemses);


        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        // Only a fixed message is logged here, so the request body does not appear in the log.
        Logger.i(TAG, "the getPaymentCartInfo of body json is built");

        TicketPaymentAsyncTask task = new TicketPaymentAsyncTask(this, getActivity());
        task.execute(bodyJson);

    }

    /**
     * Sends abort_shopping_cart with the order number wrapped in a one-element array; a successful
     * reply resets the screen and the stored order state in ticketAbortCartSuccess.
     */
    public void getAbortCartInfo(String ordernum) {


        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));

        ticketCommand.setCmd("abort_shopping_cart");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);

        String[] arrray = {ordernum};
        ticketCommand.setOrder_num_StringArray(arrray);

        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG, "the getAbortCartInfo of body json is " + bodyJson);

        TicketAbortCartAsyncTask task = new TicketAbortCartAsyncTask(this, getActivity());
        task.execute(bodyJson);

    }


    @Override
    public void onResume() {
        super.onResume();

        if (EmVendorWalletTabFragment.walletCompleted == 1) {
            Logger.i(TAG, "why it is coming");
            EmVenueUtility.showProgressDlg(getActivity(), null);

            EmvendorInappProcessExtraData extraData = new EmvendorInappProcessExtraData();


            EmvendorInappProcessPayment processPayment = new EmvendorInappProcessPayment();
            processPayment.setDescription("");
            processPayment.setContentType(getResources().getString(R.string.emvenue_buytickets_contenttype));
            // Concatenating with "" turns a null order number into the text "null".
            processPayment.setContentID(ordernum + "");
            processPayment.setExtraData("eTicket");


            ArrayList<EmvendorInappProcessPaymentItems> items = new ArrayList<>();


            double itemstotalAmount = 0;
            int itemIndex = 1;

            // The first item always exists and has quantity 1, with the whole ticket subtotal as
            // its unit price; for cost ["25.00"] and quantities ["2"] the unit price is "50.0".
            if (cost != null) {
                for (int i = 0; i < cost.size(); i++) {
                    double price = Double.parseDouble(cost.get(i));
                    double quantity = Double.parseDouble(quantities.get(i));
                    itemstotalAmount = itemstotalAmount + (price * quantity);
                }

                EmvendorInappProcessPaymentItems itam = new EmvendorInappProcessPaymentItems();
                itam.setItemID(itemIndex + "");
                itam.setDescription("");
                itam.setQuantity("1");
                itam.setUnitPrice(itemstotalAmount + "");
                items.add(itam);
            }

            SharedPreferences cardpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String discount_card_type = cardpref.getString("discount_card_type", "");
            // When no percentage is stored, "1" is used as the percentage.
            String discount_percentage = cardpref.getString("discount_percentage", "1");

            Logger.i("", "goning to this::" + EmVendorWalletTabFragment.walletTYPE);
            Logger.i("", "goning to this::" + discount_card_type);
            // The discount line is added only when the chosen wallet type equals the stored
            // discount card type.
            if ((EmVendorWalletTabFragment.walletTYPE).equals(discount_card_type)) {

                Logger.i("", "goning to this1::");
                itemIndex++;

                try {
                    EmvendorInappProcessPaymentItems itam = new EmvendorInappProcessPaymentItems();
                    itam.setItemID(itemIndex + "");
                    itam.setItemName(getResources().getString(R.string.emvenue_buytickets_discount));

                    // Example: a subtotal of 50 and a percentage of "10" give 50 / 100 * 10 = 5.0,
                    // sent as unit price "-5.00".
                    double taxamount = (itemstotalAmount / 100) * Double.parseDouble(discount_percentage);

                    itam.setUnitPrice("-" + String.format(Locale.US, "%.2f", taxamount));
                    itam.setQuantity("1");
                    itam.setDescription(getResources().getString(R.string.emkit_inapp_mcdiscount));

                    items.add(itam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                Logger.i("", "goning to this2::");
            }


            // Item IDs run in order: 1 for the tickets, then 2 for the discount when present, and
            // the fee takes the next number, 2 or 3.
            if (!processingfee_ans_textview.getText().equals("")) {
                itemIndex++;
                EmvendorInappProcessPaymentItems itamnew = new EmvendorInappProcessPaymentItems();
                itamnew.setItemID(itemIndex + "");
                itamnew.setItemName(getResources().getString(R.string.emvenue_buytickets_processfedd));
                // The fee is sent as the raw service charge text from the check_out reply, not as
                // the formatted label.
                itamnew.setUnitPrice(processfee);
                itamnew.setQuantity("1");
                itamnew.setDescription("");
                items.add(itamnew);


            }


            processPayment.setItems(items);

            Gson gson = new Gson();
            String bodyJson = gson.toJson(processPayment);
            Logger.i("", "the response of body json is " + bodyJson);

            String userId = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getUseridExternal(getActivity());

            // The user ID and the selected payment profile identify the payer, and this fragment
            // is passed to receive the reply.
            EmvendorInappMaster.getInstance(getActivity()).getPaymentProcess(this, userId, EmVendorWalletTabFragment.selectedPaymentAccountProfile + "", bodyJson);
        } else {
            if (ordernum != null && !ordernum.equals("") && !ordernum.equals("0")) {
                updateTimerText();
            }
        }

    }


    /**
     * Binds one row per held seat group; its buttons call the fragment's hold and return requests,
     * whose replies reload the shopping cart, which in turn installs a fresh adapter.
     */
    public class CartListRecycleAdapter extends RecyclerView.Adapter<CartListRecycleAdapter.MyViewHolder> {

        ArrayList<TicketShopSeats> seats;

        public CartListRecycleAdapter(ArrayList<TicketShopSeats> seats) {
            this.seats = seats;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emvenue_cart_details_listnew_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {


            if (eventpriceinfoValues != null && eventpriceinfoValues.size() > 0) {
                Logger.i(TAG, "the price Info values size is::" + eventpriceinfoValues.size());
                String priceinfoValue = "";

                // Unlike the totals pass, this scan has no break, so the last entry with a
                // matching key wins.
                for (Map.Entry<String, String> entry : eventpriceinfoValues.entrySet()) {

                    if (seats.get(position).getEvent_name().equals(entry.getKey())) {
                        Logger.i(TAG, "the price Info values is::" + entry.getKey());
                        priceinfoValue = entry.getValue();


                    }
                }
                Logger.i(TAG, "the price Info values is111::" + priceinfoValue);

                if (priceinfoValue != null && !priceinfoValue.equals("")) {
                    Gson gson = new Gson();
                    TicketBody ticketBody = gson.fromJson(priceinfoValue, TicketBody.class);


                    if (ticketBody.getCommand1() != null) {
                        if (ticketBody.getCommand1().getPricing() != null && ticketBody.getCommand1().getPricing().size() > 0) {
                            ticketPrices = ticketBody.getCommand1().getPricing();
                            if (ticketPrices != null && ticketPrices.size() > 0) {

                                for (int i = 0; i < ticketPrices.size(); i++) {


                                    if (ticketPrices.get(i).getTicket_type() != null && ticketPrices.get(i).getTicket_type().size() > 0) {

                                        for (int k = 0; k < ticketPrices.get(i).getTicket_type().size(); k++) {

                                            // The ticket type code must match exactly, while the
                                            // price code is compared ignoring case; the break
                                            // below exits only the ticket type loop, so a match in
                                            // a later pricing entry would overwrite these labels.
                                            if (seats.get(position).getTicket_type_code().equals(ticketPrices.get(i).getTicket_type().get(k).getTicket_type_code())) {
                                                Logger.i(TAG, "the price code of eventis" + ticketPrices.get(i).getTicket_type().get(k).getPrice_code());
                                                Logger.i(TAG, "the price code of shopis" + seats.get(position).getPrice_code());

                                                if (ticketPrices.get(i).getTicket_type().get(k).getPrice() != null && !ticketPrices.get(i).getTicket_type().get(k).getPrice().equals("") && seats.get(position).getPrice_code() != null && !seats.get(position).getPrice_code().equals("")
                                                        && seats.get(position).getPrice_code().equalsIgnoreCase(ticketPrices.get(i).getTicket_type().get(k).getPrice_code())) {
                                                    if (ticketPrices.get(i).getTicket_type().get(k).getPrice() != null && !ticketPrices.get(i).getTicket_type().get(k).getPrice().equals("")) {
                                                        // For a price of "25" the label reads "($25.00)".
                                                        viewHolder.amount_textview.setText("($" + String.format(Locale.US, "%.2f", Double.parseDouble("" + ticketPrices.get(i).getTicket_type().get(k).getPrice())) + ")");
                                                    } else {
                                                        viewHolder.amount_textview.setText("($" + ticketPrices.get(i).getTicket_type().get(k).getPrice() + ")");

                                                    }
                                                    viewHolder.description_textview.setText(ticketPrices.get(i).getPrice_code_description());
                                                    if (eventdateValues != null && eventdateValues.size() > 0) {
                                                        Logger.i(TAG, "the price Info values size is::" + eventpriceinfoValues.size());
                                                        String eventdate = "";
                                                        String eventdesc = "";
                                                        for (Map.Entry<String, String> entry : eventdateValues.entrySet()) {

                                                            if (seats.get(position).getEvent_name().equals(entry.getKey())) {
                                                                Logger.i(TAG, "the price Info values is::" + entry.getKey());
                                                                // The value is split on ";" into the description and
                                                                // the date, which is then shown in ", MMMM dd" form
                                                                // after the description.
                                                                String[] parts = (entry.getValue()).split(";");
                                                                if (parts != null && parts.length > 0) {
                                                                    eventdesc = parts[0];
                                                                    eventdate = parts[1];
                                                                }
                                                            }
                                                        }
                                                        viewHolder.cart_removemsg_textview.setText(eventdesc + " " + getTheTimeFormate(eventdate));
                                                    }

                                                    // The parent price code is kept in this view so the
                                                    // add handler can read it back as the price code for
                                                    // the seat hold.
                                                    viewHolder.parentpricecode_textview.setText(ticketPrices.get(i).getParent_price_code());

                                                    if (ticketPrices.get(i).getTicket_type().get(k).getPrice() != null && !ticketPrices.get(i).getTicket_type().get(k).getPrice().equals("")) {
                                                        // The row total is unit price times seat count; a
                                                        // price of "25.00" with 3 seats shows "$75.00".
                                                        float amount = (Float.parseFloat(ticketPrices.get(i).getTicket_type().get(k).getPrice()) * seats.get(position).getNum_seats());
                                                        viewHolder.price_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble("" + amount)));
                                                    }

                                                    break;

                                                }


                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }
                }

            }

            // The quantity text doubles as the counter's state: the minus and add handlers parse
            // it back before changing it.
            viewHolder.quantity_textview.setText("" + seats.get(position).getNum_seats());
            viewHolder.minus_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // At 1 the row shows the remove panel instead of going to 0; above 1 it lowers
                    // the shown count and returns a single seat.
                    int i = Integer.parseInt(viewHolder.quantity_textview.getText().toString());

                    if (i == 1) {
                        viewHolder.removecart_layout.setVisibility(View.VISIBLE);
                    } else if (i > 0) {
                        --i;
                        int j = i;
                        viewHolder.quantity_textview.setText("" + j);
                        viewHolder.removecart_layout.setVisibility(View.GONE);

                        ArrayList<TicketShopSeats> shopSeatses = new ArrayList<>();
                        TicketShopSeats ticketShopSeats = new TicketShopSeats();

                        ticketShopSeats.setEvent_name(seats.get(position).getEvent_name());
                        ticketShopSeats.setSection_name(seats.get(position).getSection_name());
                        ticketShopSeats.setRow_name(seats.get(position).getRow_name());
                        ticketShopSeats.setSeat_num(seats.get(position).getSeat_num());
                        ticketShopSeats.setOrder_line_item(seats.get(position).getOrder_line_item());
                        ticketShopSeats.setTicket_type_code(seats.get(position).getTicket_type_code());
                        ticketShopSeats.setSeat_increment(seats.get(position).getSeat_increment());
                        ticketShopSeats.setGa_indicator(seats.get(position).getGa_indicator());
                        ticketShopSeats.setPrice_code(seats.get(position).getPrice_code());
                        ticketShopSeats.setLast_seat(seats.get(position).getLast_seat());
                        // One seat is returned per tap of the minus button.
                        ticketShopSeats.setNum_seats(1);

                        shopSeatses.add(ticketShopSeats);
                        getDeleteSeatHolds(shopSeatses);


                    }
                }
            });
            // Tapping the row toggles the remove panel.
            viewHolder.cart_detailslist_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.removecart_layout.getVisibility() == View.VISIBLE) {
                        viewHolder.removecart_layout.setVisibility(View.GONE);

                    } else {
                        viewHolder.removecart_layout.setVisibility(View.VISIBLE);

                    }

                }

            });

            viewHolder.cart_changetickets_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the dialog opens; on yes all seats of the row are returned and
                    // the successful reply pops this screen off the back stack.
                    ticketFlag = true;
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), com.galdador.emkit.main.R.style.AboutDialog));
                    alertDialog.setTitle("");
                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ticket_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    ArrayList<TicketShopSeats> shopSeatses = new ArrayList<>();
                                    TicketShopSeats ticketShopSeats = new TicketShopSeats();

                                    ticketShopSeats.setEvent_name(seats.get(position).getEvent_name());
                                    ticketShopSeats.setSection_name(seats.get(position).getSection_name());
                                    ticketShopSeats.setRow_name(seats.get(position).getRow_name());
                                    ticketShopSeats.setSeat_num(seats.get(position).getSeat_num());
                                    ticketShopSeats.setOrder_line_item(seats.get(position).getOrder_line_item());
                                    ticketShopSeats.setTicket_type_code(seats.get(position).getTicket_type_code());
                                    ticketShopSeats.setSeat_increment(seats.get(position).getSeat_increment());
                                    ticketShopSeats.setGa_indicator(seats.get(position).getGa_indicator());
                                    ticketShopSeats.setPrice_code(seats.get(position).getPrice_code());
                                    ticketShopSeats.setLast_seat(seats.get(position).getLast_seat());
                                    // The whole seat count of the row is returned, not a single
                                    // seat.
                                    ticketShopSeats.setNum_seats(seats.get(position).getNum_seats());

                                    shopSeatses.add(ticketShopSeats);

                                    getDeleteSeatHolds(shopSeatses);
                                    viewHolder.removecart_layout.setVisibility(View.GONE);


                                }
                            });
                    alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_changetickets_msg));
                    android.app.AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();

                }
            });

            viewHolder.cart_remove_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Set before the dialog opens; on OK all seats of the row are returned and the
                    // successful reply reloads the cart.
                    ticketFlag = false;
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), com.galdador.emkit.main.R.style.AboutDialog));
                    alertDialog.setTitle("");
                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    ArrayList<TicketShopSeats> shopSeatses = new ArrayList<>();
                                    TicketShopSeats ticketShopSeats = new TicketShopSeats();

                                    ticketShopSeats.setEvent_name(seats.get(position).getEvent_name());
                                    ticketShopSeats.setSection_name(seats.get(position).getSection_name());
                                    ticketShopSeats.setRow_name(seats.get(position).getRow_name());
                                    ticketShopSeats.setSeat_num(seats.get(position).getSeat_num());
                                    ticketShopSeats.setOrder_line_item(seats.get(position).getOrder_line_item());
                                    ticketShopSeats.setTicket_type_code(seats.get(position).getTicket_type_code());
                                    ticketShopSeats.setSeat_increment(seats.get(position).getSeat_increment());
                                    ticketShopSeats.setGa_indicator(seats.get(position).getGa_indicator());
                                    ticketShopSeats.setPrice_code(seats.get(position).getPrice_code());
                                    ticketShopSeats.setLast_seat(seats.get(position).getLast_seat());
                                    ticketShopSeats.setNum_seats(seats.get(position).getNum_seats());

                                    shopSeatses.add(ticketShopSeats);

                                    getDeleteSeatHolds(shopSeatses);
                                    viewHolder.removecart_layout.setVisibility(View.GONE);


                                }
                            });
                    alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_cartdialog_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_remove_msg));
                    android.app.AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();
                }
            });

            viewHolder.add_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Raises the shown count by one and asks for a hold whose num_seats is the new
                    // count, not the increment: a row showing 2 requests "3" for its ticket type,
                    // under the event name and the parent price code kept in the row.
                    viewHolder.removecart_layout.setVisibility(View.GONE);
                    int i = Integer.parseInt(viewHolder.quantity_textview.getText().toString());
                    if (i >= 0) {
                        i = i + 1;
                        int j = i;
                        viewHolder.quantity_textview.setText("" + j);

                        ArrayList<SeatTicketType> seatTicketTypes = new ArrayList<>();
                        SeatTicketType ticketType = new SeatTicketType();
                        ticketType.setTicket_type_code(seats.get(position).getTicket_type_code());
                        ticketType.setNum_seats(j + "");
                        Logger.i(TAG, "the seat number are ");
                        seatTicketTypes.add(ticketType);

                        getTicketSeatHolds(seats.get(position).getEvent_name(), viewHolder.parentpricecode_textview.getText().toString(), seatTicketTypes);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // One row per seat entry of the shopping cart reply.
            return seats.size();
        }

        /**
         * Caches the row's views and sets their fonts once per created row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView description_textview, price_textview, quantity_textview, add_textview, minus_textview, cart_remove_textview,cart_removemsg_textview, amount_textview, parentpricecode_textview,cart_changetickets_textview;

            RelativeLayout removecart_layout;
            LinearLayout cart_detailslist_layout;
            View order_view;

            public MyViewHolder(View view) {
                super(view);
                description_textview = (TextView) view.findViewById(R.id.description_textview);
                price_textview = (TextView) view.findViewById(R.id.price_textview);
                price_textview.setTransformationMethod(null);
                quantity_textview = (TextView) view.findViewById(R.id.quantity_textview);
                add_textview = (TextView) view.findViewById(R.id.add_textview);
                minus_textview = (TextView) view.findViewById(R.id.minus_textview);
                cart_remove_textview = (TextView) view.findViewById(R.id.cart_remove_textview);
                cart_removemsg_textview = (TextView) view.findViewById(R.id.cart_removemsg_textview);
                amount_textview = (TextView) view.findViewById(R.id.amount_textview);
                removecart_layout = (RelativeLayout) view.findViewById(R.id.removecart_layout);
                cart_detailslist_layout = (LinearLayout) view.findViewById(R.id.cart_detailslist_layout);
                parentpricecode_textview = (TextView) view.findViewById(R.id.parentpricecode_textview);
                cart_changetickets_textview = (TextView) view.findViewById(R.id.change_tickets_textview);

                description_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                price_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                quantity_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                cart_changetickets_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
                cart_remove_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
                cart_removemsg_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                amount_textview.setTypeface(EmVenueUtility.UniversLTStdCn);

            }
        }
    }


    @Override
    public void ticketAbortCartSuccess(String res) {
        if (getActivity() != null) {
            cartempty_layout.setVisibility(View.VISIBLE);
            wallet_layout_first.setVisibility(View.GONE);
            title_cart_textview.setText("");
            SharedPreferences eventpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = eventpref.edit();
            editor.putString("buytickets_ordernum", "");
            editor.putString("buytickets_timestamp", "0");
            editor.commit();
            ordernum = "";
            EmVendorWalletTabFragment.walletCompleted = 0;
        }
    }

    @Override
    public void ticketAbortCartFailure() {

    }

    @Override
    public void ticketPaymentSuccess(String res) {

        EmVenueUtility.hideProgressDlg();
        if (res != null && !res.equals("") && getActivity() != null) {

            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);

            if (ticketBody.getCommand1() != null) {
                if (ticketBody.getCommand1().getResult().equals("0")) {

                    SharedPreferences eventpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = eventpref.edit();
                    editor.putString("buytickets_ordernum", "");
                    editor.putString("buytickets_timestamp", "0");
                    editor.commit();
                    Ordercalling = 1;
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmvenueTicketConformationFragment fr = new EmvenueTicketConformationFragment();
                    Bundle bundle = new Bundle();

                    // The bundle is filled before ordernum is cleared, so the confirmation screen
                    // still receives the order number and the last shopping cart reply.
                    bundle.putString("ordernum", ordernum);
                    bundle.putString("cartresponse", cartresponse);
                    bundle.putSerializable("eventpriceinfoValues", eventpriceinfoValues);
                    bundle.putSerializable("eventdateValues", eventdateValues);
                    fr.setArguments(bundle);
                    // The confirmation fragment is added over this one; commitAllowingStateLoss
                    // lets the commit go through even if the activity state has already been saved
                    // when the reply arrives.
                    fragmentTransaction.add(R.id.frame_container, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                    ordernum = "";
                } else {
                    displayErrorMessage(ticketBody.getCommand1().getResult() + " : " + ticketBody.getCommand1().getError_detail());
                }
            }
        }

    }

    /**
     * Shows the result code and error detail from a failed payment_request.
     */
    private void displayErrorMessage(String message) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), com.galdador.emkit.main.R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setMessage(message);
        android.app.AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();


    }

    @Override
    public void ticketPaymentFailure() {
        EmVenueUtility.hideProgressDlg();
    }

    @Override
    public void ticketDeleteSeatsSuccess(String res) {
        if (res != null && getActivity() != null) {

            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);
            if (ticketBody.getCommand1().getError_detail() != null && !ticketBody.getCommand1().getError_detail().equals("")) {
                getShoppingCartInfo(ordernum);
                errorDialog(ticketBody.getCommand1().getError_detail());
            } else {

                if (ticketFlag) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    getShoppingCartInfo(ordernum);
                }

            }
        }
    }

    @Override
    public void ticketSDeleteSeatsFailure() {

    }

    @Override
    public void ticketSeatHoldSuccess(String res) {


        if (res != null) {

            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);
            if (ticketBody.getCommand1().getError_detail() != null && !ticketBody.getCommand1().getError_detail().equals("")) {
                errorDialog(ticketBody.getCommand1().getError_detail());
            } else {
                getShoppingCartInfo(ordernum);
            }

        }

    }

    /**
     * Shows a message from a seat hold or seat return reply.
     */
    private void errorDialog(String msg) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), com.galdador.emkit.main.R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setMessage(msg);
        android.app.AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();

    }

    @Override
    public void ticketSeatHoldFailure() {

    }

    @Override
    public void emvenueLogEventSuccess(String res) {

    }

    @Override
    public void emvenueLogEventFailure() {

    }

    /**
     * Posts a button event with the app user ID, the category and label given and fixed 0.0
     * coordinates; the reply callbacks take no action.
     */
    public void emkitButtonLogEvent(String Category, String lable) {
        EmvenueLogEvent logEvent = new EmvenueLogEvent();
        logEvent.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        logEvent.setEventCategory(Category);
        logEvent.setEventType(getResources().getString(R.string.emvenue_button_eventtype));
        logEvent.setEventValue(lable);
        logEvent.setLatitude("0.0");
        logEvent.setLongitude("0.0");

        Gson gson = new Gson();
        String LogeventData = gson.toJson(logEvent);
        Logger.i("", "the LogeventData is:::" + LogeventData);

        EmvenueLogEventAsyncTask eventAsyncTask = new EmvenueLogEventAsyncTask(this, getActivity());

        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
        // executor lets this log post run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            eventAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LogeventData);
        } else {
            eventAsyncTask.execute(LogeventData);
        }


    }

    /**
     * Formats a yyyy-MM-dd date as ", MMMM dd"; returns an empty string if the date is empty or cannot be parsed.
     *
     * @param actualDate
     */
    private String getTheTimeFormate(String actualDate) {
        // Parsing and formatting both use the device's default time zone, so the printed day is
        // the one written in the input; the month name is English and the day is padded to two
        // digits.
        String res = "";
        if (actualDate != null && !actualDate.equals("")) {

            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(actualDate);
                String month_name = month_date.format(date);
                res = ", " + month_name;

                System.out.println("Month :" + month_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            res = "";
        }
        return res;
    }

}
