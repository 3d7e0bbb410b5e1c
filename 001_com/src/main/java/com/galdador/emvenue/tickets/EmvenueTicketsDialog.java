/*
 * Shows a three-page cart popover in a separate AlertDialog built from an inflated layout. The
 * first page is the cart list with quantity spinners, the second is a delivery page with a payment
 * button, and the third is an order summary with quantities shown as text. Each of the three page
 * methods switches the same set of views between visible and gone and sets the next button's
 * label. The previous and next handlers read that label to tell the summary page from the others.
 * Nested AsyncTasks register this dialog as the notifier, set a callback name on
 * ApplicationContext, and then call a SignalR endpoint through MiscTests.
 */
package com.galdador.emvenue.tickets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.holder.EmVendorCartItem;
import com.galdador.emvenue.utils.Logger;

import java.util.ArrayList;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

import org.json.JSONObject;

/**
 * @Desc
 *   this class is used to handle the view of popover CartDialog.
 */
public class EmvenueTicketsDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, SignalrExternalNotifier {
    /**
     * This is the dialog that showDialog actually displays, and it is the one the close and next
     * handlers dismiss.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder dialogBuilder;
    private LayoutInflater inflater;
    private View dialogView;
    ImageView closeImage;
    private Context mContext;
    /**
     * setDataValuesAndShow reads this once, when the view is built, so a new value only matters
     * for a later showDialog call.
     */
    private int pageIndex = 0;
    TextView header_title_value;
    TextView cart_time_textview;
    TextView offer_msg_textview;
    TextView gmail_msg_textview;
    Button previous_button, next_button, select_payment_button;
    ListView cartListView;
    Button cartlist_nextbutton;

    LinearLayout total_amount_layout;
    LinearLayout cartlist_bottomlayout;
    RelativeLayout cartlist_layout;
    LinearLayout info_layout, previous_layout;


    int spinnerId = -1;

    /**
     * Holds the callback name of the most recent shipping-update or shipping-complete task. It is
     * assigned on that task's background thread.
     */
    String callBack = "";

    /**
     * Payload for CartShippingUpdateAsyncTask. That task logs its toString before sending, so it
     * must be assigned before the task runs.
     */
    JSONObject jObject;


