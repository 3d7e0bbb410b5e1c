/*
 * Shows a shopping cart inside an AlertDialog and steps the user through cart review, delivery
 * choice, confirmation and completion by switching the visibility of sections of one inflated
 * layout. Server calls run in AsyncTask subclasses that call SignalR endpoints. Every reply comes
 * back through onReceivedSignalResponse, which chooses how to parse it from the shared callBack
 * field, so callBack must name the expected reply before each request goes out. The delivery
 * buttons set shipping_type, shipping_mode, shipping_option and shipping_radio_type, and the next
 * and update buttons turn these into the JSON sent as shipping details.
 */
package com.galdador.emvenue.tickets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.EmVendorAttributes;
import com.galdador.emkit.main.vendor.EmVendorRedeemData;
import com.galdador.emkit.main.vendor.EmVendorRewards;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.holder.EmVendorCartData;
import com.galdador.emvenue.tickets.holder.EmVendorCartItem;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

import org.json.JSONObject;

/**
 * Extends Dialog but draws its content in a separately built AlertDialog. It also implements
 * SignalrExternalNotifier, so the SignalR client code can hand each reply to
 * onReceivedSignalResponse through the notifier registered by the async tasks.
 */
public class EmVendorCartDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener, SignalrExternalNotifier {

    /**
     * The context is kept for later use and must be an Activity, because every runOnUiThread call
     * and every async task casts mContext to Activity.
     */
    public EmVendorCartDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Each call builds a new view and a new AlertDialog, reloads profile data and starts a fresh
     * cart-list request, so calling it twice shows two windows.
     */
    public void showDialog() {

        setDataValuesAndShow(mContext);
    }

    /**
     * Read once by showDialog, which passes it to prepareLayout while the view is built; setting
     * it afterwards does not change a window already shown.
     */
    private int pageIndex = 0;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The window that is actually on screen. The close icon dismisses this window, not the Dialog
     * this class extends.
     */
    private AlertDialog alertDialog;
    private View dialogView;
    private LayoutInflater inflater;
    private AlertDialog.Builder dialogBuilder;
    private Context mContext;
    private ListView cartListView;
    private TextView cart_total_list_item_value;
    private TextView cart_total_list_item;
    private TextView account_total_point_balance;
    private TextView shippingheader;
    private Button addcartbutton;
    private TextView shippingName;
    private TextView shippingaddress;
    CartListAdapter adapter;
    private Button redeembutton;
    private Button checkoutbutton;
    private UserData tempHolder;
    private ScrollView firstScrollView;
    private ScrollView secondScrollView;
    RelativeLayout tax_layout;
    RelativeLayout subtotal_layout;
    RelativeLayout total_layout;
    RelativeLayout fees_layout;
    RelativeLayout wallet_layout_first;
    /**
     * The last cart-list reply. The next, update and complete buttons read the order ID, payment
     * profile and country from it, so they need a list reply with data to have arrived first.
     */
    EmVendorCartData cartData;
    RelativeLayout wallet_cart_empty_layout;
    /**
     * The shipping-details request built by the next or update button and read later on a
     * background thread by CartShippingUpdateAsyncTask, so it has to be assigned before that task
     * runs.
     */
    JSONObject jObject;
    RadioButton nongamedaybutton;
    ArrayList<EmVendorAttributes> attributes;
    ArrayList<EmVendorCartItem> items;
    int position;
    Spinner quantityspinner;
    RadioButton gamedaybutton;
    RadioButton shippingbutton;
    RelativeLayout editLayout;
    List<String> pickupOption;
    Spinner emkit_cart_nongameday_pickup_place;
    RadioButton upsradio;
    RadioButton fedexradio;
    RadioGroup radioGroup;
    EditText shippingname_edittext;
    EditText shippingname_address1;
    EditText shippingname_address2;
    EditText shippingname_city;
    EditText shippingname_region;
    EditText shippingname_postalcode;
    EditText upsaccnumbertext;
    EditText fedxaccnumbertext;
    /**
     * Points cost of all points-paid items in the current cart. It is recomputed from zero on each
     * list reply and shown on the cart total line and on the confirm screen.
     */
    long totalpoints = 0;
    int spinnerId = -1;
    /**
     * Name of the reply the next onReceivedSignalResponse call should expect. It is set before
     * each request and compared, ignoring case, with the callback resource strings to choose a
     * parsing branch. prepareLayout sets it to the list name before the first request.
     */
    String callBack = "";
    /**
     * Either "PickUp" or "Shipping". It is sent as the Shipping value, except for the two
     * account-number carriers, and it chooses the confirm-screen description.
     */
    String shipping_type = "";
    /**
     * "0" is game-day pickup, "1" is shipping and "2" is non-game-day pickup. With mode "0" the
     * send buttons clear shipping_option before building the request.
     */
    String shipping_mode = "";
    /**
     * The chosen non-game-day pickup place, empty when none is chosen. It is sent as
     * ShippingDetails for pickups.
     */
    String shipping_option = "";
    /**
     * Label of the chosen carrier: the formatted flat-fee label, or the emkit_cartdialog_ups or
     * emkit_cartdialog_fed string. The send buttons compare it, ignoring case, with the last two
     * to decide which account number goes into ShippingDetails.
     */
    String shipping_radio_type = "";
    /**
     * This field and the next one hold the Shipping and ShippingDetails values returned by the
     * server, copied from list replies and from successful details-update replies.
     */
    String shipping_payment_option = "";
    String shipping_payment_option_type = "";
    /**
     * These six fields hold the address parts taken from the user profile by
     * skigetStoredDetailsFromFramework. The list reply copies them into the form when the cart
     * data lacks a complete address.
     */
    String shippingname_edittext_tv = "";
    String shippingname_address1_tv = "";
    String shippingname_address2_tv = "";
    String shippingname_city_tv = "";
    String shippingname_region_tv = "";
    String shippingname_postalcode_tv = "";
    LinearLayout bottom_next_button_layout;
    LinearLayout bottom_update_button_layout;
    RelativeLayout user_shipping_layout;
    RelativeLayout payment_spinner_layout;
    TextView payment_nocards_text;
    /**
     * When true, shippingbuttonAction shows the no-cards text instead of the payment spinner. Only
     * the cart list's next button sets it.
     */
    boolean emptyPaymentSection = false;
    RelativeLayout emkit_cart_complete_layout;
    RelativeLayout delivery_checkbox_layout;
    RelativeLayout emkit_cart_confirmorder_layout;
    ScrollView emkit_cart_shipping_layout;
    RelativeLayout emkit_cart_nongameday_layout;
    RadioButton shipradio;
    RelativeLayout payment_info_layout;

    /**
     * Wraps the prepared view in a holo-light AlertDialog and sets the window background to the
     * emkit_transparent color resource before showing it. The view is built before create() so the
     * builder already has its content.
     */
    private void setDataValuesAndShow(Context context) {

        dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        inflater = LayoutInflater.from(context);
        dialogView = prepareLayout(context, inflater, pageIndex);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        alertDialog.show();

    }

    /**
     * Delivery-choice section. It is hidden when moving to the confirm screen or back to the cart
     * list.
     */
    RelativeLayout wallet_cart_delivery_layout;
    /**
     * Login reply JSON from the store-details framework. It is fetched at the start of
     * prepareLayout and parsed into tempHolder near its end.
     */
    String res;
    /**
     * The emkit_info preferences, which hold the flat fee and the carrier and pickup-place labels.
     * They must be loaded before flatFeeLabel is called.
     */
    SharedPreferences pref;

