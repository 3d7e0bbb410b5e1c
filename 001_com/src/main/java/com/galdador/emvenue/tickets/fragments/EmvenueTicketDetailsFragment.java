/*
 * Shows the ticket options for a venue event and lets the user put seat holds into a shopping cart
 * through a JSON ticketing API. onCreateView reads the event arguments and stored settings, then
 * sends an event details request. Its callback lists the returned events and asks for price info
 * one event at a time, keeping each raw JSON reply in a map keyed by event name. The outer
 * RecyclerAdapter shows one card per event with its lowest price, and an opened card holds a
 * PriceRecycleradapter whose plus and minus buttons record counts per ticket type. Add to cart or
 * buy now turns those counts into parallel lists and sends one seats hold request per entry,
 * chained through the hold callbacks, then refreshes the cart badge or opens the cart screen. The
 * order number from the first hold is kept in shared preferences and reused as the input order for
 * later holds and cart queries.
 */
package com.galdador.emvenue.tickets.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EditProfileAsyncExternal;
import com.galdador.emkit.main.EditProfileNotifer;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.ProfileList;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueLogEvent;
import com.galdador.emvenue.main.EmvenueLogEventAsyncTask;
import com.galdador.emvenue.main.EmvenueLogEventNotifier;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.asynctask.EmvendorTicketShopCartAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketDetailsAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketEventSearchAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketEventpriceAsyncTask;
import com.galdador.emvenue.tickets.asynctask.TicketSeatHoldAsyncTask;
import com.galdador.emvenue.tickets.holder.SeatTicketType;
import com.galdador.emvenue.tickets.holder.TicketBody;
import com.galdador.emvenue.tickets.holder.TicketCommand;
import com.galdador.emvenue.tickets.holder.TicketHeader;
import com.galdador.emvenue.tickets.holder.TicketPrice;
import com.galdador.emvenue.tickets.holder.TicketType;
import com.galdador.emvenue.tickets.holder.Ticketevents;
import com.galdador.emvenue.tickets.notifier.EmvendorTicketShopCartNotifier;
import com.galdador.emvenue.tickets.notifier.TicketDetailsNotifier;
import com.galdador.emvenue.tickets.notifier.TicketEventPriceNotifier;
import com.galdador.emvenue.tickets.notifier.TicketEventSearchNotifier;
import com.galdador.emvenue.tickets.notifier.TicketSeatHoldNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every async task started here reports back to this fragment, so all request results arrive in
 * the methods below and change the shared fields; the login, profile error, log event, error and
 * event search callbacks do nothing or only log.
 */
public class EmvenueTicketDetailsFragment extends Fragment implements EditProfileNotifer,TicketDetailsNotifier,TicketEventPriceNotifier,TicketEventSearchNotifier,TicketSeatHoldNotifier,EmvendorTicketShopCartNotifier,LogInAppNotifier,ErrorNotifier,EmvenueLogEventNotifier{
    String TAG = EmvenueTicketDetailsFragment.class.getSimpleName();
    View v;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    TextView event_title_textView;
    TextView venue_title_textView;
    TextView venue_desc_textView;
    TextView date_textView;
    ImageView cancel_image;
    private RecyclerView recyclerView;
    /**
     * Set once any card with loaded prices is opened. While false, binding hides only the error
     * line and leaves each card's expand area as it is.
     */
    boolean flag;
    String tournamentid;
    LayoutInflater inflater;
    TextView cartCount_textview;
    ImageView cart_imageview;
    String client_id;
    String dsn;
    ArrayList<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
    ArrayList<TicketType> ticketTypes = new ArrayList<TicketType>();
    /**
     * Current cart order number. Null, empty or "0" all mean no order yet, and that same test
     * guards the cart query and the input order on a hold.
     */
    String ordernum;
    /**
     * Holds the string "true" after add to cart and "false" after buy now. It is read after the
     * last hold reply to choose between refreshing this screen and opening the cart.
     */
    String addLogicFlag;
    int pos = 0;
    /**
     * Adapter position of the single opened event card, or -1 when none is open; it is only
     * consulted while flag is true.
     */
    int finalpos = -1;
    /**
     * Cursor into eventNames for the sequential price requests: the arriving reply is stored under
     * eventNames.get(priceCalls) and the cursor then moves on. It equals eventNames.size() once
     * every event has an answer.
     */
    int priceCalls = 0;
    TextView done_textview;
    /**
     * When true, the opened card shows its error line. Add to cart or buy now sets it when no
     * ticket count is above zero; a plus tap, a collapse or a finished add clears it.
     */
    boolean errorlineflag;
    private RecyclerAdapter adapter;
    /**
     * Event name to the raw price info JSON reply, or "" when the reply was null or the request
     * failed. Cards parse it again on every bind, and it is passed to the cart fragment.
     */
    private HashMap<String, String> eventpriceinfoValues = new HashMap<String, String>();
    /**
     * Event name to "description;date", built from the event details reply and passed to the cart
     * fragment.
     */
    private HashMap<String, String> eventdateValues = new HashMap<String, String>();
    /**
     * Event names in the order of the details reply; this order drives the price request sequence
     * and the cursor in priceCalls.
     */
    ArrayList<String> eventNames = new ArrayList<String>();
    String header = "";
    String desc = "";
    String date = "";
    String enddate = "";
    String place = "";
    String emExternalEventID ="";
    /**
     * pricecodes, eventnames, tickettypes and ticketQuantity are parallel lists: index i describes
     * the i-th seats hold of the current add or buy. All four are cleared and refilled together
     * from one price adapter's selections.
     */
    ArrayList<String> pricecodes = new ArrayList<String>();
    ArrayList<String> eventnames = new ArrayList<String>();
    ArrayList<String> tickettypes = new ArrayList<String>();
    ArrayList<String> ticketQuantity = new ArrayList<String>();
    /**
     * Events from the last details reply; both the outer adapter and the price lookup index into
     * this list.
     */
    ArrayList<Ticketevents> event;
    /**
     * Index of the seats hold now in flight within the parallel lists. Each hold reply, success or
     * failure, moves it on by one, and it returns to 0 after the last entry.
     */
    int ticketcount = 0;
    /**
     * Turns true only after every event's price request has answered; until then the cart icon
     * ignores taps.
     */
    boolean cartFlag = false;
    /**
     * Event name to the total seats held for that event in the current order, rebuilt from each
     * shopping cart reply. Its size is the badge number, and each card looks up its own count
     * here.
     */
    private HashMap<String,Integer> cartValues = new HashMap<String, Integer>();
    String tm_event_filter;