    public EmvenueTicketsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Each call inflates a fresh layout and builds a new AlertDialog, so every view field is
     * rebound to the new views.
     */
    public void showDialog() {
        setDataValuesAndShow(mContext);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void setDataValuesAndShow(Context context) {
        dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        inflater = LayoutInflater.from(context);
        dialogView = prepareLayout(context, inflater, pageIndex);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        // Makes the window background transparent so that only the inflated layout's own drawing
        // shows around its content.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.emvenue_transparent);
        alertDialog.show();
    }

    /**
     * @Desc
     * this method is used to get the UI views from cart dialog xml ids.
     */
    private View prepareLayout(Context context, LayoutInflater inflater, int pageIndex) {
        // Inflated without a parent because the AlertDialog builder attaches it through setView.
        final View dialogView = inflater.inflate(R.layout.emvenue_buyticket_dialog, null);

        header_title_value = (TextView) dialogView.findViewById(R.id.header_title_value);
        cart_time_textview = (TextView) dialogView.findViewById(R.id.cart_time_textview);
        gmail_msg_textview = (TextView) dialogView.findViewById(R.id.gmail_msg_textview);
        offer_msg_textview = (TextView) dialogView.findViewById(R.id.offer_msg_textview);
        total_amount_layout = (LinearLayout) dialogView.findViewById(R.id.total_amount_layout);
        cartlist_bottomlayout = (LinearLayout) dialogView.findViewById(R.id.cartlist_bottomlayout);
        info_layout = (LinearLayout) dialogView.findViewById(R.id.info_layout);
        previous_layout = (LinearLayout) dialogView.findViewById(R.id.previous_layout);

        cartlist_layout = (RelativeLayout) dialogView.findViewById(R.id.cartlist_layout);
        cartListView = (ListView) dialogView.findViewById(R.id.cartListView);
        cartlist_nextbutton = (Button) dialogView.findViewById(R.id.cartlist_nextbutton);
        previous_button = (Button) dialogView.findViewById(R.id.previous_button);
        next_button = (Button) dialogView.findViewById(R.id.next_button);
        select_payment_button = (Button) dialogView.findViewById(R.id.select_payment_button);

        closeImage = (ImageView) dialogView.findViewById(R.id.closeImage);


        // Opens on the cart list page. This call has to come after all the findViewById bindings
        // above, because it touches every one of those views.
        firstpageVisibility();
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        cartlist_nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondpageVisibility();
            }
        });
        // The next button shows the order title only on the summary page. So from the summary,
        // previous returns to delivery; from any other page it returns to the cart list.
        previous_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (next_button.getText().toString().equals(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_wallet_order_title))) {
                    secondpageVisibility();
                } else {
                    firstpageVisibility();
                }
            }
        });

        // On the summary page the label is the order title and the press closes the dialog. On any
        // other page the press opens the order summary.
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (next_button.getText().toString().equals(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_wallet_order_title))) {
                    alertDialog.dismiss();
                } else {
                    thirdpageVisibility();
                }
            }
        });

        select_payment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The implicit intent carries only a fixed deep-link URI. If no installed app
                // handles its scheme, startActivity throws ActivityNotFoundException.
                Intent deeplinkIntent = new Intent();
                deeplinkIntent.setData(Uri.parse("emkitWem66EA3wZ://member/mobilewallet/1"));
                mContext.startActivity(deeplinkIntent);
            }
        });

        return dialogView;
    }

    /**
     * @Desc
     *  this method is used to set the visibility of first cart page(list of purches tickets)
     */
    public void firstpageVisibility(){
        // A new adapter built with true shows the quantity spinners. Resetting the next label here
        // makes the previous and next handlers treat this as a non-summary page.
        CartListAdapter objAdapter = new CartListAdapter(mContext, true);
        cartListView.setAdapter(objAdapter);
        next_button.setText(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_list_next));
        header_title_value.setText(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_wallet_first_page_title));
        cartlist_layout.setVisibility(View.VISIBLE);
        total_amount_layout.setVisibility(View.VISIBLE);
        cartlist_nextbutton.setVisibility(View.VISIBLE);
        previous_layout.setVisibility(View.GONE);
        select_payment_button.setVisibility(View.GONE);
        gmail_msg_textview.setVisibility(View.GONE);
        offer_msg_textview.setVisibility(View.GONE);
        info_layout.setVisibility(View.GONE);
    }

    /**
     * @Desc
     * this methis is used to set the visibility of second page delivery page of cart page.
     */
    public void secondpageVisibility(){
        // Keeps the current adapter and only hides the list. With the reset label, next from here
        // opens the summary and previous returns to the list.
        next_button.setText(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_list_next));
        header_title_value.setText(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_wallet_delivery_title));
        cartlist_layout.setVisibility(View.GONE);
        total_amount_layout.setVisibility(View.GONE);
        cartlist_nextbutton.setVisibility(View.GONE);
        previous_layout.setVisibility(View.VISIBLE);
        select_payment_button.setVisibility(View.VISIBLE);
        gmail_msg_textview.setVisibility(View.VISIBLE);
        offer_msg_textview.setVisibility(View.VISIBLE);
        info_layout.setVisibility(View.GONE);
    }

    /**
     * @Desc
     * this method is used to set the visibility of the order summary page of cart page.
     */
    public void thirdpageVisibility(){
        // With false, each row shows its quantity as text instead of a spinner.
        CartListAdapter objAdapter = new CartListAdapter(mContext, false);
        cartListView.setAdapter(objAdapter);
        header_title_value.setText(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_wallet_order_title));
        cartlist_layout.setVisibility(View.VISIBLE);
        total_amount_layout.setVisibility(View.VISIBLE);
        cartlist_nextbutton.setVisibility(View.GONE);
        previous_layout.setVisibility(View.VISIBLE);
        select_payment_button.setVisibility(View.GONE);
        gmail_msg_textview.setVisibility(View.GONE);
        offer_msg_textview.setVisibility(View.GONE);
        // This label is the marker the previous and next handlers compare against, so it must use
        // the same string resource they check.
        next_button.setText(mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_wallet_order_title));
        info_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.addcartbutton) {
        }
    }

    // spinner content
    @Override
    public void onItemSelected(AdapterView<?> parent, final View view,
                               int position, long id) {
        String item = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {


    }

    /**
     * Each cart task registers this dialog as the SignalR notifier, so responses from those calls
     * are delivered here.
     */
    @Override
    public void onReceivedSignalResponse(String s) {

    }

    /**
     * Requests the cart list with no extra argument (null). mContext must be an Activity, because
     * it is cast to one to build the platform context.
     */
    public class CartAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            AndroidTestPlatformContext osPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            // These setters are static calls on ApplicationContext, so each task repeats the full
            // setup before its own endpoint call.
            ApplicationContext.setTestPlatformContext(osPlatformContext);
            ApplicationContext.setContext(mContext);


            // The callback name set here is the same one passed to callSignalrEndpoint below. The
            // two must match for the response to be routed to this call.
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_list_callback));
            ApplicationContext.setSignalrExternalNotifier(EmvenueTicketsDialog.this);

            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_list_endpoint), mContext.getResources().getString(R.string.emkit_cart_list_callback), TransportType.ServerSentEvents, null);
            return null;
        }
    }

    /**
     * Expects the identifier of the cart item to delete in strings[0] and passes it through
     * unchanged. Calling execute with no arguments throws ArrayIndexOutOfBoundsException.
     */
    public class CartDeleteAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            AndroidTestPlatformContext osPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(osPlatformContext);
            ApplicationContext.setContext(mContext);


            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_delete_callback));
            ApplicationContext.setSignalrExternalNotifier(EmvenueTicketsDialog.this);

            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_delete_endpoint), mContext.getResources().getString(R.string.emkit_cart_delete_callback), TransportType.ServerSentEvents, strings[0]);
            return null;
        }
    }

    /**
     * Expects two numeric strings. For example, execute("3", "2") sends 3 as an int and 2 as a
     * long, because the second value is parsed as an int and then widened. parseInt throws
     * NumberFormatException for text that is not a number or is outside the int range.
     */
    public class CartUpdateAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            AndroidTestPlatformContext osPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(osPlatformContext);
            ApplicationContext.setContext(mContext);

            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_update_callback));
            ApplicationContext.setSignalrExternalNotifier(EmvenueTicketsDialog.this);

            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_update_endpoint), mContext.getResources().getString(R.string.emkit_cart_update_callback), TransportType.ServerSentEvents, Integer.parseInt(strings[0]), (long) Integer.parseInt(strings[1]));
            return null;
        }
    }

    /**
     * Sends the jObject field, not the task arguments, to the cart details endpoint using the
     * details-update callback name.
     */
    public class CartShippingUpdateAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            AndroidTestPlatformContext osPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(osPlatformContext);
            ApplicationContext.setContext(mContext);


            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_details_update_callback));
            ApplicationContext.setSignalrExternalNotifier(EmvenueTicketsDialog.this);

            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            // Saved so the rest of the dialog can tell which shipping call was started last.
            callBack = mContext.getResources().getString(R.string.emkit_cart_details_update_callback);
            Logger.i("cartdialog ", "Devon Update ::" + jObject.toString());
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_details_endpoint), mContext.getResources().getString(R.string.emkit_cart_details_update_callback), TransportType.ServerSentEvents, jObject);

            return null;


        }
    }

    /**
     * Sends strings[0] to the cart complete endpoint and records the complete callback name in
     * callBack, as the shipping-update task does with its own name.
     */
    public class CartShippingCompleteAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            AndroidTestPlatformContext osPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(osPlatformContext);
            ApplicationContext.setContext(mContext);


            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_complete_callback));
            ApplicationContext.setSignalrExternalNotifier(EmvenueTicketsDialog.this);

            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            callBack = mContext.getResources().getString(R.string.emkit_cart_complete_callback);
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_complete_endpoint), mContext.getResources().getString(R.string.emkit_cart_complete_callback), TransportType.ServerSentEvents, strings[0]);


            return null;


        }
    }


    public static void AddPaymentSpinner() {
    }

    /**
     * @desc this adapter is used to populate the Cart list items.
     */
    public class CartListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater vi;
        MyViewHolder mv;
        private ArrayList<EmVendorCartItem> rewardsitems;
        Boolean falg;
        /**
         * Quantity choices, 1 to 5, offered in each row's spinner.
         */
        String[] values = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5"
        };

        /**
         * staus true gives editable quantity spinners (list page), and false gives plain quantity
         * text (summary page).
         */
        public CartListAdapter(Context context, Boolean staus) {
            this.context = context;
            this.falg = staus;

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public EmVendorCartItem getItem(int position) {
            return rewardsitems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so every visibility and background below is set
            // on each call, not only when a row is first inflated.
            if (convertView == null) {
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(inflater);
                convertView = mInflater.inflate(R.layout.emvenue_cart_details_list_item, null);

            }

            TextView quantity_textview;
            Spinner quantity_spinner;
            RelativeLayout cart_heading_item_layout;

            quantity_textview = (TextView) convertView.findViewById(R.id.quantity_textview);
            quantity_spinner = (Spinner) convertView.findViewById(R.id.quantity_spinner);
            cart_heading_item_layout = (RelativeLayout) convertView.findViewById(R.id.cart_heading_item_layout);

            // A new adapter is set on every getView call, so rebinding a reused row moves its
            // spinner back to the first choice, "1".
            final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1, values);
            quantity_spinner.setAdapter(stringArrayAdapter);


            // Switching both views on every call keeps a row reused from the other mode from
            // showing both the spinner and the text.
            if (falg) {
                quantity_spinner.setVisibility(View.VISIBLE);
                quantity_textview.setVisibility(View.GONE);
            } else {
                quantity_spinner.setVisibility(View.GONE);
                quantity_textview.setVisibility(View.VISIBLE);
            }


            // Only position 0 gets the white heading background; each later row is dark gray.
            if (position == 0) {
                cart_heading_item_layout.setBackgroundColor(context.getResources().getColor(R.color.emvenue_white));
            } else {
                cart_heading_item_layout.setBackgroundColor(context.getResources().getColor(R.color.emvenue_darkgray));
            }
            return convertView;

        }


        private class MyViewHolder {
            TextView tvTitle, tvPoints;
            Spinner tvQty;
            ImageView deleteIcon;

        }

    }

}