    /**
     * Inflates the cart layout, finds and styles its views, wires every button and delivery
     * control, fills the profile data and starts the first cart-list request. The returned view
     * has no cart items yet; onReceivedSignalResponse fills them in when the list reply arrives.
     */
    private View prepareLayout(final Context context, LayoutInflater inflater, final int pageIndex) {


        // Fetched first because skigetStoredDetailsFromFramework parses it at the end of this
        // method.
        res = EmkitInstance.getSKIDATAInstance(context).getStoreDetailsExternal().getLogInResExternal(context);
        View dialogView = inflater.inflate(R.layout.emvenue_ticket_cart_dialog, null);
        bottom_next_button_layout = (LinearLayout) dialogView.findViewById(R.id.bottom_next_button_layout);
        bottom_update_button_layout = (LinearLayout) dialogView.findViewById(R.id.bottom_update_button_layout);
        user_shipping_layout = (RelativeLayout) dialogView.findViewById(R.id.user_shipping_layout);
        editLayout = (RelativeLayout) dialogView.findViewById(R.id.editLayout);
        emkit_cart_complete_layout = (RelativeLayout) dialogView.findViewById(R.id.emkit_cart_complete_layout);
        emkit_cart_confirmorder_layout = (RelativeLayout) dialogView.findViewById(R.id.emkit_cart_confirmorder_layout);
        wallet_layout_first = (RelativeLayout) dialogView.findViewById(R.id.wallet_layout_first);
        wallet_cart_empty_layout = (RelativeLayout) dialogView.findViewById(R.id.wallet_cart_empty_layout);
        wallet_cart_delivery_layout = (RelativeLayout) dialogView.findViewById(R.id.wallet_cart_delivery_layout);
        delivery_checkbox_layout = (RelativeLayout) dialogView.findViewById(R.id.delivery_checkbox_layout);
        emkit_cart_shipping_layout = (ScrollView) dialogView.findViewById(R.id.emkit_cart_shipping_layout);
        emkit_cart_nongameday_layout = (RelativeLayout) dialogView.findViewById(R.id.emkit_cart_nongameday_layout);
        emkit_cart_nongameday_pickup_place = (Spinner) dialogView.findViewById(R.id.emkit_cart_nongameday_pickup_place);
        payment_info_layout = (RelativeLayout) dialogView.findViewById(R.id.payment_info_layout);
        TextView header_title_value = (TextView) dialogView.findViewById(R.id.header_title_value);
        header_title_value.setTypeface(EmVenueUtility.htfMediumCondenced);
        TextView shippingfeetext = (TextView) dialogView.findViewById(R.id.shippingfeetext);
        shippingfeetext.setTypeface(EmVenueUtility.htfMediumCondenced);
        shippingname_edittext = (EditText) dialogView.findViewById(R.id.shippingname_edittext);
        shippingname_address1 = (EditText) dialogView.findViewById(R.id.shippingname_address1);
        shippingname_address2 = (EditText) dialogView.findViewById(R.id.shippingname_address2);
        shippingname_city = (EditText) dialogView.findViewById(R.id.shippingname_city);
        shippingname_region = (EditText) dialogView.findViewById(R.id.shippingname_region);
        shippingname_postalcode = (EditText) dialogView.findViewById(R.id.shippingname_postalcode);
        upsaccnumbertext=(EditText)dialogView.findViewById(R.id.upsaccnumbertext);
        fedxaccnumbertext=(EditText)dialogView.findViewById(R.id.fedxaccnumbertext);
        payment_spinner_layout = (RelativeLayout) dialogView.findViewById(R.id.payment_spinner_layout);
        payment_nocards_text = (TextView) dialogView.findViewById(R.id.payment_nocards_text);
        shippingname_edittext .setTypeface(EmVenueUtility.htfMediumCondenced);
        shippingname_address1.setTypeface(EmVenueUtility.htfMediumCondenced);
        shippingname_address2.setTypeface(EmVenueUtility.htfMediumCondenced);
        shippingname_city.setTypeface(EmVenueUtility.htfMediumCondenced);
        shippingname_region.setTypeface(EmVenueUtility.htfMediumCondenced);
        shippingname_postalcode.setTypeface(EmVenueUtility.htfMediumCondenced);
        upsaccnumbertext.setTypeface(EmVenueUtility.htfMediumCondenced);
        fedxaccnumbertext.setTypeface(EmVenueUtility.htfMediumCondenced);

        // Loaded here, before the carrier radios are labelled, because flatFeeLabel and the two
        // other labels below read from it.
        pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

        TextView itemTitle = (TextView) dialogView.findViewById(R.id.itemTitle);
        itemTitle.setTypeface(EmVenueUtility.htfbolditalic);
        TextView itemQty = (TextView) dialogView.findViewById(R.id.itemQty);
        itemQty.setTypeface(EmVenueUtility.htfbolditalic);
        TextView itemPoints = (TextView) dialogView.findViewById(R.id.itemPoints);
        itemPoints.setTypeface(EmVenueUtility.htfbolditalic);
        TextView itemDelete = (TextView) dialogView.findViewById(R.id.itemDelete);
        itemDelete.setTypeface(EmVenueUtility.htfbolditalic);
        cartListView = (ListView) dialogView.findViewById(R.id.cartListView);
        LayoutInflater minflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = minflater.inflate(R.layout.emvenue_ticket_cartlist_footer, null, false);
        // The footer is added now, before the list reply gives the ListView an adapter, which
        // older Android releases require.
        cartListView.addFooterView(footerView);
        TextView account_total_point = (TextView) dialogView.findViewById(R.id.account_total_point);
        account_total_point.setTypeface(EmVenueUtility.htfbolditalic);
        TextView empty_cart_text = (TextView) dialogView.findViewById(R.id.empty_cart_text);
        empty_cart_text.setTypeface(EmVenueUtility.htfMediumCondenced);
        TextView header_title_value_header_title_second = (TextView) dialogView.findViewById(R.id.header_title_value_header_title_second);
        header_title_value_header_title_second.setTypeface(EmVenueUtility.htfbolditalic);
        TextView paymentheader = (TextView) dialogView.findViewById(R.id.paymentheader);
        paymentheader.setTypeface(EmVenueUtility.htfbolditalic);
        TextView spinneraccname = (TextView) dialogView.findViewById(R.id.spinneraccname);
        spinneraccname.setTypeface(EmVenueUtility.htfbolditalic);
        TextView spinneraccno = (TextView) dialogView.findViewById(R.id.spinneraccno);
        spinneraccno.setTypeface(EmVenueUtility.htfbolditalic);

        radioGroup = (RadioGroup) dialogView.findViewById(R.id.deliveryOptionsGroup);
        gamedaybutton = (RadioButton) dialogView.findViewById(R.id.gamedayradio);
        shippingbutton = (RadioButton) dialogView.findViewById(R.id.shippingradio);
        nongamedaybutton = (RadioButton) dialogView.findViewById(R.id.nongamedayradio);
        shipradio = (RadioButton) dialogView.findViewById(R.id.shipradio);
        upsradio = (RadioButton) dialogView.findViewById(R.id.upsradio);
        fedexradio = (RadioButton) dialogView.findViewById(R.id.fedexradio);
        // The flat-fee radio shows the formatted fee label. The other two carrier labels come
        // straight from SHIPPING_OPTION_4 and SHIPPING_OPTION_3 and are empty when those
        // preferences are missing.
        shipradio.setText(flatFeeLabel());
        upsradio.setText(pref.getString("SHIPPING_OPTION_4",""));
        fedexradio.setText(pref.getString("SHIPPING_OPTION_3",""));
        shipradio.setTypeface(EmVenueUtility.htfbolditalic);
        upsradio.setTypeface(EmVenueUtility.htfbolditalic);
        fedexradio.setTypeface(EmVenueUtility.htfbolditalic);
        // Starts on the flat-fee carrier to match the default shipradio label, so a first send
        // without touching the carrier radios sends the flat-fee label as ShippingDetails.
        shipping_radio_type = flatFeeLabel();

        shipradio.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                shipradioAction();
            }
        });

        upsradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upsradioAction();
            }
        });
        fedexradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fedexradioAction();
            }
        });
        gamedaybutton.setTypeface(EmVenueUtility.htfbolditalic);
        shippingbutton.setTypeface(EmVenueUtility.htfbolditalic);
        nongamedaybutton.setTypeface(EmVenueUtility.htfbolditalic);
        // These defaults match the game-day button checked below: a pickup in mode "0", so a first
        // next click sends "PickUp" with an empty place.
        shipping_type = "PickUp";
        shipping_mode = "0";
        gamedaybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameDayButtonAction();
            }
        });


        // setChecked does not invoke the click listener, so gameDayButtonAction is not run here;
        // the defaults set above take its place.
        gamedaybutton.setChecked(true);

        shippingbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingbuttonAction();
            }
        });

        nongamedaybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nongamedaybuttonAction();
            }
        });

       ImageView edit_button = (ImageView) dialogView.findViewById(R.id.edit_button);
        // Switches the delivery section into edit mode. The address form and the update button are
        // shown, while the summary, payment info, both account-number fields and the next button
        // are hidden.
        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upsaccnumbertext.setVisibility(View.GONE);
                fedxaccnumbertext.setVisibility(View.GONE);
                bottom_next_button_layout.setVisibility(View.GONE);
                bottom_update_button_layout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);
                user_shipping_layout.setVisibility(View.GONE);
                payment_info_layout.setVisibility(View.GONE);
            }
        });


        Button deliverylist_cancelbutton = (Button) dialogView.findViewById(R.id.deliverylist_cancelbutton);

        // Leaves edit mode without sending anything and brings back the summary, payment info and
        // the next button.
        deliverylist_cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_next_button_layout.setVisibility(View.VISIBLE);
                bottom_update_button_layout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                user_shipping_layout.setVisibility(View.VISIBLE);
                payment_info_layout.setVisibility(View.VISIBLE);
                // Edit mode hid both account-number fields, so the upsradio or fedexradio action
                // is run again to show the right field. The flat-fee carrier needs no field, so
                // nothing is restored for it.
                if (shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_ups)))
                {
                    upsradioAction();
                }else if (shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_fed)))
                {
                    fedexradioAction();
                }
            }
        });

      final TextView shipping_value = (TextView) dialogView.findViewById(R.id.shipping_value);
        shipping_value.setTypeface(EmVenueUtility.htfbolditalic);
        final TextView ship_type = (TextView) dialogView.findViewById(R.id.ship_type);
        ship_type.setTypeface(EmVenueUtility.htfbolditalic);
        TextView confirm_order_header_title = (TextView) dialogView.findViewById(R.id.confirm_order_header_title);
        confirm_order_header_title.setTypeface(EmVenueUtility.htfbolditalic);
        final TextView order_value = (TextView) dialogView.findViewById(R.id.order_value);
        order_value.setTypeface(EmVenueUtility.htfbolditalic);
        final TextView shipping_fee = (TextView) dialogView.findViewById(R.id.shipping_fee);
        shipping_fee.setTypeface(EmVenueUtility.htfbolditalic);
        TextView order_points_type = (TextView) dialogView.findViewById(R.id.order_points_type);
        order_points_type.setTypeface(EmVenueUtility.htfbolditalic);
        TextView complete_message1 = (TextView) dialogView.findViewById(R.id.complete_message1);
        complete_message1.setTypeface(EmVenueUtility.htfbolditalic);
        TextView complete_message2 = (TextView) dialogView.findViewById(R.id.complete_message2);
        complete_message2.setTypeface(EmVenueUtility.htfMediumCondenced);
        TextView complete_message3 = (TextView) dialogView.findViewById(R.id.complete_message3);
        complete_message3.setTypeface(EmVenueUtility.htfbolditalic);

       Button deliverylist_updatebutton = (Button) dialogView.findViewById(R.id.deliverylist_updatebutton);

        // Sends the edited address and delivery choice, then moves straight to the confirm screen.
        // It builds the same request as the next button.
        deliverylist_updatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("cartdialog ", "deliverylist_updatebutton onClick ::");
                try {
                    // Game-day pickup has no place, so any place kept from an earlier non-game-day
                    // choice is dropped.
                    if (shipping_mode.equalsIgnoreCase("0")) {
                        shipping_option = "";
                    }

                    jObject = new JSONObject();
                    // Reads the last cart-list reply. If no reply with data has arrived, the
                    // NullPointerException is caught below and the click does nothing more.
                    jObject.put("OrderID", cartData.getData().getOrderID());
                    jObject.put("PaymentAccountProfileID", cartData.getData().getPaymentAccountProfileID());
                    jObject.put("ShipTo_Name", shippingname_edittext.getText().toString());
                    jObject.put("ShipTo_Address1", shippingname_address1.getText().toString());
                    jObject.put("ShipTo_Address2", shippingname_address2.getText().toString());
                    jObject.put("ShipTo_City", shippingname_city.getText().toString());
                    jObject.put("ShipTo_Region", shippingname_region.getText().toString());
                    jObject.put("ShipTo_PostalCode", shippingname_postalcode.getText().toString());

                    jObject.put("ShipTo_Country", cartData.getData().getShipTo_Country());
                    // For shipping, the values depend on the carrier. For upsradio or fedexradio,
                    // Shipping is the carrier label and ShippingDetails is the typed account
                    // number. For the flat fee, Shipping is "Shipping" and ShippingDetails is the
                    // fee label.
                    if (shipping_type.equalsIgnoreCase("Shipping"))

                    {
                        if(shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_ups))){
                            jObject.put("Shipping", shipping_radio_type);
                            jObject.put("ShippingDetails", upsaccnumbertext.getText().toString());
                        }
                        else if(shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_fed))){
                            jObject.put("Shipping", shipping_radio_type);
                            jObject.put("ShippingDetails",fedxaccnumbertext.getText().toString());
                        }
                        else
                        {
                            jObject.put("Shipping", shipping_type);
                            jObject.put("ShippingDetails", shipping_radio_type);
                        }
                    }
                    else
                    {
                        // Pickups send "PickUp" with the chosen place, which is empty for game
                        // day.
                        jObject.put("Shipping", shipping_type);
                        jObject.put("ShippingDetails", shipping_option);
                    }

                    Logger.i("cartdialog ", "JSONObject value is ::" + jObject.toString());
                } catch (Exception e) {

                    // A failure while building the request, such as a JSONException or a missing
                    // cart reply, ends the click here, before any progress dialog or request
                    // starts.
                    Logger.i("cartdialog ", "Exception e ::" + e);
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        EmVenueUtility.showProgressDlg(context, null);
                    }
                });
                // The task reads jObject on a background thread. The confirm screen below is
                // filled at once, without waiting for the server's reply.
                new CartShippingUpdateAsyncTask().execute();
                Logger.i("cartdialog ", "shipping_option value is ::" + shipping_option);
                    shipping_value.setText("" + shipping_type);
                    // Grouping separators are added, so for example 12500 points show as "12,500"
                    // in an English locale.
                    order_value.setText("" + String.format("%,d", totalpoints));
                    // Shipping shows the flat fee and the shipping text. A pickup with a chosen
                    // place gets the non-game-day text, and a pickup without one gets the game-day
                    // text.
                    if (shipping_type != null) {
                        final TextView confirmDesc = (TextView) dialogView.findViewById(R.id.emkit_cart_complete_finaldesc);
                        if (shipping_type.equalsIgnoreCase("Shipping")) {
                            shipping_fee.setText("$ " + pref.getString("SHIPPING_FLAT_FEE", null));
                            confirmDesc.setText(mContext.getResources().getString(R.string.emkit_cart_completion_shippingdesc));
                        } else if (shipping_type.equalsIgnoreCase("PickUp") && shipping_option != null && shipping_option.length() > 0) {
                            confirmDesc.setText(mContext.getResources().getString(R.string.emkit_cart_completion_nongamedaypickupdesc));
                        } else if (shipping_type.equalsIgnoreCase("PickUp")) {
                            confirmDesc.setText(mContext.getResources().getString(R.string.emkit_cart_completion_gamedaypickupdesc));
                        }
                    }
                    emkit_cart_shipping_layout.setVisibility(View.GONE);
                    emkit_cart_nongameday_layout.setVisibility(View.GONE);
                    emkit_cart_confirmorder_layout.setVisibility(View.VISIBLE);
                    wallet_cart_delivery_layout.setVisibility(View.GONE);

            }
        });

        Button deliverylist_nextbutton = (Button) dialogView.findViewById(R.id.deliverylist_nextbutton);

        // The normal step from delivery choice to confirmation. It builds and sends the same
        // request as the update button and differs only in the order in which it hides the
        // sections.
        deliverylist_nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("cartdialog ", "deliverylist_nextbutton onClick ::");
                try {
                    // As with the update button, game-day mode sends no pickup place.
                    if (shipping_mode.equalsIgnoreCase("0")) {
                        shipping_option = "";
                    }

                    jObject = new JSONObject();
                    jObject.put("OrderID", cartData.getData().getOrderID());
                    jObject.put("PaymentAccountProfileID", cartData.getData().getPaymentAccountProfileID());
                    jObject.put("ShipTo_Name", shippingname_edittext.getText().toString());
                    jObject.put("ShipTo_Address1", shippingname_address1.getText().toString());
                    jObject.put("ShipTo_Address2", shippingname_address2.getText().toString());
                    jObject.put("ShipTo_City", shippingname_city.getText().toString());
                    jObject.put("ShipTo_Region", shippingname_region.getText().toString());
                    jObject.put("ShipTo_PostalCode", shippingname_postalcode.getText().toString());

                    jObject.put("ShipTo_Country", cartData.getData().getShipTo_Country());
                    // The carrier decides the values exactly as in the update button: the carrier
                    // label and account number, or "Shipping" and the fee label.
                    if (shipping_type.equalsIgnoreCase("Shipping"))
                    {
                        if(shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_ups))){
                            jObject.put("Shipping", shipping_radio_type);
                            jObject.put("ShippingDetails", upsaccnumbertext.getText().toString());
                        }
                        else if(shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_fed))){
                            jObject.put("Shipping", shipping_radio_type);
                            jObject.put("ShippingDetails",fedxaccnumbertext.getText().toString());
                        }
                        else
                        {
                            jObject.put("Shipping", shipping_type);
                            jObject.put("ShippingDetails", shipping_radio_type);
                        }
                    }
                    else
                    {
                        jObject.put("Shipping", shipping_type);
                        jObject.put("ShippingDetails", shipping_option);
                    }

                    Logger.i("cartdialog ", "JSONObject value is ::" + jObject.toString());
                } catch (Exception e) {

                    Logger.i("cartdialog ", "Exception e ::" + e);
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        EmVenueUtility.showProgressDlg(context, null);
                    }
                });
                // The request runs in the background while the confirm screen is shown at once;
                // the reply only updates the stored shipping values.
                new CartShippingUpdateAsyncTask().execute();
                Logger.i("cartdialog ", "shipping_option value is ::" + shipping_option);
                    shipping_value.setText("" + shipping_type);
                    order_value.setText("" + String.format("%,d", totalpoints));
                    if (shipping_type != null) {
                        final TextView confirmDesc = (TextView) dialogView.findViewById(R.id.emkit_cart_complete_finaldesc);
                        if (shipping_type.equalsIgnoreCase("Shipping")) {
                            // The fee shown is the raw SHIPPING_FLAT_FEE preference after a dollar
                            // sign.
                            shipping_fee.setText("$ " + pref.getString("SHIPPING_FLAT_FEE", null));
                            confirmDesc.setText(mContext.getResources().getString(R.string.emkit_cart_completion_shippingdesc));
                        } else if (shipping_type.equalsIgnoreCase("PickUp") && shipping_option != null && shipping_option.length() > 0) {
                            confirmDesc.setText(mContext.getResources().getString(R.string.emkit_cart_completion_nongamedaypickupdesc));
                        } else if (shipping_type.equalsIgnoreCase("PickUp")) {
                            confirmDesc.setText(mContext.getResources().getString(R.string.emkit_cart_completion_gamedaypickupdesc));
                        }
                    }
                    emkit_cart_shipping_layout.setVisibility(View.GONE);
                    wallet_cart_delivery_layout.setVisibility(View.GONE);
                    emkit_cart_nongameday_layout.setVisibility(View.GONE);
                    emkit_cart_confirmorder_layout.setVisibility(View.VISIBLE);

            }
        });

        cart_total_list_item = (TextView) dialogView.findViewById(R.id.cart_total_list_item);
        cart_total_list_item.setTypeface(EmVenueUtility.htfbolditalic);
        // The layout text is used as a format string and filled with an empty argument. The list
        // reply later replaces it with the emkit_cartdialog_list_totalpoints string formatted with
        // the item count.
        cart_total_list_item.setText(String.format(cart_total_list_item.getText().toString(), ""));
        cart_total_list_item_value = (TextView) dialogView.findViewById(R.id.cart_total_list_item_value);
        cart_total_list_item_value.setTypeface(EmVenueUtility.htfbolditalic);
        account_total_point_balance = (TextView) dialogView.findViewById(R.id.account_total_point_balance);
        account_total_point_balance.setTypeface(EmVenueUtility.htfbolditalic);

        shippingheader = (TextView) dialogView.findViewById(R.id.shippingheader);
        shippingName = (TextView) dialogView.findViewById(R.id.shippingName);
        shippingaddress = (TextView) dialogView.findViewById(R.id.shippingaddress);
        shippingheader.setTypeface(EmVenueUtility.htfbolditalic);
        shippingName.setTypeface(EmVenueUtility.htfbolditalic);
        shippingaddress.setTypeface(EmVenueUtility.htfbolditalic);


        Button cartlist_nextbutton = (Button) dialogView.findViewById(R.id.cartlist_nextbutton);
        cartlist_nextbutton.setTypeface(EmVenueUtility.htfbolditalic);

        Button back_to_shop_button = (Button) dialogView.findViewById(R.id.back_to_shop_button);
        back_to_shop_button.setTypeface(EmVenueUtility.htfbolditalic);
        // Returns to the cart list by hiding the delivery, confirm and pickup-place sections.
        back_to_shop_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emkit_cart_shipping_layout.setVisibility(View.GONE);
                emkit_cart_nongameday_layout.setVisibility(View.GONE);
                emkit_cart_confirmorder_layout.setVisibility(View.GONE);
                wallet_layout_first.setVisibility(View.VISIBLE);
                wallet_cart_delivery_layout.setVisibility(View.GONE);

            }
        });

        Button complete_order_button = (Button) dialogView.findViewById(R.id.complete_order_button);
        complete_order_button.setTypeface(EmVenueUtility.htfbolditalic);
        // Completes the order whose ID came from the last list reply.
        // CartShippingCompleteAsyncTask sets callBack itself, so the reply takes the completion
        // branch.
        complete_order_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        EmVenueUtility.showProgressDlg(context, null);
                    }
                });
                new CartShippingCompleteAsyncTask().execute(cartData.getData().getOrderID());

            }
        });


        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.paymentSpinner);

        subtotal_layout = (RelativeLayout) dialogView.findViewById(R.id.subtotal_layout);
        fees_layout = (RelativeLayout) dialogView.findViewById(R.id.fees_layout);
        tax_layout = (RelativeLayout) dialogView.findViewById(R.id.tax_layout);
        total_layout = (RelativeLayout) dialogView.findViewById(R.id.total_layout);
        // Marks the payment section as empty, so a later shippingbuttonAction shows the no-cards
        // text. It does not change which section is visible.
        cartlist_nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyPaymentSection = false;
                emptyPaymentSection = true;
                Logger.i("cartdialog", "card list empty");

            }
        });


        ImageView closeImage = (ImageView) dialogView.findViewById(R.id.closeImage);

        // Dismisses the AlertDialog that holds this view.
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button deliverylist_backbutton = (Button) dialogView.findViewById(R.id.deliverylist_backbutton);
        deliverylist_backbutton.setTypeface(EmVenueUtility.htfbolditalic);
        deliverylist_nextbutton.setTypeface(EmVenueUtility.htfbolditalic);
        // Goes back from the delivery choice to the cart list and keeps the empty-cart section
        // hidden.
        deliverylist_backbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wallet_layout_first.setVisibility(View.VISIBLE);
                wallet_cart_empty_layout.setVisibility(View.GONE);
                wallet_cart_delivery_layout.setVisibility(View.GONE);
            }
        });
        ((LinearLayout) dialogView.findViewById(R.id.bottom_next_button_layout)).setVisibility(View.VISIBLE);
        ((LinearLayout) dialogView.findViewById(R.id.bottom_update_button_layout)).setVisibility(View.GONE);


        // Runs only after account_total_point_balance has been found above, because it writes the
        // points balance into that view.
        skigetStoredDetailsFromFramework();
        ((Activity) mContext).runOnUiThread(new Runnable() {


            @Override
            public void run() {

                EmVenueUtility.showProgressDlg(context, null);
            }
        });
        // Set before the request so the reply is parsed as the cart list; CartAsyncTask does not
        // set callBack itself.
        callBack = mContext.getResources().getString(R.string.emkit_cart_list_callback);
        new CartAsyncTask().execute();

        return dialogView;
    }

    /**
     * Selects game-day pickup. It resets the carrier to the flat fee, leaves edit mode, sets the
     * custom checked and unchecked drawables on the three delivery buttons and hides the shipping
     * and pickup-place sections. Mode "0" makes the send buttons drop any pickup place.
     */
    public void gameDayButtonAction() {
        shipradio.setChecked(true);
        shipping_radio_type = flatFeeLabel();
        bottom_next_button_layout.setVisibility(View.VISIBLE);
        bottom_update_button_layout.setVisibility(View.GONE);
        upsaccnumbertext.setVisibility(View.GONE);
        fedxaccnumbertext.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);

        Drawable img = getContext().getResources().getDrawable(R.drawable.em_vendor_box_checked);
        Drawable uncheckimg = getContext().getResources().getDrawable(R.drawable.em_vendor_box_unchecked);
        shipping_type = "PickUp";
        gamedaybutton.setButtonDrawable(img);
        shippingbutton.setButtonDrawable(uncheckimg);
        nongamedaybutton.setButtonDrawable(uncheckimg);
        emkit_cart_shipping_layout.setVisibility(View.GONE);
        emkit_cart_nongameday_layout.setVisibility(View.GONE);
        shipping_mode = "0";
    }

    /**
     * Selects shipping. It resets the carrier to the flat fee, leaves edit mode, shows the
     * shipping section and uses emptyPaymentSection to choose between the payment spinner and the
     * no-cards text.
     */
    public void shippingbuttonAction() {
        shipradio.setChecked(true);
        shipping_radio_type = flatFeeLabel();
        bottom_next_button_layout.setVisibility(View.VISIBLE);
        bottom_update_button_layout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        upsaccnumbertext.setVisibility(View.GONE);
        fedxaccnumbertext.setVisibility(View.GONE);
        Drawable img = getContext().getResources().getDrawable(R.drawable.em_vendor_box_checked);
        Drawable uncheckimg = getContext().getResources().getDrawable(R.drawable.em_vendor_box_unchecked);
        shipping_type = "Shipping";
        gamedaybutton.setButtonDrawable(uncheckimg);
        shippingbutton.setButtonDrawable(img);
        nongamedaybutton.setButtonDrawable(uncheckimg);
        emkit_cart_shipping_layout.setVisibility(View.VISIBLE);
        if(emptyPaymentSection){
            Logger.i("cartdialog","01032016 emptyPaymentSection if::");
            payment_nocards_text.setVisibility(View.VISIBLE);
            payment_spinner_layout.setVisibility(View.GONE);
        }else{
            Logger.i("cartdialog","01032016 emptyPaymentSection else::");
            payment_nocards_text.setVisibility(View.GONE);
            payment_spinner_layout.setVisibility(View.VISIBLE);
        }
        emkit_cart_nongameday_layout.setVisibility(View.GONE);
        shipping_mode = "1";
    }

    /**
     * Selects non-game-day pickup and shows the pickup-place section. The place spinner and its
     * adapter are rebuilt on every call.
     */
    public void nongamedaybuttonAction() {
        shipradio.setChecked(true);
        shipping_radio_type = flatFeeLabel();
        bottom_next_button_layout.setVisibility(View.VISIBLE);
        bottom_update_button_layout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        upsaccnumbertext.setVisibility(View.GONE);
        fedxaccnumbertext.setVisibility(View.GONE);


        Drawable img = getContext().getResources().getDrawable(R.drawable.em_vendor_box_checked);
        Drawable uncheckimg = getContext().getResources().getDrawable(R.drawable.em_vendor_box_unchecked);

        shipping_type = "PickUp";
        gamedaybutton.setButtonDrawable(uncheckimg);
        shippingbutton.setButtonDrawable(uncheckimg);
        nongamedaybutton.setButtonDrawable(img );
        emkit_cart_shipping_layout.setVisibility(View.GONE);
        emkit_cart_nongameday_layout.setVisibility(View.VISIBLE);
        //Non game day pickup places, stored as a "|"-separated list

        pickupOption = new ArrayList<String>();
        // Places come from SHIPPING_OPTION_1 split on the pipe character, which split needs
        // escaped because it takes a regex. For example, "North Gate|Box Office" gives the prompt,
        // "North Gate" and "Box Office". A missing preference leaves only the prompt.
        String options = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("SHIPPING_OPTION_1", null);

        // The prompt is added first so that it takes spinner position 0.
        pickupOption.add(mContext.getResources().getString(R.string.emkit_cartdialog_nongameday_prompt));

        if (options != null) {
            String[] optionsArr = options.split("\\|");
            for (String s : optionsArr) {
                String pickupPlace = s;

                pickupOption.add(pickupPlace);
            }
        }
        // This value holds until the spinner reports a selection, and the listener below then
        // replaces it.
        shipping_option = "Choose";
        shipping_mode = "2";
        Logger.i("cartdialog ", "pickupOption :: " + pickupOption.size());
        ArrayAdapter<String> nongamedaypickupOptionSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.emvenue_ticket_spinner_row, pickupOption);
        nongamedaypickupOptionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        emkit_cart_nongameday_pickup_place.setAdapter(nongamedaypickupOptionSpinnerAdapter);
        emkit_cart_nongameday_pickup_place.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                // On selecting a spinner item

                String selectedItem = parent.getItemAtPosition(position).toString();

                // An item equal to "Choose", ignoring case, counts as no place chosen and sends an
                // empty place.
                if(selectedItem.equalsIgnoreCase("Choose") ){
                    shipping_option = "";
                }else{
                    shipping_option =selectedItem;
                }




            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /** The flat-fee carrier label, which is also the shipping type sent for flat-fee shipping. */
    private String flatFeeLabel()
    {
        // Formats the emkit_cartdialog_shipping string with the SHIPPING_FLAT_FEE preference, or
        // an empty fee when that preference is missing. pref must already be loaded.
        return String.format(mContext.getResources().getString(R.string.emkit_cartdialog_shipping),pref.getString("SHIPPING_FLAT_FEE",""));
    }

    /**
     * Flat-fee carrier: no account number is needed, so both number fields are hidden and the
     * payment info is shown again.
     */
    public void shipradioAction()
    {
        shipping_radio_type = flatFeeLabel();
        bottom_next_button_layout.setVisibility(View.VISIBLE);
        bottom_update_button_layout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        payment_info_layout.setVisibility(View.VISIBLE);
        upsaccnumbertext.setVisibility(View.GONE);
        fedxaccnumbertext.setVisibility(View.GONE);
    }

    /**
     * Account-number carrier: payment info is hidden and only upsaccnumbertext is shown. The send
     * buttons put its text into ShippingDetails.
     */
    public void upsradioAction()
    {
        shipping_radio_type = mContext.getResources().getString(R.string.emkit_cartdialog_ups);
        bottom_next_button_layout.setVisibility(View.VISIBLE);
        bottom_update_button_layout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        payment_info_layout.setVisibility(View.GONE);
        upsaccnumbertext.setVisibility(View.VISIBLE);
        fedxaccnumbertext.setVisibility(View.GONE);
    }

    /**
     * Account-number carrier: payment info is hidden and only fedxaccnumbertext is shown. The send
     * buttons put its text into ShippingDetails.
     */
    public void fedexradioAction()
    {
        shipping_radio_type = mContext.getResources().getString(R.string.emkit_cartdialog_fed);
        bottom_next_button_layout.setVisibility(View.VISIBLE);
        bottom_update_button_layout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        payment_info_layout.setVisibility(View.GONE);
        upsaccnumbertext.setVisibility(View.GONE);
        fedxaccnumbertext.setVisibility(View.VISIBLE);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addcartbutton:

                break;
        }
    }

    /**
     * Requests the cart list over server-sent events on a background thread. It first registers
     * the context, the expected callback name and this dialog as notifier in ApplicationContext,
     * so the reply reaches onReceivedSignalResponse. The caller must set callBack to the list name
     * beforehand.
     */
    public class CartAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {

            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);

            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_list_callback));

            ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
            MiscTests test = new MiscTests();
            test.setContext(mContext);
            test.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_list_endpoint), mContext.getResources().getString(R.string.emkit_cart_list_callback), TransportType.ServerSentEvents, null);
            return null;
        }
    }

    /**
     * Parses the login reply into UserData and copies profile properties into the address fields
     * by property name. "First Name" is matched exactly and the other names ignoring case; Street
     * fills address2 and Unit fills address1. When res is null or empty, tempHolder keeps any
     * earlier value.
     */
    private void skigetStoredDetailsFromFramework() {
        if (res != null && res.length() > 0) {
            Logger.d("userdata", "Res: " + res);
            Gson gson = new Gson();
            tempHolder = gson.fromJson(res, UserData.class);

        }
        if (tempHolder != null) {
            Logger.i("cartuser data", "userporfile " + tempHolder.getProfileProperties().size());
            for (int i = 0; i < tempHolder.getProfileProperties().size(); i++) {
                Logger.i("cartuser", "res" + tempHolder.getProfileProperties().get(i).getPropertyName());
                Logger.i("cartuser", "res" + tempHolder.getProfileProperties().get(i).getPropertyValue());
               if (tempHolder.getProfileProperties().get(i).getPropertyName().equals("First Name")) {
                    shippingname_edittext_tv = tempHolder.getProfileProperties().get(i).getPropertyValue();

                 } else if (tempHolder.getProfileProperties().get(i).getPropertyName().equalsIgnoreCase("Postal Code")) {
                    shippingname_postalcode_tv = tempHolder.getProfileProperties().get(i).getPropertyValue();

                } else if (tempHolder.getProfileProperties().get(i).getPropertyName().equalsIgnoreCase("City")) {
                    shippingname_city_tv = tempHolder.getProfileProperties().get(i).getPropertyValue();

                } else if (tempHolder.getProfileProperties().get(i).getPropertyName().equalsIgnoreCase("Street")) {
                    shippingname_address2_tv = tempHolder.getProfileProperties().get(i).getPropertyValue();

                } else if (tempHolder.getProfileProperties().get(i).getPropertyName().equalsIgnoreCase("Region")) {
                    shippingname_region_tv = tempHolder.getProfileProperties().get(i).getPropertyValue();

                } else if (tempHolder.getProfileProperties().get(i).getPropertyName().equalsIgnoreCase("Unit")) {
                    shippingname_address1_tv = tempHolder.getProfileProperties().get(i).getPropertyValue();
               }
            }

            // The points balance is shown only when the profile carries current points, and it is
            // formatted with grouping separators.
            if (tempHolder.getCurrentPoints() != null) {
                account_total_point_balance.setText("" + String.format("%,d", tempHolder.getCurrentPoints().getPointsRemaining()));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Single entry point for every SignalR reply. It disconnects the shared MiscTests connection
     * and hides the progress dialog, then chooses a branch by comparing callBack with the update,
     * details-update, complete and delete names. Any other name is handled as the cart-list reply.
     * Work on views is posted with runOnUiThread.
     */
    @Override
    public void onReceivedSignalResponse(String response) {
        Logger.i("cartdialog ", "cart response 123::" + response);
        MiscTests.connection.disconnect();
        EmVenueUtility.hideProgressDlg();
        // Quantity change. On success the list is requested again so totals and prices are
        // rebuilt. On failure an alert shows the exception's message if there is one, otherwise
        // the failure message.
        if (callBack.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cart_update_callback))) {
            Gson gson = new Gson();
            final EmVendorRedeemData data = gson.fromJson(response, EmVendorRedeemData.class);
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // success is compared exactly with "true" here, so any other casing counts as
                    // failure.
                    if (data.getSuccess().equals("true")) {

                        EmVenueUtility.showProgressDlg(mContext, null);
                        // callBack must return to the list name before the reload, or the list
                        // reply would be parsed as an update reply.
                        callBack = mContext.getResources().getString(R.string.emkit_cart_list_callback);
                        new CartAsyncTask().execute();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder
                                .setMessage(data.getException() != null ? data.getException().getMessage() : data.getFailureMessage())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }

                }
            });


        } else if (callBack.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cart_details_update_callback))) {
            // Shipping-details reply. Success only records the server's Shipping and
            // ShippingDetails, because the send button has already shown the confirm screen.
            // Failure shows the exception message or the reply's message.
            Gson gson = new Gson();
            final EmVendorCartData updateData = gson.fromJson(response, EmVendorCartData.class);
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (updateData.getSuccess().equals("true")) {
                        if (updateData.getData() != null) {

                            Logger.i("cartdialog ", "23022016 From if  ::");
                            shipping_payment_option = updateData.getData().getShipping();
                            shipping_payment_option_type = updateData.getData().getShippingDetails();


                        }

                    } else {
                        ((Activity) mContext).runOnUiThread(new Runnable() {


                            @Override
                            public void run() {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                                alertDialogBuilder
                                        .setMessage(updateData.getException() != null ? updateData.getException().getMessage() : updateData.getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();

                            }
                        });
                    }

                }
            });

        } else if (callBack.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cart_complete_callback))) {
            // Order completion. Success, compared ignoring case, replaces the confirm screen with
            // the completion layout; failure shows the error alert and leaves the confirm screen
            // visible.
            Logger.i("cartdialog ", "from GetShipComplete");

            Gson gson = new Gson();
            final EmVendorRedeemData data = gson.fromJson(response, EmVendorRedeemData.class);
            if (data.getSuccess().equalsIgnoreCase("true")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        emkit_cart_shipping_layout.setVisibility(View.GONE);
                        emkit_cart_nongameday_layout.setVisibility(View.GONE);
                        emkit_cart_confirmorder_layout.setVisibility(View.GONE);
                        emkit_cart_complete_layout.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder
                                .setMessage(data.getException() != null ? data.getException().getMessage() : data.getFailureMessage())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                });


            }
        } else if (callBack.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cart_delete_callback))) {
            // Item removal. It is handled like a quantity change: the list is reloaded on success
            // and an alert is shown on failure.
            Gson gson = new Gson();
            final EmVendorRedeemData data = gson.fromJson(response, EmVendorRedeemData.class);
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (data.getSuccess().equals("true")) {

                        EmVenueUtility.showProgressDlg(mContext, null);
                        callBack = mContext.getResources().getString(R.string.emkit_cart_list_callback);
                        new CartAsyncTask().execute();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder
                                .setMessage(data.getException() != null ? data.getException().getMessage() : data.getFailureMessage())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }

                }
            });


        } else {
            // Any other callback is treated as the cart list response
            ((Activity) mContext).runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    EmVenueUtility.hideProgressDlg();
                }
            });

            Gson gson = new Gson();
            // cartData is replaced here and read later by the buttons. The views are filled in the
            // runnable posted below.
            cartData = gson.fromJson(response, EmVendorCartData.class);
            ((Activity) mContext).runOnUiThread(new Runnable() {


                @Override
                public void run() {

                    Activity aActivity = (Activity) mContext;
                    // The cart counts as empty when the data or items are missing or the item list
                    // has no entries, and then only the empty-cart layout is shown.
                    if ((cartData.getData() != null && cartData.getData().getItems() != null && cartData.getData().getItems().size() > 0)) {
                        Logger.i("cartdialog ", "23022016 From if  ::");
                        shipping_payment_option = cartData.getData().getShipping();
                        shipping_payment_option_type = cartData.getData().getShippingDetails();
                        wallet_layout_first.setVisibility(View.VISIBLE);
                        wallet_cart_empty_layout.setVisibility(View.GONE);
                        shippingName.setText(cartData.getData().getShipTo_Name());

                        // The server address is used only when all six parts are non-null and none
                        // is the literal text "null". Otherwise every field comes from the profile
                        // values, so the two sources are never mixed.
                        if ((cartData.getData().getShipTo_Name() != null && !cartData.getData().getShipTo_Name().equals("null"))&&
                                (cartData.getData().getShipTo_Address1() != null && !cartData.getData().getShipTo_Address1().equals("null"))&&
                                (cartData.getData().getShipTo_Address2() != null && !cartData.getData().getShipTo_Address2().equals("null"))&&
                                (cartData.getData().getShipTo_City() != null && !cartData.getData().getShipTo_City().equals("null"))&&
                                (cartData.getData().getShipTo_Region() != null && !(cartData.getData().getShipTo_Region().equals("null")))&&
                                (cartData.getData().getShipTo_PostalCode() != null && !(cartData.getData().getShipTo_PostalCode().equals("null")))
                                ) {
                            shippingname_edittext.setText(cartData.getData().getShipTo_Name());
                            shippingname_address1.setText(cartData.getData().getShipTo_Address1());
                            shippingname_address2.setText(cartData.getData().getShipTo_Address2());
                            shippingname_city.setText(cartData.getData().getShipTo_City());
                            shippingname_region.setText(cartData.getData().getShipTo_Region());
                            shippingname_postalcode.setText(cartData.getData().getShipTo_PostalCode());
                            // The summary line joins address1 and address2 with a comma, for
                            // example "Unit 4, 12 Main St".
                            shippingaddress.setText(cartData.getData().getShipTo_Address1() + ", " + cartData.getData().getShipTo_Address2());

                        } else {
                            // Fall back to the address from the user profile
                             shippingname_edittext.setText(shippingname_edittext_tv);
                            shippingname_address1.setText(shippingname_address1_tv);
                            shippingname_address2.setText(shippingname_address2_tv);
                            shippingname_city.setText(shippingname_city_tv);
                            shippingname_region.setText(shippingname_region_tv);
                            shippingname_postalcode.setText(shippingname_postalcode_tv);
                            shippingaddress.setText(shippingname_address1_tv + ", " + shippingname_address2_tv);

                        }
                      
                        // Reset before summing, so a reload does not add to the previous total.
                        totalpoints = 0;

                        if (cartData.getData().getItems().size() > 0) {

                        }
                        // Only points-paid items count. For example, quantity "3" of a 500-point
                        // reward plus any money item gives 1500, shown as "1,500". A quantity that
                        // is not an integer string makes parseInt throw.
                        for (int i = 0; i < cartData.getData().getItems().size(); i++) {
                            if (cartData.getData().getItems().get(i).getPaymentMethod().equalsIgnoreCase("points")) {
                                totalpoints += ((Integer.parseInt(cartData.getData().getItems().get(i).getQuantity())) * cartData.getData().getItems().get(i).getReward().getCostInPoints());
                            }
                        }
                        cart_total_list_item_value.setText("" + String.format("%,d", totalpoints));
                        cart_total_list_item_value.setTypeface(EmVenueUtility.htfbolditalic);
                        // Every reload creates a new adapter over the reply's item list and
                        // replaces the old one.
                        adapter = new CartListAdapter(mContext, cartData.getData().getItems());
                        cartListView.setAdapter(adapter);
                        // The format string gets the number of cart lines, not the sum of their
                        // quantities.
                        cart_total_list_item.setText(String.format(mContext.getResources().getString(R.string.emkit_cartdialog_list_totalpoints), cartData.getData().getItems().size()));

                    } else {
                                    Logger.i("cartdialog ", "23022016 From else  ::");
                      wallet_layout_first.setVisibility(View.GONE);
                        wallet_cart_empty_layout.setVisibility(View.VISIBLE);


                    }
                }
            });

        }

    }

    public static void AddPaymentSpinner() {


    }

    /**
     * Sends a quantity change. params[0] is the order item ID and params[1] the new quantity; both
     * are parsed as int and the quantity is widened to long. For example, execute("57", "3") sends
     * 57 and 3L, and non-integer strings throw NumberFormatException. The row's spinner listener
     * sets callBack first.
     */
    public class CartUpdateAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);

            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_update_callback));

            ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
            MiscTests test = new MiscTests();
            test.setContext(mContext);
            test.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_update_endpoint), mContext.getResources().getString(R.string.emkit_cart_update_callback), TransportType.ServerSentEvents, Integer.parseInt(params[0]), (long) Integer.parseInt(params[1]));
            return null;
        }
    }

    /**
     * Sends jObject to the cart-details endpoint, so jObject must be built before execute. Unlike
     * the list, update and delete tasks, it sets callBack itself, on the background thread, before
     * the call.
     */
    public class CartShippingUpdateAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);

            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_details_update_callback));

            ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
            MiscTests test = new MiscTests();
            test.setContext(mContext);
            callBack = mContext.getResources().getString(R.string.emkit_cart_details_update_callback);
            Logger.i("cartdialog ", "Robin Update ::" + jObject.toString());
            test.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_details_endpoint), mContext.getResources().getString(R.string.emkit_cart_details_update_callback), TransportType.ServerSentEvents, jObject);
            return null;
        }
    }

    /**
     * params[0] is the order ID. It sets callBack to the complete name before calling the
     * endpoint, so the completion branch handles the reply.
     */
    public class CartShippingCompleteAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);

            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_complete_callback));

            ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
            MiscTests test = new MiscTests();
            test.setContext(mContext);
            callBack = mContext.getResources().getString(R.string.emkit_cart_complete_callback);
            test.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_complete_endpoint), mContext.getResources().getString(R.string.emkit_cart_complete_callback), TransportType.ServerSentEvents, params[0]);
            return null;
        }
    }

    /**
     * params[0] is the order item ID. callBack is set by the row's delete listener before execute,
     * not here.
     */
    public class CartDeleteAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);

            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_delete_callback));

            ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
            MiscTests test = new MiscTests();
            test.setContext(mContext);

            test.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_delete_endpoint), mContext.getResources().getString(R.string.emkit_cart_delete_callback), TransportType.ServerSentEvents, params[0]);
            return null;
        }
    }

    /**
     * Binds each cart item to a row with title, price, quantity spinner and delete icon. Quantity
     * changes and deletions go straight to the server, and the whole list is rebuilt from the
     * reply that follows.
     */
    public class CartListAdapter extends ArrayAdapter<EmVendorCartItem> {

        /**
         * The same list the adapter was built with; getCount and getItem read it directly.
         */
        private ArrayList<EmVendorCartItem> rewardsitems;

        private Context context;

        private LayoutInflater vi;
        /**
         * mv is the holder of the row being bound. j records the position of the row most recently
         * bound in getView.
         */
        MyViewHolder mv;
        int j = 0;

        public CartListAdapter(Context context, ArrayList<EmVendorCartItem> items) {
            super(context, 0, items);
            this.context = context;
            this.rewardsitems = items;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return rewardsitems.size();
        }

        @Override
        public EmVendorCartItem getItem(int position) {
            return rewardsitems.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null item returns convertView unchanged, with nothing bound.
            final EmVendorCartItem i = rewardsitems.get(position);

            if (i != null) {
                // New rows get a holder stored in their tag, and recycled rows reuse it. The
                // lookups below still run on every bind, so the holder always points at this row's
                // views.
                if (convertView == null) {

                    convertView = vi.inflate(R.layout.emvenue_ticket_cartlist_row, null);
                    mv = new MyViewHolder();
                    convertView.setTag(mv);

                } else {
                    mv = (MyViewHolder) convertView.getTag();
                }
                final EmVendorRewards ei = i.getReward();
                mv.tvTitle = (TextView) convertView.findViewById(R.id.cartListItemTitle);
                // Titles may contain HTML markup, which Html.fromHtml renders as styled text.
                mv.tvTitle.setText(Html.fromHtml(ei.getTitle()));
                mv.tvTitle.setTypeface(EmVenueUtility.htfMediumCondenced);
                mv.tvPoints = (TextView) convertView.findViewById(R.id.cartListItemPoints);
                mv.tvPoints.setTypeface(EmVenueUtility.htfMediumCondenced);
                // Points items show cost times quantity, for example 250 × 4 = "1,000". Money
                // items show buyNowCost times quantity in the default locale's currency, so "2.50"
                // × 2 prints $5.00 in a US locale. A money item without buyNowCost, or any other
                // method, keeps whatever text the row had.
                if (i.getPaymentMethod() != null) {
                    if (i.getPaymentMethod().equalsIgnoreCase("points")) {
                        mv.tvPoints.setText("" + String.format("%,d", ((ei.getCostInPoints() * (Integer.parseInt(i.getQuantity()))))));
                    } else if (i.getPaymentMethod().equalsIgnoreCase("money")) {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance();
                        if (ei.getBuyNowCost() != null) {
                            mv.tvPoints.setText("" + (formatter.format(Float.parseFloat(ei.getBuyNowCost()) * (Integer.parseInt(i.getQuantity())))));
                        }
                    }
                }
                // Quantity choices: 1..100 when no stock limit is given, else 1..remaining
                List<String> categories = new ArrayList<String>();
                // Zero or negative remaining stock gives the choices 1 to 100; otherwise the
                // choices run from 1 to the remaining count, so 4 gives "1" to "4". These loop
                // counters shadow the adapter's j field.
                if (ei.getQuantityRemaining() <= 0) {
                    for (int j = 1; j <= 100; j++) {
                        categories.add("" + j);
                    }
                } else {
                    for (int j = 1; j <= ei.getQuantityRemaining(); j++) {
                        categories.add("" + j);
                    }
                }

                mv.tvQty = (Spinner) convertView.findViewById(R.id.cartListItemQty);
                mv.deleteIcon = (ImageView) convertView.findViewById(R.id.cartListItemDelete);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.emvenue_ticket_spinner_row, categories);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                mv.tvQty.setAdapter(dataAdapter);
                // Looks up the item's current quantity among the string choices; the result is -1
                // when that quantity is not one of them.
                int spinnerPosition = dataAdapter.getPosition(i.getQuantity());
                j = position;
                mv.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the request so the reply takes the delete branch and triggers
                        // a list reload.
                        callBack = mContext.getResources().getString(R.string.emkit_cart_delete_callback);

                       ((Activity) mContext).runOnUiThread(new Runnable() {


                            @Override
                            public void run() {
                                EmVenueUtility.showProgressDlg(mContext, null);
                            }
                        });
                        new CartDeleteAsyncTask().execute(i.getOrderItemID());
                    }
                });
                // The current quantity is selected before the listener is attached.
                mv.tvQty.setSelection(spinnerPosition, false);
                mv.tvQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // On selecting a spinner item
                        spinnerId = j;
                        // Any reported selection sends the chosen quantity for this row's order
                        // item; callBack is switched to the update name first.
                        String selectedItem = parent.getItemAtPosition(position).toString();
                        Logger.i("cartdialog ", "Selected Order Id ::" + i.getOrderItemID());
                        Logger.i("cartdialog ", "Selected selectedItem value ::" + selectedItem);
                        callBack = mContext.getResources().getString(R.string.emkit_cart_update_callback);
                        ((Activity) mContext).runOnUiThread(new Runnable() {


                            @Override
                            public void run() {
                                EmVenueUtility.showProgressDlg(mContext, null);
                            }
                        });
                        new CartUpdateAsyncTask().execute(i.getOrderItemID(), selectedItem);


                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


            }

            // The returned row is either newly inflated or the recycled one, bound to this
            // position.
            return convertView;

        }

        /**
         * Row views kept on the row's tag.
         */
        private class MyViewHolder {

            TextView tvTitle, tvPoints;
            Spinner tvQty;
            ImageView deleteIcon;

        }

    }

}
