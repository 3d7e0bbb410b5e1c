/*
 * Shows the order confirmation screen after a ticket purchase, built from the order number, the
 * cart response JSON and two maps keyed by event name, all read from the fragment arguments. The
 * cart JSON is parsed with Gson into a TicketBody, and its seats feed the inner adapter, one row
 * per seat. Each row finds its price by matching the seat's ticket type and price codes inside the
 * pricing JSON stored for its event, and its day from the date stored for the same event. The list
 * is then stretched to the full height of its rows. The buttons open the account manager view,
 * share a stored text, or close the activity.
 */
package com.galdador.emvenue.tickets.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.GalleryShareButton;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmVenueViewType;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.holder.TicketBody;
import com.galdador.emvenue.tickets.holder.TicketPrice;
import com.galdador.emvenue.tickets.holder.TicketShopSeats;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EmvenueTicketConformationFragment extends Fragment {
    TextView header_title_value, close, location_textview, quantity_textview, pickup_location_textview, order_number_textview, item_textview, qty,
            item, order_number, order_information_textview, thankyou_textview, thankyou_message;
    Button myorder_button;
    LinearLayout order_layout, orderconfirmation_list_layout;
    RelativeLayout share_layout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    ListView orderconfirmation_item_listview;
    /**
     * Keyed by event name; each value is a JSON string parsed into a TicketBody whose command1
     * carries the pricing list. It is replaced from the arguments, with null if that key is
     * missing, which the adapter checks before use.
     */
    private HashMap<String, String> eventpriceinfoValues = new HashMap<String, String>();
    /**
     * Shared by all rows: each row that finds pricing overwrites it, so it only holds the pricing
     * list of the row bound most recently.
     */
    ArrayList<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
    /**
     * Keyed by event name; each value is split on ';' and its second part is taken as a yyyy-MM-dd
     * date.
     */
    private HashMap<String, String> eventdateValues = new HashMap<String, String>();
    String ordernum, cartresponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.emvenue_ticket_conformation_fragment, container, false);

        header_title_value = (TextView) v.findViewById(R.id.header_title_value);
        close = (TextView) v.findViewById(R.id.header_closetext);
        orderconfirmation_list_layout = (LinearLayout) v.findViewById(R.id.orderconfirmation_list_layout);
        quantity_textview = (TextView) v.findViewById(R.id.quantity_textview);
        orderconfirmation_item_listview = (ListView) v.findViewById(R.id.orderconfirmation_item_listview);
        pickup_location_textview = (TextView) v.findViewById(R.id.pickup_location_textview);
        location_textview = (TextView) v.findViewById(R.id.location_textview);
        order_layout = (LinearLayout) v.findViewById(R.id.order_number_subtext_layout);

        order_number_textview = (TextView) v.findViewById(R.id.order_number_textview);
        order_number = (TextView) v.findViewById(R.id.order_number);
        myorder_button = (Button) v.findViewById(R.id.myorder_button);
        item_textview = (TextView) v.findViewById(R.id.item_textview);
        order_information_textview = (TextView) v.findViewById(R.id.order_information_textview);
        thankyou_textview = (TextView) v.findViewById(R.id.thankyou_textview);
        thankyou_message = (TextView) v.findViewById(R.id.thankyou_message);

        share_layout = (RelativeLayout) v.findViewById(R.id.share_layout);
        TextView share_textview = (TextView) v.findViewById(R.id.share_textview);
        orderconfirmation_item_listview.setDivider(null);
        close.setTypeface(EmVenueUtility.UniversLTStdCn);
        quantity_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        pickup_location_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        location_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        order_number_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        order_number.setTypeface(EmVenueUtility.UniversLTStdCn);
        item_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        order_information_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
        thankyou_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        thankyou_message.setTypeface(EmVenueUtility.UniversLTStdCn);
        header_title_value.setTypeface(EmVenueUtility.UniversLTStdCn);
        myorder_button.setTypeface(EmVenueUtility.UniversLTStdCn);
        share_textview.setTypeface(EmVenueUtility.UniversLTStdCn);

        // Both maps are assigned before showingCartDetails runs, because the adapter reads these
        // fields each time a row is bound, not when it is created.
        if (getArguments() != null) {

            ordernum = getArguments().getString("ordernum");
            eventpriceinfoValues = (HashMap<String, String>) getArguments().getSerializable("eventpriceinfoValues");
            eventdateValues = (HashMap<String, String>) getArguments().getSerializable("eventdateValues");
            cartresponse = getArguments().getString("cartresponse");
            showingCartDetails(cartresponse);

            order_number.setText(ordernum);

        }

        myorder_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hands control to the EmVenue singleton with the application context, asking for
                // the account manager view with no extra data.
                EmVenue.getInstance(getActivity().getApplicationContext()).displayeMVenueView(EmVenueViewType.EMVENUE_ACCOUNTMANAGER, null);

            }
        });
        share_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The same "emkit_info" file holds client_id and
                // dsn for the query screen. An absent or empty share text makes the click do
                // nothing.
                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                String sharetext = pref.getString("sharetext", null);
                if (sharetext != null && !sharetext.equals("")) {
                    // Only the message is filled; subject, file link and image link are passed as
                    // empty strings.
                    GalleryShareButton gsb = new GalleryShareButton(getActivity());
                    gsb.setMessage(sharetext);
                    gsb.setSubject("");
                    gsb.setFileLink("");
                    gsb.setImageLink("");
                    gsb.onShareClick();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Finishing the host activity closes this screen and anything else it hosts.
                getActivity().finish();
            }
        });

        return v;
    }

    /**
     * The list gets an adapter only when the parsed body has a command1 with at least one seat; in
     * every other case it stays empty. The height is fixed after the adapter is set, because the
     * measuring step reads the rows through that adapter.
     */
    public void showingCartDetails(String cartresponse) {
        Logger.i("", "showingCartDetails" + cartresponse);
        if (cartresponse != null) {
            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(cartresponse, TicketBody.class);
            if (ticketBody.getCommand1() != null) {
                if (ticketBody.getCommand1().getSeats() != null) {
                    if (ticketBody.getCommand1().getSeats().size() > 0) {


                        DetailsConfimationAdapter adapter = new DetailsConfimationAdapter(getActivity(), ticketBody.getCommand1().getSeats());
                        orderconfirmation_item_listview.setAdapter(adapter);
                        setListViewHeightBasedOnChildren(orderconfirmation_item_listview);
                    }
                }
            }
        }
    }

    /**
     * Turns a yyyy-MM-dd string into the full weekday name, a comma and space, then the full month
     * name and a two-digit day. The input is parsed with the default locale. Null or empty input,
     * or a parse failure (its stack trace is printed), returns an empty string.
     */
    private String getTheTimeFormate(String actualDate) {

        SimpleDateFormat month_date;
        String dateResult = "";
        if (actualDate != null && !actualDate.equals("")) {
            try {
                // The month and weekday names are always English.
                month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat weekdate = new SimpleDateFormat("EEEE", Locale.ENGLISH);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(actualDate);
                String month_name = month_date.format(date);
                dateResult = weekdate.format(date) + ", " + month_name;
                System.out.println("Month :" + month_name);
            }

            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dateResult = "";
        }
        return dateResult;

    }

    /**** Method for Setting the Height of the ListView dynamically
     * from the measured heights of all its items. ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // This width spec is passed to measure for every row, so rows wrap to the list's width
        // while their height is left unconstrained.
        int desiredWidth = EmVendorUtility.listRowWidthSpec(listView);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row's view is passed back as convertView, so an adapter that reuses it
            // inflates only one view for the whole loop. The layout params set on the first pass
            // are kept on that view.
            view = listAdapter.getView(i, view, listView);
            // A view inflated with a null parent has no layout params, and measuring it needs
            // some. They are set on the first pass only.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 100 px each with
        // a 2 px divider give 300 + 2 × 2 = 304 px. Here the divider was cleared in onCreateView.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Binds each TicketShopSeats entry to one confirmation row. It reads the fragment's two maps
     * and overwrites its ticketPrices field, so rows depend on state owned by the outer fragment.
     */
    public class DetailsConfimationAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater vi;
        ArrayList<TicketShopSeats> seats;

        public DetailsConfimationAdapter(Context context, ArrayList<TicketShopSeats> seats) {
            super();
            this.context = context;
            this.seats = seats;
        }

        @Override
        public int getCount() {
            return seats.size();
        }

        @Override
        public Object getItem(int i) {
            return seats.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is, so every text below is reset or rewritten for
            // this position.
            View vi = convertView;
            if (vi == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = mInflater.inflate(R.layout.emvenue_orderconfirmation_item, null);

            }

            TextView item = (TextView) vi.findViewById(R.id.item);
            TextView qty = (TextView) vi.findViewById(R.id.qty);
            TextView item_price = (TextView) vi.findViewById(R.id.item_price);
            TextView day = (TextView) vi.findViewById(R.id.day);
            item.setTypeface(EmVenueUtility.UniversLTStdCn);
            qty.setTypeface(EmVenueUtility.UniversLTStdCn);
            day.setTypeface(EmVenueUtility.UniversLTStdCn);
            item_price.setTypeface(EmVenueUtility.UniversLTStdCn);

            // Clears text a recycled row may still show from an earlier seat, since the price
            // lookup below can leave these fields unset.
            item.setText("");
            day.setText("");
            // Looks up pricing by the seat's event name. With no matching entry, or an empty
            // value, the item and day text stay empty for this row.
            if (eventpriceinfoValues != null && eventpriceinfoValues.size() > 0) {

                String priceinfoValue = "";

                // HashMap keys are unique, so at most one entry matches the event name.
                for (Map.Entry<String, String> entry : eventpriceinfoValues.entrySet()) {
                    if (seats.get(position).getEvent_name().equals(entry.getKey())) {
                        Logger.i("", "the price Info values is::" + entry.getKey());
                        priceinfoValue = entry.getValue();
                    }
                }
                Logger.i("", "the price Info values is111::" + priceinfoValue);
                if (priceinfoValue != null && !priceinfoValue.equals("")) {
                    Gson gson = new Gson();
                    TicketBody ticketBody = gson.fromJson(priceinfoValue, TicketBody.class);
                    if (ticketBody.getCommand1() != null) {
                        if (ticketBody.getCommand1().getPricing() != null) {
                            if (ticketBody.getCommand1().getPricing().size() > 0) {
                                ticketPrices = ticketBody.getCommand1().getPricing();
                                if (ticketPrices != null && ticketPrices.size() > 0) {

                                    for (int i = 0; i < ticketPrices.size(); i++) {
                                        if (ticketPrices.get(i).getTicket_type() != null) {
                                            if (ticketPrices.get(i).getTicket_type().size() > 0) {
                                                for (int k = 0; k < ticketPrices.get(i).getTicket_type().size(); k++) {
                                                    // A price matches when the ticket type code is equal
                                                    // exactly and the price code is equal ignoring case.
                                                    // Both codes are read from the seat at this
                                                    // position.
                                                    if (seats.get(position).getTicket_type_code().equals(ticketPrices.get(i).getTicket_type().get(k).getTicket_type_code())) {
                                                        if (seats.get(position).getPrice_code().equalsIgnoreCase(ticketPrices.get(i).getTicket_type().get(k).getPrice_code())) {
                                                            Logger.i("", "the price code of eventis" + ticketPrices.get(i).getTicket_type().get(k).getPrice_code());
                                                            Logger.i("", "the price code of shopis" + seats.get(position).getPrice_code());
                                                            // A non-empty price is parsed as a double and shown
                                                            // with two decimals in US format. For example, price
                                                            // 12.5 and description "Adult" give "Adult
                                                            // ($12.50)".
                                                            if (ticketPrices.get(i).getTicket_type().get(k).getPrice() != null && !ticketPrices.get(i).getTicket_type().get(k).getPrice().equals("")) {
                                                                item.setText(ticketPrices.get(i).getPrice_code_description() + " "
                                                                        + "($" + (String.format(Locale.US, "%.2f", Double.parseDouble(ticketPrices.get(i).getTicket_type().get(k).getPrice() + ""))) + ")");

                                                            }else{
                                                                // A null or empty price is concatenated as it is,
                                                                // without number formatting.
                                                                item.setText(ticketPrices.get(i).getPrice_code_description() + " "
                                                                        + "($" + (ticketPrices.get(i).getTicket_type().get(k).getPrice()) + ")");
                                                            }

                                                            // The day is looked up only after a price match, so
                                                            // a row with no matching price shows no day either.
                                                            if (eventdateValues != null && eventdateValues.size() > 0) {
                                                                Logger.i("", "the price Info values size is::" + eventpriceinfoValues.size());

                                                                String eventdate = "";

                                                                for (Map.Entry<String, String> entry : eventdateValues.entrySet()) {
                                                                    if (seats.get(position).getEvent_name().equals(entry.getKey())) {
                                                                        Logger.i("", "the price Info values is::" + entry.getKey());
                                                                        // value is "time;date"
                                                                        String[] parts = entry.getValue().split(";");
                                                                        // With fewer than two parts, eventdate stays empty
                                                                        // and the day text is set to an empty string.
                                                                        if (parts != null && parts.length > 1) {
                                                                            String eventtime = parts[0];
                                                                            eventdate = parts[1];

                                                                        }
                                                                    }
                                                                }
                                                                day.setText(getTheTimeFormate(eventdate));

                                                            }
                                                            // This break leaves only the loop over ticket types.
                                                            // The outer loop over pricing entries goes on, so a
                                                            // later entry with matching codes overwrites the
                                                            // item and day text.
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
                }

            }

            // The seat count is shown whether or not any pricing matched.
            qty.setText(seats.get(position).getNum_seats() + "");
            return vi;
        }
    }



}