    public EmvenueTicketDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvenue_ticket_details_fragment, container, false);
        this.inflater = inflater;
        // When this fragment comes back from the back stack the instance and its fields survive
        // while the view is rebuilt, so per-view state is reset before any request starts.
        pos=0;
        cartFlag = false;
        if(cartValues != null){
            cartValues.clear();
        }
        if(getArguments() != null){
            tournamentid = getArguments().getString("tournamentid");
            header = getArguments().getString("header");
            desc = getArguments().getString("desc");
            date = getArguments().getString("date");
            enddate = getArguments().getString("enddate");
            place = getArguments().getString("place");
            emExternalEventID = getArguments().getString("emExternalEventID");
            Logger.i(TAG,"the event title is2:"+header);
        }
        // dsn falls back to the bundled resource when the stored value is missing or empty;
        // client_id and the event filter are used exactly as stored, even when null.
        SharedPreferences ticketpref = getActivity().getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);
        client_id = ticketpref.getString("client_id",null);
        dsn = ticketpref.getString("dsn",null);
        tm_event_filter = ticketpref.getString("tm_event_filter",null);
        if(dsn == null || dsn.equals("")){
            dsn = getString(R.string.emvenue_tm_api_dsn);
        }
        // Without this clear a rebuilt view would append the new details reply to the old names,
        // and the price cursor reset just below would pair replies with the wrong events.
        if(eventNames != null){
            eventNames.clear();
        }
        priceCalls = 0;
        flag = false;
        errorlineflag = false;
        // Starts the event details request and, inside getTicketDetails, the profile fetch; the
        // details reply arrives in ticketDetailsSuccess.
        getTicketDetails();
        EmVenueUtility.loadFonts(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        TextView title_textview = (TextView) v.findViewById(R.id.title_textview);
        TextView done_textview = (TextView) v.findViewById(R.id.done_textview);
        TextView places_textView = (TextView) v.findViewById(R.id.places_textView);
        event_title_textView = (TextView) v.findViewById(R.id.event_title_textView);
        venue_title_textView = (TextView) v.findViewById(R.id.venue_title_textView);
        venue_desc_textView = (TextView) v.findViewById(R.id.venue_desc_textView);
        date_textView = (TextView) v.findViewById(R.id.date_textView);
        cartCount_textview = (TextView) v.findViewById(R.id.cartCount_textview);
        done_textview = (TextView) v.findViewById(R.id.done_textview);
        cart_imageview = (ImageView) v.findViewById(R.id.cart_imageview);
        title_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        done_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        event_title_textView.setTypeface(EmVenueUtility.UniversLTStdCn);
        venue_title_textView.setTypeface(EmVenueUtility.UniversLTStdCn);
        date_textView.setTypeface(EmVenueUtility.UniversLTStdCn);
        venue_desc_textView.setTypeface(EmVenueUtility.UniversLTStdCn);
        cartCount_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        event_title_textView.setText(header);
        venue_title_textView.setText(desc);
        // Builds "Month dd - Month dd, yyyy" from the start and end arguments, taking the year
        // from the end date. A date that fails to parse yields an empty piece, so the text can
        // read " - , ".
        String formatedata = getTheTimeFormateData(date)+" - "+getTheTimeFormateData(enddate)+", "+getTheTimeFormateDataYear(enddate);
        if(place != null && !place.equals("")){
            date_textView.setText(formatedata+" * "+place);
        }else{
            date_textView.setText(formatedata);
        }
        cart_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until cartFlag is set, so the cart screen receives a price map with an
                // entry for every listed event.
                if(cartFlag){
                    emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket),getResources().getString(R.string.emvenue_log_cat_cart));
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmvenueMyCartFragment fr = new EmvenueMyCartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernum",ordernum);
                    bundle.putSerializable("eventpriceinfoValues",eventpriceinfoValues);
                    bundle.putSerializable("eventdateValues",eventdateValues);
                    fr.setArguments(bundle);
                    // replace puts the cart screen into the container, and the back stack entry
                    // brings this screen back on Back; commitAllowingStateLoss lets the commit go
                    // through even after state has been saved.
                    fragmentTransaction.replace(R.id.frame_container, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });
        SharedPreferences eventpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String num = eventpref.getString("buytickets_ordernum", null);
        ordernum = num;
        // A stored order number other than empty or "0" means earlier holds created a cart, so its
        // contents are fetched to fill the badge and the per-card counts.
        if(num != null && !num.equals("") && !num.equals("0")){
            getShoppingCartInfo(ordernum);
        }
        done_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return v;
    }
    /**
     * Sends a shopping_cart command for the given order with the stored dsn and client id as site
     * name. The header fields come from integer and string resources and match every other request
     * here; the reply arrives in emvendorTicketShopCartSuccess or emvendorTicketShopCartFailure.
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
        Logger.i(TAG,"the getShoppingCartInfo of body json is "+bodyJson);
        EmvendorTicketShopCartAsyncTask task = new EmvendorTicketShopCartAsyncTask(EmvenueTicketDetailsFragment.this,getActivity());
        task.execute(bodyJson);
    }

    /**
     * Logs in again each time the fragment resumes, which includes returning from the cart or
     * upgrade screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        callingUpdateSkidataLogin();
    }

    /**
     * Reads the stored user name and password through the emkit store and starts a login with this
     * fragment as notifier; the login callbacks in this class do nothing.
     */
    public void callingUpdateSkidataLogin(){
        StoreDetailsExternal lib = null;
        try {
            lib = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String username  = lib.getUserNameExternal(getActivity());
        String password = lib.getPasswordExternal(getActivity());
        SkiData skiData =  EmkitInstance.getSKIDATAInstance(getActivity());
        skiData.setLogInAppNotifier(this);
        skiData.LoginMethod(username,password);
    }


    /**
     * Starts the profile fetch with this fragment as notifier, so the reply reaches
     * editProfileSuccess; any exception from getting the instance or running the task is only
     * printed.
     */
    private void getUserData() {
        EditProfileAsyncExternal lib;
        try {
            lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetEditProfileAsyncExternal();
            lib.setValues(EmvenueTicketDetailsFragment.this, getActivity(), true);
            lib.executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends an event_details command filtered by the stored event filter with filter type "S";
     * unlike the other commands it sets no ref or site name. It also starts the profile fetch, so
     * both run each time the view is built.
     */
    public void getTicketDetails() {

        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();
        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));
        ticketCommand.setCmd("event_details");
        ticketCommand.setEvent_filter(tm_event_filter);
        ticketCommand.setEvent_filter_type("S");
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG,"the response of body json is "+bodyJson);
        TicketDetailsAsyncTask task = new TicketDetailsAsyncTask(EmvenueTicketDetailsFragment.this,getActivity());
        task.execute(bodyJson);
        getUserData();
    }

    /**
     * Requests price info for one event. It is called from async callbacks, so it checks
     * getActivity first: on a detached fragment the request is skipped and the price sequence
     * stops there. The task gets the application context rather than the activity.
     */
    public void getTicketEventPrice(String eventname) {
        if(getActivity() != null){
            TicketBody ticketBody = new TicketBody();
            TicketHeader ticketHeader = new TicketHeader();
            TicketCommand ticketCommand = new TicketCommand();
            ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
            ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
            ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
            ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));
            ticketCommand.setCmd("event_price_info");
            ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
            ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
            ticketCommand.setDsn(dsn);
            ticketCommand.setEvent_name(eventname);
            ticketBody.setCommand1(ticketCommand);
            ticketBody.setHeader(ticketHeader);

            Gson gson = new Gson();
            String bodyJson = gson.toJson(ticketBody);
            Logger.i(TAG,"the response of body json is "+bodyJson);
            if(getActivity() != null){
                TicketEventpriceAsyncTask task = new TicketEventpriceAsyncTask(EmvenueTicketDetailsFragment.this,getActivity().getApplicationContext());
                task.execute(bodyJson);
            }
        }
    }

    /**
     * Sends a seats_hold command for one event and price code with the given ticket type list;
     * every caller here passes a single entry that carries its own seat count. The hold classes
     * come from a string resource.
     */
    public void getTicketSeatHolds(String eventname,String pricecode,ArrayList<SeatTicketType> seatTicketTypes) {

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
        ticketCommand.setCount("1");
        // Without a known order the input order field stays unset; the reply's output order number
        // is what the success callback keeps.
        if(ordernum != null && !ordernum.equals("") && !ordernum.equals("0")){
            ticketCommand.setOrder_num_in(ordernum);
        }
        ticketCommand.setTicket_type(seatTicketTypes);
        String hold[] = {getString(R.string.emvenue_tm_api_classname)};
        ticketCommand.setHold_classes(hold);
        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG,"the getTicketSeatHolds of body json is "+bodyJson);
        TicketSeatHoldAsyncTask task = new TicketSeatHoldAsyncTask(EmvenueTicketDetailsFragment.this,getActivity());
        task.execute(bodyJson);
    }

    /**
     * Sends an event_search command over the fixed range in the date literals below; its callbacks
     * only log.
     */
    public void getTicketEventSearch() {

        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();
        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));
        ticketCommand.setCmd("event_search");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setStart_date("2016-11-01");
        ticketCommand.setEnd_date("2016-12-01");
        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG,"the response of body json is "+bodyJson);
        TicketEventSearchAsyncTask task = new TicketEventSearchAsyncTask(EmvenueTicketDetailsFragment.this,getActivity());
        task.execute(bodyJson);
    }

    /**
     * Parses the details reply, lists its events and starts the price sequence. A null reply, a
     * missing command or an empty event list leaves the screen without cards.
     */
    @Override
    public void ticketDetailsSuccess(String res) {
        Logger.i(TAG,"ticketDetailsSuccess"+res);
        // The cart stays closed while the new price sequence runs.
        cartFlag = false;
        if(res != null){
            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);
            if(ticketBody.getCommand1() != null){
                event = ticketBody.getCommand1().getEvents();
                Logger.i(TAG,"ticketDetailsSuccess event"+(event != null ? event.size() : 0));
                if(event != null && event.size() > 0){
                    Logger.i(TAG,"ticketDetailsSuccess getEvent_description"+event.get(0).getEvent_description());
                    for(int i=0;i<event.size();i++){
                        // Names are appended, relying on onCreateView having cleared the list.
                        eventNames.add(event.get(i).getEvent_name());
                    }
                    if(eventNames != null && eventNames.size()>0){
                        // The adapter is set before any price is known, so cards first appear
                        // without prices and are bound again when the sequence ends.
                        adapter = new RecyclerAdapter(getActivity(),event);
                        recyclerView.setAdapter(adapter);
                        // Only the first price request starts here; the price success and failure
                        // callbacks chain the rest, so at most one price request is in flight.
                        getTicketEventPrice(eventNames.get(0));//it is for first  calling
                        if(eventdateValues != null){
                            eventdateValues.clear();
                        }
                        for(int i=0;i<event.size();i++) {
                            // Example: an event with description "Day one" maps its name to "Day
                            // one;" followed by its date string.
                            eventdateValues.put(event.get(i).getEvent_name(),event.get(i).getEvent_description()+";"+event.get(i).getEvent_date());
                        }

                    }
                }
            }
        }
    }

    @Override
    public void ticketDetailsFailure() {
        Logger.i(TAG,"ticketDetailsFailure");
    }

    /**
     * Stores the reply under the event at the cursor and advances it, then requests the next event
     * or, after the last, opens the cart and rebinds the cards with prices. Example: with three
     * events, replies go to indexes 0, 1 and 2; after the third priceCalls is 3, equal to the
     * size, so cartFlag turns true.
     */
    @Override
    public void ticketEventPriceSuccess(String res) {
        Logger.i(TAG,"ticketEventPriceSuccess"+res);
        if(res != null){
            if(eventNames != null && eventNames.size() >0){
                eventpriceinfoValues.put(eventNames.get(priceCalls),res);
                priceCalls++;
                if(priceCalls == eventNames.size()){
                    cartFlag = true;
                    Logger.i(TAG,"robin is going to final 1::");
                    // A new adapter is set rather than only notified, so every card is bound again
                    // with the full price map.
                    adapter = new RecyclerAdapter(getActivity(),event);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else{
                    Logger.i(TAG,"robin is going to1::");
                    getTicketEventPrice(eventNames.get(priceCalls));
                }
            }

        }else{
            // A null reply stores "" so that card shows no price, while the sequence still moves
            // on to the next event.
            eventpriceinfoValues.put(eventNames.get(priceCalls),"");
            priceCalls++;
            if(priceCalls == eventNames.size()){
                cartFlag = true;
                Logger.i(TAG,"robin is going to final 2::");
                adapter = new RecyclerAdapter(getActivity(),event);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                Logger.i(TAG,"robin is going to2::");
                getTicketEventPrice(eventNames.get(priceCalls));
            }
        }

    }

    /**
     * Treated like a null reply: the event gets "" and the sequence advances, so one failed event
     * does not stall the others.
     */
    @Override
    public void ticketEventPriceFailure() {
        eventpriceinfoValues.put(eventNames.get(priceCalls),"");
        priceCalls++;
        if(priceCalls == eventNames.size()){
            cartFlag = true;
            Logger.i(TAG,"robin is going to final 3::");
            adapter = new RecyclerAdapter(getActivity(),event);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            Logger.i(TAG,"robin is going to3::");
            getTicketEventPrice(eventNames.get(priceCalls));
        }
    }

    @Override
    public void ticketEventSearchSuccess(String res) {
        Logger.i(TAG,"ticketEventSearchSuccess"+res);
    }

    @Override
    public void ticketEventSearchFailure() {

    }

    /**
     * Rebuilds cartValues from the cart reply. Result "0" sums the seat counts per event name; any
     * other result clears the stored order number and timestamp, so the next hold starts without
     * an input order.
     */
    @Override
    public void emvendorTicketShopCartSuccess(String res) {
        Logger.i(TAG,"emvendorTicketShopCartSuccess"+res);
        if(cartValues != null){
            cartValues.clear();
        }
        if(res != null){
            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);
            if(ticketBody.getCommand1() != null){
                // The result is compared as the string "0".
                if(ticketBody.getCommand1().getResult().equals("0")){
                    if(ticketBody.getCommand1().getSeats() != null && ticketBody.getCommand1().getSeats().size() > 0){
                        for(int i=0;i<ticketBody.getCommand1().getSeats().size();i++){
                            if(cartValues != null && cartValues.size() > 0){
                                try {
                                      if(cartValues.containsKey(ticketBody.getCommand1().getSeats().get(i).getEvent_name())){
                                          // Example: seats for A with 2, B with 1 and A with 3
                                          // give A=5 and B=1; the badge then shows 2, the number
                                          // of events, not 5 seats.
                                          int toatl = ticketBody.getCommand1().getSeats().get(i).getNum_seats()+cartValues.get(ticketBody.getCommand1().getSeats().get(i).getEvent_name());
                                          Logger.i(TAG,"robin is checking cartvalues"+ticketBody.getCommand1().getSeats().get(i).getEvent_name());
                                          cartValues.put(ticketBody.getCommand1().getSeats().get(i).getEvent_name(),toatl);
                                      }else {
                                          Logger.i(TAG,"robin is checking cartvalues1"+ticketBody.getCommand1().getSeats().get(i).getEvent_name());
                                          cartValues.put(ticketBody.getCommand1().getSeats().get(i).getEvent_name(),ticketBody.getCommand1().getSeats().get(i).getNum_seats());
                                      }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                // The first seat entry goes straight into the empty map.
                                Logger.i(TAG,"robin is checking cartvalues2");
                                cartValues.put(ticketBody.getCommand1().getSeats().get(i).getEvent_name(),ticketBody.getCommand1().getSeats().get(i).getNum_seats());

                            }
                        }
                        // An empty seats list leaves the badge as it was; otherwise the cards are
                        // notified so each shows its seat total.
                        if(cartValues != null && cartValues.size() >0){
                            cartCount_textview.setText(""+cartValues.size());
                            cartCount_textview.setVisibility(View.VISIBLE);
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }else{
                    // commit writes the cleared order number and "0" timestamp before returning,
                    // so the next read of the preferences already sees no order.
                    SharedPreferences eventpref = getActivity().getSharedPreferences("emkit_info",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = eventpref.edit();
                    editor.putString("buytickets_ordernum", "");
                    editor.putString("buytickets_timestamp", "0");
                    editor.commit();
                    ordernum = "";
                }
            }

        }
    }

    @Override
    public void emvendorTicketShopCartFailure() {

    }

    /**
     * Advances the hold cursor first, so ticketcount then names the next entry to send. Each reply
     * sets ordernum from its output order number; only when no order was stored yet is that number
     * written to preferences along with the current time in milliseconds.
     */
    @Override
    public void ticketSeatHoldSuccess(String res) {
        ticketcount = ticketcount+1;
        if(res != null){
            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);
            SharedPreferences eventpref = getActivity().getSharedPreferences("emkit_info",
                    Context.MODE_PRIVATE);
            String num = eventpref.getString("buytickets_ordernum", null);
            // With an order already stored, the new number is kept in memory only and the stored
            // number and timestamp stay as they were.
            if(num != null && !num.equals("") && !num.equals("0")){
                ordernum =  ticketBody.getCommand1().getOrder_num_out();
            }else {
                ordernum =  ticketBody.getCommand1().getOrder_num_out();
                SharedPreferences.Editor editor = eventpref.edit();
                editor.putString("buytickets_ordernum", ticketBody.getCommand1().getOrder_num_out());
                editor.putString("buytickets_timestamp", "" + System.currentTimeMillis());
                editor.commit();
            }
            // Entries remain, so the next hold is sent and carries ordernum as its input order.
            // Example: two selections give lists of size 2; after the first reply ticketcount is 1
            // and the second hold goes out, and after its reply ticketcount is 2 and the chain
            // ends.
            if(ticketcount != pricecodes.size()){
                ArrayList<SeatTicketType> seatTicketTypes = new ArrayList<SeatTicketType>();
                SeatTicketType ticketType = new SeatTicketType();
                ticketType.setTicket_type_code(tickettypes.get(ticketcount));
                ticketType.setNum_seats(ticketQuantity.get(ticketcount));
                Logger.i(TAG,"the seat number are ");
                seatTicketTypes.add(ticketType);
                getTicketSeatHolds(eventnames.get(ticketcount), pricecodes.get(ticketcount),seatTicketTypes);
            }else {
                ticketcount = 0;
                // Only the last reply's error detail is checked; a non-empty one is shown in a
                // dialog, and neither the refresh nor the navigation below runs.
                if(ticketBody.getCommand1().getError_detail() != null && !ticketBody.getCommand1().getError_detail().equals("")){
                   errorDialog(ticketBody.getCommand1().getError_detail());
                }else{

                    // Add mode collapses the opened card, rebinds the list and reloads the cart,
                    // so the badge and card counts show the new seats.
                    if(addLogicFlag.equals("true")){
                        finalpos = -1;
                        errorlineflag = false;
                        adapter.notifyDataSetChanged();
                        if(ordernum != null && !ordernum.equals("") && !ordernum.equals("0")){
                            getShoppingCartInfo(ordernum);
                        }
                    }
                    else {
                        // Buy mode opens the cart screen with the same arguments the cart icon
                        // passes.
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        EmvenueMyCartFragment fr = new EmvenueMyCartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ordernum",ordernum);
                        bundle.putSerializable("eventpriceinfoValues",eventpriceinfoValues);
                        bundle.putSerializable("eventdateValues",eventdateValues);
                        fr.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, fr);
                        fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                    }
                }
            }
        }else {
            // A null reply still moves the chain on; after the last entry only the cursor is
            // reset, with no dialog, refresh or navigation.
            if(ticketcount != pricecodes.size()){
                ArrayList<SeatTicketType> seatTicketTypes = new ArrayList<SeatTicketType>();
                SeatTicketType ticketType = new SeatTicketType();
                ticketType.setTicket_type_code(tickettypes.get(ticketcount));
                ticketType.setNum_seats(ticketQuantity.get(ticketcount));
                Logger.i(TAG,"the seat number are ");
                seatTicketTypes.add(ticketType);
                getTicketSeatHolds(eventnames.get(ticketcount), pricecodes.get(ticketcount),seatTicketTypes);
            }else {
                ticketcount = 0;
            }
        }
    }

    /**
     * Shows msg in an alert themed with the emkit AboutDialog style, with an empty title and an OK
     * button that only dismisses it.
     */
    private void errorDialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(),
                        com.galdador.emkit.main.R.style.AboutDialog));
        String title = "";
        alertDialog.setTitle(title);
        String positiveText = getActivity().getResources().getString(
                R.string.emvenue_ok_text);
        alertDialog.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Setting Dialog Message
        alertDialog.setMessage(msg);

        // Showing Alert Message
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * Skips the failed entry and sends the next one; if it was the last, only the cursor is reset,
     * so nothing is refreshed or opened.
     */
    @Override
    public void ticketSeatHoldFailure() {
        ticketcount = ticketcount+1;
        if(ticketcount != pricecodes.size()){
            ArrayList<SeatTicketType> seatTicketTypes = new ArrayList<SeatTicketType>();
            SeatTicketType ticketType = new SeatTicketType();
            ticketType.setTicket_type_code(tickettypes.get(ticketcount));
            ticketType.setNum_seats(ticketQuantity.get(ticketcount));
            Logger.i(TAG,"the seat number are ");
            seatTicketTypes.add(ticketType);
            getTicketSeatHolds(eventnames.get(ticketcount), pricecodes.get(ticketcount),seatTicketTypes);
        }else {
            ticketcount = 0;
        }
    }
    /**
     * Shows a full-screen info dialog for a price group, filled from the global event list's price
     * code assets.
     */
    public void displayInfoDialogForPackage(String pricecode){
        final Dialog dialogView = new Dialog(getActivity());
        dialogView.getWindow().setBackgroundDrawableResource(R.color.emvenue_transparent);
        dialogView.setContentView(R.layout.emvenue_clubhousepass_dialog);
        TextView emvenue_clubhousepass_text = (TextView) dialogView.findViewById(R.id.emvenue_clubhousepass_text);
        emvenue_clubhousepass_text.setTypeface(EmVenueUtility.UniversLTStdCn);
        ImageView clubhouse_image = (ImageView) dialogView.findViewById(R.id.clubhouse_image);
        RelativeLayout mainlayout = (RelativeLayout) dialogView.findViewById(R.id.mainlayout);
        RelativeLayout clubhouse_image_layout = (RelativeLayout) dialogView.findViewById(R.id.clubhouse_image_layout);
        // Tapping the outer layout dismisses the dialog.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        // This empty listener makes the inner layout consume taps, so touches on the content do
        // not reach the outer layout and do not dismiss it.
        clubhouse_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Looks for the global event whose first external id equals this screen's
        // emExternalEventID, then for assets whose parent price code equals the tapped code. Each
        // match shows the dialog and fills it, so with several matches the last one's text stays;
        // with no match the dialog is never shown.
        if(EmVenue.emvenueEventList != null && EmVenue.emvenueEventList.getEventList() != null && EmVenue.emvenueEventList.getEventList().size()>0) {
            for(int i=0;i<EmVenue.emvenueEventList.getEventList().size();i++){
                if(emExternalEventID.equals(EmVenue.emvenueEventList.getEventList().get(i).getExternalEventId1())){
                    if(EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig() != null) {
                        if (EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets() != null && EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().size() > 0) {
                            for (int k = 0; k < EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().size(); k++) {
                                if (pricecode.equals(EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().get(k).getParent_price_code())) {
                                    dialogView.show();
                                    emvenue_clubhousepass_text.setText(EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().get(k).getPrice_code_verbose_description());
                                    // Uses the asset's image URL when one is given, otherwise the
                                    // bundled clubhouse pass image.
                                    if (EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().get(k).getPrice_code_image_url() != null && !EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().get(k).getPrice_code_image_url().equals("")) {
                                        Picasso.with(getActivity()).load(EmVenue.emvenueEventList.getEventList().get(i).getTicketMasterConfig().getPrice_code_assets().get(k).getPrice_code_image_url()).into(clubhouse_image);
                                    } else {
                                        Picasso.with(getActivity()).load(R.drawable.clubhouse_pass).into(clubhouse_image);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sizes the window to 95% of the screen width and 96% of its height; for example, a 1080
        // by 1920 pixel screen gives 1026 by 1843.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.95);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.96);
        dialogView.getWindow().setLayout(width, height);
    }
    /**
     * Shows a long Snackbar with no text whose content is the custom snackbar layout, inserted at
     * index 0 ahead of the Snackbar's own views; zero padding lets that view reach the edges.
     */
    private void showingSnakbar(){
        Snackbar snackbar = Snackbar.make(v, "", Snackbar.LENGTH_LONG);

        // Get the Snackbar's layout view
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Inflate our custom view
        View snackView = inflater.inflate(R.layout.emvenue_snakbar_layout, null);
        // Add the view to the Snackbar's layout
        layout.addView(snackView, 0);
        layout.setPadding(0, 0, 0, 0);
        // Show the Snackbar
        snackbar.show();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onLogInAppSuccess(String res) {

    }

    @Override
    public void onLogInAppError() {

    }

    @Override
    public void emvenueLogEventSuccess(String res) {

    }

    @Override
    public void emvenueLogEventFailure() {

    }

    /**
     * Looks for the profile property whose name matches the account id resource; its value goes to
     * EmVenue.bnAccountId and is saved as current_bn_account_id. If several properties match, the
     * last one wins; with none, both keep their old values.
     */
    @Override
    public void editProfileSuccess(ProfileList res) {
            if(getActivity() != null && res != null && res.getProfileProperties() != null){
            Logger.i("editProfile post Success","userporfile "+res.getProfileProperties().size());
            for(int i=0;i<res.getProfileProperties().size();i++){
                if(res.getProfileProperties().get(i).getPropertyName().equals(getResources().getString(R.string.emvenue_bn_accountid_skidata_prop))) {
                    EmVenue.bnAccountId = res.getProfileProperties().get(i).getPropertyValue();
                    SharedPreferences ticketpref = getActivity().getSharedPreferences("emkit_info",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor ticketEditor = ticketpref.edit();
                    ticketEditor.putString("current_bn_account_id", EmVenue.bnAccountId);
                    ticketEditor.commit();
                }
            }
        }
    }

    @Override
    public void EditProfileError() {

    }

    /**
     * Binds one card per event from the details reply. It reads the fragment's cartValues,
     * eventpriceinfoValues, flag, finalpos and errorlineflag, so a notifyDataSetChanged is how
     * changes to those fields reach the screen.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        private Activity activity;

        /**
         * Provide a suitable constructor (depends on the kind of dataset)
         */

        ArrayList<Ticketevents> event;
        public RecyclerAdapter(Activity context, ArrayList<Ticketevents> events) {
            event = events;
            activity = context;
        }


        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        protected class ViewHolder extends RecyclerView.ViewHolder {
            private TextView ticketName;
            private RelativeLayout expandlayout;
            private LinearLayout bottom_tiketlist;
            private RelativeLayout card_view_ticket_layout;
            private TextView ticketName_sub;
            private TextView ticketCost;
            private TextView ticketcost_Text;
            private TextView ticketcost_symbol;
            private ImageView ticketsImage;
            private RelativeLayout errorline_layout;
            private RelativeLayout bottomtext_addcart_layout;
            private TextView buynow_text;
            private TextView addtocart_text;
            private TextView ticketcount_number;
            TextView errorline_text;
            RecyclerView price_recycler;
            private RelativeLayout ticket_count_layout;
            private TextView ticketcount_number_textView;
            public ViewHolder(View v) {
                super(v);
                ticketName = (TextView) v.findViewById(R.id.ticketName);
                expandlayout = (RelativeLayout) v.findViewById(R.id.layout);
                bottom_tiketlist = (LinearLayout) v.findViewById(R.id.bottom_tiketlist);
                card_view_ticket_layout = (RelativeLayout) v.findViewById(R.id.card_view_ticket_layout);
                ticketName_sub = (TextView) v.findViewById(R.id.ticketName_sub);
                ticketCost = (TextView) v.findViewById(R.id.ticketCost);
                ticketcost_Text = (TextView) v.findViewById(R.id.ticketcost_Text);
                ticketcost_symbol = (TextView) v.findViewById(R.id.ticketcost_symbol);
                ticketsImage = (ImageView) v.findViewById(R.id.ticketsImage);
                errorline_layout = (RelativeLayout) v.findViewById(R.id.errorline_layout);
                bottomtext_addcart_layout = (RelativeLayout) v.findViewById(R.id.bottomtext_addcart_layout);
                buynow_text = (TextView) v.findViewById(R.id.emvenue_buy_ticket_textview);
                addtocart_text = (TextView) v.findViewById(R.id.ticketlist_addtocart_text);
                // ticketcount_number and ticketcount_number_textView look up the same id and so
                // refer to one view.
                ticketcount_number = (TextView) v.findViewById(R.id.ticketcount_number_textView);
                errorline_text = (TextView) v.findViewById(R.id.errorline_text);//errorline_text
                // Each card owns a nested vertical list for its price groups.
                price_recycler = (RecyclerView) v.findViewById(R.id.price_recycler);
                price_recycler.setHasFixedSize(true);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(getActivity());
                price_recycler.setLayoutManager(layoutManager);
                ticket_count_layout = (RelativeLayout) v.findViewById(R.id.ticket_count_layout);
                ticketcount_number_textView = (TextView) v.findViewById(R.id.ticketcount_number_textView);
                ticketName.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
                ticketName_sub.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketCost.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
                ticketcost_Text.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketcost_symbol.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketcount_number.setTypeface(EmVenueUtility.UniversLTStdCn);
                buynow_text.setTypeface(EmVenueUtility.UniversLTStdCn);
                addtocart_text.setTypeface(EmVenueUtility.UniversLTStdCn);
                errorline_text.setTypeface(EmVenueUtility.UniversLTStdCn);
                buynow_text.setTypeface(EmVenueUtility.UniversLTStdCn);
                addtocart_text.setTypeface(EmVenueUtility.UniversLTStdCn);
            }
        }


        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // create a new view
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflates with the adapter's stored activity rather than the parent's context.
            View v = inflater.inflate(R.layout.emvenue_ticket_details_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;

        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // An event with more than one event inside it is shown as a multi-day pass with a
            // fixed title and no subtitle; otherwise the card shows the formatted event date and
            // the event description.
            if(event.get(position).getTotal_events() > 1){
                Picasso.with(getActivity()).load(R.drawable.emvenue_multiday_pass).into(holder.ticketsImage);
                holder.ticketName.setText(getResources().getString(R.string.ticket_multidaypass));
                holder.ticketName_sub.setText("");
            }else {
                Picasso.with(getActivity()).load(R.drawable.emvenue_singleday_pass).into(holder.ticketsImage);
                holder.ticketName.setText(getTheTimeFormate(event.get(position).getEvent_date()));//it is for event date
                holder.ticketName_sub.setText(event.get(position).getEvent_description());//it is for event description
            }

            // Hidden first because holders are reused; shown only when cartValues holds this
            // event's name, with its seat total.
            holder.ticket_count_layout.setVisibility(View.GONE);
            if(cartValues != null && cartValues.size() > 0){
                Set set1 = cartValues.entrySet();
                Iterator iterator = set1.iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String,Integer> entry = ( Map.Entry)iterator.next();
                    if(entry.getKey().equals(event.get(position).getEvent_name())){
                        Logger.i(TAG,"robin is checking cartvalues3"+event.get(position).getEvent_name());
                        holder.ticket_count_layout.setVisibility(View.VISIBLE);
                        holder.ticketcount_number_textView.setText(""+String.valueOf(entry.getValue()));
                        break;
                    }
                }
            }
            // Finds this event's stored price reply; only a non-empty reply changes the price
            // views below.
            if(eventpriceinfoValues != null && eventpriceinfoValues.size() > 0){
                String priceinfoValue = "";
                Set set1 = eventpriceinfoValues.entrySet();
                Iterator iterator = set1.iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String,String> entry = ( Map.Entry)iterator.next();
                    if(event.get(position).getEvent_name().equals(entry.getKey()))
                    {
                        Logger.i(TAG,"the price Info values is::"+entry.getKey());
                        priceinfoValue = entry.getValue();
                    }
                }
                Logger.i(TAG,"the price Info values is111::"+priceinfoValue);
                if(priceinfoValue != null && !priceinfoValue.equals("")) {
                    Gson gson = new Gson();
                    // The stored JSON is parsed again on every bind.
                    TicketBody ticketBody = gson.fromJson(priceinfoValue, TicketBody.class);
                    if (ticketBody.getCommand1() != null) {
                        if(ticketBody.getCommand1().getPricing() != null && ticketBody.getCommand1().getPricing().size() > 0){
                            // The fragment's ticketPrices field is replaced by this card's groups,
                            // and the nested adapter below keeps that list reference.
                            ticketPrices = ticketBody.getCommand1().getPricing();
                            if(ticketPrices != null && ticketPrices.size()>0){
                               // Takes the cheapest eligible price in each group, then the
                               // cheapest of those; ticket types with either excluded price code,
                               // or with a null or empty price, are skipped. Example: groups
                               // priced 45 and 30, and 60, give group minimums 30 and 60, shown as
                               // "$30.00" with the from and per-each labels.
                               ArrayList<Double> minPricelist = new ArrayList<Double>();
                                for(int k = 0; k<ticketPrices.size();k++){
                                    ArrayList<Double> minticketPricelist = new ArrayList<Double>();
                                    for (int i = 0; i < ticketPrices.get(k).getTicket_type().size(); i++) {
                                        if (!ticketPrices.get(k).getTicket_type().get(i).getPrice_code().equals(getString(R.string.emvenue_ticket_pticedoe_a))
                                                && !ticketPrices.get(k).getTicket_type().get(i).getPrice_code().equals(getString(R.string.emvenue_ticket_pticedoe_aimc))
                                                && ticketPrices.get(k).getTicket_type().get(i).getPrice() != null
                                                && !ticketPrices.get(k).getTicket_type().get(i).getPrice().equals("")) {
                                            minticketPricelist.add(Double.parseDouble(ticketPrices.get(k).getTicket_type().get(i).getPrice()));
                                            Logger.i(TAG,"the values are before::"+ticketPrices.get(k).getTicket_type().get(i).getPrice());
                                        }
                                    }
                                    if(minticketPricelist !=null && minticketPricelist.size() > 0) {
                                        int minIndex = minticketPricelist.indexOf(Collections.min(minticketPricelist));//for getting min value
                                        minPricelist.add(minticketPricelist.get(minIndex));
                                        Logger.i(TAG,"the values are before min::"+String.valueOf(minticketPricelist.get(minIndex)));
                                    }
                                }
                                if(minPricelist != null && minPricelist.size() > 0){
                                    int minIndex = minPricelist.indexOf(Collections.min(minPricelist));//for getting min value
                                    if(minPricelist.get(minIndex) != null && !minPricelist.get(minIndex).equals("")) {
                                        holder.ticketCost.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble("" + String.valueOf(minPricelist.get(minIndex)))));
                                    }else{
                                        holder.ticketCost.setText("$" + String.valueOf(minPricelist.get(minIndex)));
                                    }
                                    Logger.i(TAG,"the values are after min::"+String.valueOf(minPricelist.get(minIndex)));//it is for price values
                                    holder.ticketcost_Text.setText(getResources().getString(R.string.ticket_from));//it is for from
                                    holder.ticketcost_symbol.setText(" "+getResources().getString(R.string.ticket_cost_ea));//it is for price/ea
                                }
                                // The nested list shows the groups plus a footer row; its
                                // visibility is what a card tap checks before the card may open.
                                holder.price_recycler.setVisibility(View.VISIBLE);
                                PriceRecycleradapter adapter = new PriceRecycleradapter(getActivity(),ticketPrices,event.get(position).getEvent_name());
                                holder.price_recycler.setAdapter(adapter);
                            }
                        }else{
                            // With no pricing the nested list is hidden and the price texts
                            // cleared, so tapping this card never opens it.
                            holder.price_recycler.setVisibility(View.GONE);
                            holder.ticketCost.setText("");//it is for price values
                            holder.ticketcost_Text.setText("");//it is for from
                            holder.ticketcost_symbol.setText("");//it is for price/ea
                        }
                    }
                }
            }
            // Adds the upgrade screen on top of this one instead of replacing it, so this view
            // stays alive underneath.
            holder.buynow_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmvenueTicketsUpgradeFragment fr = new EmvenueTicketsUpgradeFragment();
                    fragmentTransaction.add(R.id.frame_container, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                }
            });
            // Hides the expand area in this holder only; finalpos is untouched, so the next full
            // rebind shows it again.
            holder.bottom_tiketlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.expandlayout.setVisibility(View.GONE);
                }
            });
            // The error line is hidden by default. Once flag is set, only the card at finalpos is
            // expanded, and it shows the error line while errorlineflag is true; every other card
            // is collapsed.
            holder.errorline_layout.setVisibility(View.GONE);
            if(flag){
                Logger.i("","going to inside1");
                if(finalpos == position){
                    Logger.i("","going to inside2");
                    holder.expandlayout.setVisibility(View.VISIBLE);
                    if(errorlineflag){
                        holder.errorline_layout.setVisibility(View.VISIBLE);
                    }else {
                        holder.errorline_layout.setVisibility(View.GONE);
                    }
                }else {
                    holder.expandlayout.setVisibility(View.GONE);
                    holder.errorline_layout.setVisibility(View.GONE);
                }
            }
            // An open card collapses and clears finalpos and the error. A closed card clears the
            // pending hold lists and opens only if its price list is visible; the full rebind then
            // collapses whichever card was open before.
            holder.card_view_ticket_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(holder.expandlayout.getVisibility() == View.VISIBLE){
                        holder.expandlayout.setVisibility(View.GONE);
                        finalpos = -1;
                        errorlineflag = false;
                    }else {
                        pricecodes.clear();
                        eventnames.clear();
                        tickettypes.clear();
                        ticketQuantity.clear();
                        if(holder.price_recycler.getVisibility() == View.VISIBLE){
                            flag = true;
                            finalpos = position;
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            });

        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // An empty list is shown until the details reply sets the events.
            return event != null ? event.size() : 0;
        }
    }


    /**
     * Lists one row per price group of a single event, plus a footer row with add to cart and buy
     * now. The footer buttons turn this adapter's selections into the fragment's parallel lists
     * and start the seats hold chain.
     */
    public class PriceRecycleradapter extends RecyclerView.Adapter<PriceRecycleradapter.ViewHolder> {
        Activity context;
        ArrayList<TicketPrice> ticketPrices;
        /**
         * Ticket type code to "pricecode/count", or null when the count is zero. It belongs to
         * this adapter, so each event card keeps its own picks and tags them with eventname.
         */
        HashMap<String,String> priceValues = new HashMap<String,String>();
        String eventname;
        public PriceRecycleradapter(Activity context, ArrayList<TicketPrice> ticketTypes,String eventname) {
            this.context = context;
            ticketPrices = ticketTypes;
            this.eventname = eventname;
        }

        @Override
        public PriceRecycleradapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = context.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvenue_priceinfo_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        /**
         * Wires the plus, minus, info and footer buttons for each position, then fills either a
         * price group row or the footer.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.minus_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read back from the text, so the shown number is the state; at 0
                    // a minus tap does nothing.
                    int i = Integer.parseInt(viewHolder.number_textView.getText().toString());
                    if (i != 0) {
                        if (i > 0) {
                            i = i - 1;

                            int j = i;
                            Logger.i(TAG,"the parent tag is::"+v.getRootView());
                            viewHolder.number_textView.setText("" + j);
                            // Reaching 0 stores null so the type is left out when holds are built.
                            // Example: 2 becomes 1 and stores "P/1" for price code P.
                            if(j == 0){
                                priceValues.put(viewHolder.ticketType_textView.getText().toString(),null);
                            }else {
                                priceValues.put(viewHolder.ticketType_textView.getText().toString(),viewHolder.pricecode_textView.getText().toString()+"/"+j);
                            }
                        }
                    }
                }
            });

            // Increments the shown count and stores "pricecode/count" under this row's ticket type
            // code. Example: a row with price code P at count 0 stores "P/1" after one tap.
            viewHolder.add_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Logger.i(TAG,"the textvalue is"+viewHolder.ticketType_textView.getText().toString());
                    if (ticketPrices.get(position).getMax_tickets_per_tran() != null && !ticketPrices.get(position).getMax_tickets_per_tran().equals("")) {
                        Logger.i(TAG,"it is going to if");
                        int i = Integer.parseInt(viewHolder.number_textView.getText().toString());
                        if (i >= 0) {
                            i = i + 1;
                            int j = i;
                            viewHolder.number_textView.setText("" + j);
                            priceValues.put(viewHolder.ticketType_textView.getText().toString(),viewHolder.pricecode_textView.getText().toString()+"/"+j);
                            // Picking a count hides the "nothing selected" error line of the open
                            // row at once. A rebind would build a new price list and drop the pick.
                            if(errorlineflag){
                                errorlineflag = false;
                                ((RecyclerAdapter.ViewHolder) recyclerView.findContainingViewHolder(v)).errorline_layout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Logger.i(TAG,"it is going to else");
                        int i = Integer.parseInt(viewHolder.number_textView.getText().toString());
                        if (i >= 0) {
                            i = i + 1;
                            int j = i;
                            viewHolder.number_textView.setText("" + j);
                            priceValues.put(viewHolder.ticketType_textView.getText().toString(),viewHolder.pricecode_textView.getText().toString()+"/"+j);
                            if(errorlineflag){
                                errorlineflag = false;
                                ((RecyclerAdapter.ViewHolder) recyclerView.findContainingViewHolder(v)).errorline_layout.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            });
            // Opens the info dialog for this group's parent price code.
            viewHolder.info_icon .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayInfoDialogForPackage(viewHolder.pricecode_textView.getText().toString());
                }
            });
            // The extra last position is the footer: the price row is hidden and the buttons
            // shown.
            if(position == ticketPrices.size()){
                Logger.i(TAG,"going to inside if");
                viewHolder.ticket_list.setVisibility(View.GONE);
                viewHolder.bottom_tiketlist.setVisibility(View.VISIBLE);
            }else {
                // The pricecode and ticket type texts carry the values that the plus and minus
                // handlers copy into priceValues.
                viewHolder.pricecode_textView.setText(ticketPrices.get(position).getParent_price_code());
                viewHolder.number_textView.setText("0");
                ArrayList<Double> minprice = new ArrayList<Double>();
                ArrayList<String> mintypecode = new ArrayList<String>();
                ArrayList<String> pricecode = new ArrayList<String>();
                if(ticketPrices.get(position).getTicket_type() != null && ticketPrices.get(position).getTicket_type().size() > 0){
                    // Keeps only ticket types with neither excluded price code and a non-empty
                    // price, in three aligned lists; the cheapest one becomes this row's ticket
                    // type.
                    for (int i = 0; i < ticketPrices.get(position).getTicket_type().size(); i++) {
                        if (!ticketPrices.get(position).getTicket_type().get(i).getPrice_code().equals(getString(R.string.emvenue_ticket_pticedoe_a))
                                && !ticketPrices.get(position).getTicket_type().get(i).getPrice_code().equals(getString(R.string.emvenue_ticket_pticedoe_aimc))
                                && ticketPrices.get(position).getTicket_type().get(i).getPrice() != null
                                && !ticketPrices.get(position).getTicket_type().get(i).getPrice().equals("")) {
                            minprice.add(Double.parseDouble(ticketPrices.get(position).getTicket_type().get(i).getPrice()));
                            mintypecode.add(ticketPrices.get(position).getTicket_type().get(i).getTicket_type_code());
                            pricecode.add(ticketPrices.get(position).getTicket_type().get(i).getPrice_code());//price code added to the array list
                            Logger.i(TAG,"robin is checking::"+ticketPrices.get(position).getTicket_type().get(i).getPrice());
                        }
                    }
                }
                if(minprice != null && minprice.size()>0){
                    int minIndex = minprice.indexOf(Collections.min(minprice));//for getting min value
                    // Seeds the cheapest type with null, so the map holds it without a count until
                    // plus is tapped; groups sharing a type code share one entry.
                    priceValues.put(mintypecode.get(minIndex),null);
                    Logger.i(TAG,"robin is checking1::"+String.valueOf(minprice.get(minIndex)));
                    if(minprice.get(minIndex) != null && !minprice.get(minIndex).equals("")){
                        // Example: description "Reserved" with minimum 30 gives "Reserved
                        // ($30.00)".
                        viewHolder.ticket_title_textview.setText(ticketPrices.get(position).getPrice_code_description() +" ($"+ String.format(Locale.US, "%.2f", Double.parseDouble("" + String.valueOf(minprice.get(minIndex))))+")");
                    }else {
                        viewHolder.ticket_title_textview.setText(ticketPrices.get(position).getPrice_code_description() +" ($"+ String.valueOf(minprice.get(minIndex))+")");
                    }

                    viewHolder.ticketType_textView.setText(mintypecode.get(minIndex));

                }else {
                    // With no eligible type the title has no price and the type text is empty, so
                    // a plus tap stores its count under "".
                    viewHolder.ticket_title_textview.setText(ticketPrices.get(position).getPrice_code_description() );
                    viewHolder.ticketType_textView.setText("");
                }

                viewHolder.ticket_list.setVisibility(View.VISIBLE);
                viewHolder.bottom_tiketlist.setVisibility(View.GONE);
            }
            // Marks add mode; when priceValues has any entry, logs the tap and rebuilds the four
            // parallel lists from entries that have a count. Their order follows HashMap
            // iteration, not the on-screen order.
            viewHolder.ticketlist_addtocart_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addLogicFlag = "true";
                    if(priceValues != null && priceValues.size() > 0){
                        emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket),viewHolder.ticketlist_addtocart_text.getText().toString());
                        Logger.i(TAG,"the priceValues total is::"+priceValues.size());
                        Set set1 = priceValues.entrySet();
                        Iterator iterator = set1.iterator();
                        pricecodes.clear();
                        eventnames.clear();
                        tickettypes.clear();
                        ticketQuantity.clear();
                        while(iterator.hasNext()) {
                            Map.Entry<String,String> entry = ( Map.Entry)iterator.next();
                            // Null entries are zero counts and the seeded cheapest types; they
                            // produce no hold.
                            if(entry.getValue() == null){
                                Logger.i(TAG,"the entry value is"+entry.getValue());
                            } else {
                                Logger.i(TAG,"the entry value is"+entry.getValue());
                                eventnames.add(eventname);
                                // Example: "P/2" splits into price code "P" and quantity "2".
                                String value[] = entry.getValue().split("\\/");
                                tickettypes.add(entry.getKey());
                                pricecodes.add(value[0]);
                                ticketQuantity.add(value[1]);
                            }
                        }
                        boolean nonNullElemExist=false;
                        if(pricecodes != null && pricecodes.size() > 0){
                            nonNullElemExist= true;
                        }
                        // With at least one count the hold chain starts at index 0; with none,
                        // errorlineflag is set so the opened card shows its error line.
                        if(nonNullElemExist){
                            ArrayList<SeatTicketType> seatTicketTypes = new ArrayList<SeatTicketType>();
                            SeatTicketType ticketType = new SeatTicketType();
                            ticketType.setTicket_type_code(tickettypes.get(0));
                            ticketType.setNum_seats(ticketQuantity.get(0));
                            Logger.i(TAG,"the seat number are ");
                            seatTicketTypes.add(ticketType);
                            ticketcount = 0;
                            getTicketSeatHolds(eventnames.get(0), pricecodes.get(0),seatTicketTypes);
                        }else {
                            errorlineflag = true;
                            // adapter here is the fragment's outer RecyclerAdapter, so the whole
                            // event list rebinds.
                            adapter.notifyDataSetChanged();
                        }

                    }

                }
            });
            // Same steps as add to cart, but marks buy mode, so after the last hold the cart
            // screen opens instead of this list refreshing.
            viewHolder.emvenue_buy_ticket_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addLogicFlag = "false";
                    if(priceValues != null && priceValues.size() > 0){
                        emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket),viewHolder.ticketlist_addtocart_text.getText().toString());
                        Logger.i(TAG,"the priceValues total is::"+priceValues.size());
                        Set set1 = priceValues.entrySet();
                        Iterator iterator = set1.iterator();
                        pricecodes.clear();
                        eventnames.clear();
                        tickettypes.clear();
                        ticketQuantity.clear();
                        while(iterator.hasNext()) {
                            Map.Entry<String,String> entry = ( Map.Entry)iterator.next();
                            if(entry.getValue() == null){
                                Logger.i(TAG,"the entry value is"+entry.getValue());
                            } else {
                                Logger.i(TAG,"the entry value is"+entry.getValue());
                                eventnames.add(eventname);
                                String value[] = entry.getValue().split("\\/");
                                tickettypes.add(entry.getKey());
                                pricecodes.add(value[0]);
                                ticketQuantity.add(value[1]);
                            }
                        }
                        boolean nonNullElemExist=false;
                        if(pricecodes != null && pricecodes.size() > 0){
                            nonNullElemExist= true;
                        }
                        if(nonNullElemExist){
                            ArrayList<SeatTicketType> seatTicketTypes = new ArrayList<SeatTicketType>();
                            SeatTicketType ticketType = new SeatTicketType();
                            ticketType.setTicket_type_code(tickettypes.get(0));
                            ticketType.setNum_seats(ticketQuantity.get(0));
                            Logger.i(TAG,"the seat number are ");
                            seatTicketTypes.add(ticketType);
                            ticketcount = 0;
                            getTicketSeatHolds(eventnames.get(0), pricecodes.get(0),seatTicketTypes);
                        }else {
                            errorlineflag = true;
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // One more than the group count, for the footer row.
            return ticketPrices.size()+1;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView ticket_title_textview;
            TextView number_textView;
            TextView ticketType_textView;
            TextView pricecode_textView;
            TextView minus_textview;
            TextView add_textview;
            ImageView info_icon;
            private LinearLayout bottom_tiketlist;
            RelativeLayout ticket_list;
            TextView ticketlist_addtocart_text;
            TextView emvenue_buy_ticket_textview;
            public ViewHolder(View view) {
                super(view);
                ticket_title_textview =  (TextView)view.findViewById(R.id.ticket_title_textview);
                number_textView =  (TextView)view.findViewById(R.id.number_textView);
                add_textview =  (TextView)view.findViewById(R.id.add_textview);
                minus_textview =  (TextView)view.findViewById(R.id.minus_textview);
                info_icon = (ImageView)view.findViewById(R.id.info_icon);
                bottom_tiketlist = (LinearLayout)view.findViewById(R.id.bottom_tiketlist);
                ticket_list = (RelativeLayout)view.findViewById(R.id.ticket_list);
                ticketlist_addtocart_text = (TextView)view.findViewById(R.id.ticketlist_addtocart_text);
                emvenue_buy_ticket_textview =(TextView)view.findViewById(R.id.emvenue_buy_ticket_textview);
                ticketType_textView =(TextView)view.findViewById(R.id.ticketType_textView);
                pricecode_textView =(TextView)view.findViewById(R.id.pricecode_textView);
                ticket_title_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                number_textView.setTypeface(EmVenueUtility.UniversLTStdCn);
                add_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                minus_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketlist_addtocart_text.setTypeface(EmVenueUtility.UniversLTStdCn);
                emvenue_buy_ticket_textview.setTypeface(EmVenueUtility.UniversLTStdCn);

            }
        }
    }
    /**
     * Parses "yyyy-MM-dd" into "Weekday, Month dd". The weekday and month names are always
     * English. Null, empty or unparsable input returns "".
     */
    private String getTheTimeFormate(String actualDate) {
        String res = "";

        if(actualDate != null && !actualDate.equals("")){
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat weekdate = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                // The input parser uses the default locale, while the output formatters use
                // English.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date= sdf.parse(actualDate);
                String month_name = month_date.format(date);
                res = weekdate.format(date) + ", " + month_name;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }else{
            res = "";
        }


        return res;
    }
    /**
     * Parses "yyyy-MM-dd hh:mm:ss" and returns "Month dd" in English; null, empty or unparsable
     * input returns "". Used for both ends of the header date range.
     */
    private String getTheTimeFormateData(String actualDate) {
        String res = "";

        if(actualDate != null && !actualDate.equals("")){
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date date= sdf.parse(actualDate);
                String month_name = month_date.format(date);
                res = ""+month_name;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }else{
            res = "";
        }


        return res;
    }
    /**
     * Parses the same "yyyy-MM-dd hh:mm:ss" form and returns only the four-digit year; null, empty
     * or unparsable input returns "".
     */
    private String getTheTimeFormateDataYear(String actualDate) {
        String res = "";

        if(actualDate != null && !actualDate.equals("")){
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("yyyy", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date date= sdf.parse(actualDate);
                String month_name = month_date.format(date);
                res = ""+month_name;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }else{
            res = "";
        }


        return res;
    }
    /**
     * Sends a button log event with the stored app user id, the given category and label, the
     * button event type from resources, and latitude and longitude fixed at "0.0"; the callbacks
     * for its reply do nothing.
     */
    public void emkitButtonLogEvent(String Category,String lable){
        EmvenueLogEvent logEvent = new EmvenueLogEvent();
        logEvent.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        logEvent.setEventCategory(Category);
        logEvent.setEventType(getResources().getString(R.string.emvenue_button_eventtype));
        logEvent.setEventValue(lable);
        logEvent.setLatitude("0.0");
        logEvent.setLongitude("0.0");


        Gson gson = new Gson();
        String LogeventData = gson.toJson(logEvent);
        Logger.i("","the LogeventData is:::"+LogeventData);
        EmvenueLogEventAsyncTask eventAsyncTask =new EmvenueLogEventAsyncTask(EmvenueTicketDetailsFragment.this,getActivity());
        // executeOnExecutor exists from API 11; the thread pool lets the log task run alongside
        // other tasks instead of queueing behind those started with execute().
        if (Build.VERSION.SDK_INT >= 11)
            eventAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LogeventData);
        else
            eventAsyncTask.execute(LogeventData);
    }
}
