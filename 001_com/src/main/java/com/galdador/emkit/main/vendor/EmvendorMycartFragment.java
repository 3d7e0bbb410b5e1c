/*
 * Shows the cart for one vendor order, lets the user change or remove its items, and drives
 * payment and redemption for it. onCreateView reads locationName, cartId and from from the
 * arguments and, when a cart id is present, asks EmvendorInappMaster for the order; the details
 * callback either fills the RecyclerView and the subtotal, tax and total views or shows the
 * empty-cart layout. The wallet button opens EmvendorWalletDialogActivity, and when the fragment
 * resumes with EmVendorWalletTabFragment.walletCompleted at 1 it builds a JSON payment body and
 * sends it to a loaded-value or a direct payment call. A successful payment stores paymentId, then
 * checkRedeem and redeemOrder run in turn through the notifier callbacks and end in a confirmation
 * fragment, while item updates and removals reload the order. State passes through this fragment's
 * fields and through static flags on the wallet tab and other vendor fragments.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PickUpLocationNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorDirectPaymentResponseData;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappDirectPayment;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappLoadedPayment;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappProcessExtraData;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappProcessPayment;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappProcessPaymentItems;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappServerMessage;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvnedorInappLoadedData;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCheckRedeemNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppRedeemOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppRemoveOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppUpdateItemNotifier;
import com.galdador.emkit.main.vendor.payment.Shift4ErrorCodes;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment passes itself as the notifier on every EmvendorInappMaster request it makes, so
 * each request's result comes back into one of the matching Success or Failure methods below,
 * which then start the next request or update the views.
 */
public class EmvendorMycartFragment extends Fragment implements PickUpLocationNotifier, EmvendorInAppOrderDetailsNotifier, EmvendorInAppUpdateItemNotifier, EmvendorInAppPaymentProcessNotifier, EmvendorInAppRedeemOrderNotifier, EmvendorInAppRemoveOrderNotifier, EmvendorInAppLoadedPaymentProcessNotifier, EmvendorInAppCheckRedeemNotifier {

    /**
     * Both transaction fields are set only in InAppRedeemOrderSuccess, where they open the
     * confirmation fragment.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    LinearLayout cart_heading_layout, total_amount_layout, cartlist_bottomlayout;
    LinearLayout cartlist_layout;
    /**
     * Holds the last pickup location response parsed by onPickupAppSuccess.
     */
    EventPickupLocations eventPickupLocations;
    /**
     * Backs the spinner adapter; it is cleared and refilled with location titles on each pickup
     * response.
     */
    ArrayList<String> pickupList = new ArrayList<String>();
    RelativeLayout cartempty_layout;
    /**
     * locationName starts as an empty string but takes the argument value, which can be null, so
     * it is null-checked before it is shown.
     */
    String locationName = "", shippingFee, taxFee;
    TextView subtotal_ans_textview, tax_ans_textview, total_ans_textview;
    View v;
    /**
     * Last order parsed by InappAddOrderDetailsSuccess, replaced on every reload after an item
     * update or removal, so the payment built in onResume follows the latest server copy of the
     * items and the user id.
     */
    EmvendorInappOrderCreated data;
    private RecyclerView recyclerView;
    ListView cartListView, addOnListView;
    /**
     * Subtotal plus tax as computed in the details callback and shown in the total view.
     */
    Double totalamount;
    /**
     * Reset to 0 whenever the view is created and set to 1 after a successful redeem; this class
     * only writes it.
     */
    public static int Ordercalling = 0;
    Spinner pickupLocations_spinner;
    Button pga_wallet_button;
    RelativeLayout mycart_scroll_layout;
    /**
     * Tax rate read from the "emkit_info" preferences with any "%" removed, so "8%" becomes "8".
     */
    String taxvalue;
    TextView cartempty_textview, header_title_value;
    ScrollView mycart_scroll;
    /**
     * "Food" or "Merchandise" selects which profile cart id is cleared, the payment line name and
     * the transaction id resource; any other value is treated as merchandise for naming.
     */
    String from = "";
    String userId, cartId;
    /**
     * Stays "-1" until a payment succeeds, then holds the prefixed transaction id that redeemOrder
     * receives.
     */
    private String paymentId = "-1";
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvendor_mycart_fragment, container, false);

        shippingFee = "12.25";
        taxFee = "27.25";

        // Clearing the static flag here means a 1 left by an earlier redeem does not carry into
        // this new cart view.
        Ordercalling = 0;
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        total_amount_layout = (LinearLayout) v.findViewById(R.id.total_amount_layout);
        cartlist_bottomlayout = (LinearLayout) v.findViewById(R.id.cartlist_bottomlayout);

        cartlist_layout = (LinearLayout) v.findViewById(R.id.cartlist_layout);
        cartListView = (ListView) v.findViewById(R.id.cartListView);
        cartListView.setDivider(null);
        addOnListView = (ListView) v.findViewById(R.id.addOnListView);

        pickupLocations_spinner = (Spinner) v.findViewById(R.id.pickupLocations_spinner);
        pga_wallet_button = (Button) v.findViewById(R.id.pga_wallet_button);
        // Clearing the transformation method removes any text transformation the theme applies,
        // such as all caps, so the label shows as written.
        pga_wallet_button.setTransformationMethod(null);

        header_title_value = (TextView) v.findViewById(R.id.header_title_value);
        TextView description_textview = (TextView) v.findViewById(R.id.description_textview);
        TextView price_textview = (TextView) v.findViewById(R.id.price_textview);
        price_textview.setTransformationMethod(null);
        TextView quantity_textview = (TextView) v.findViewById(R.id.quantity_textview);
        TextView payment_textview = (TextView) v.findViewById(R.id.payment_textview);
        TextView subtotal_textview = (TextView) v.findViewById(R.id.subtotal_textview);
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
        Button pga_wallet_button = (Button) v.findViewById(R.id.pga_wallet_button);
        pga_wallet_button.setTransformationMethod(null);
        cart_heading_layout = (LinearLayout) v.findViewById(R.id.cart_heading_layout);
        mycart_scroll_layout = (RelativeLayout) v.findViewById(R.id.mycart_scroll_layout);
        mycart_scroll = (ScrollView) v.findViewById(R.id.mycart_scroll);
        cartempty_layout = (RelativeLayout) v.findViewById(R.id.cartempty_layout);
        cartempty_textview = (TextView) v.findViewById(R.id.cartempty_textview);
        // The typefaces are shared static fields of EmVendorUtility, applied to each header and
        // amount view.
        cartempty_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        header_title_value.setTypeface(EmVendorUtility.UniversLTStdCn);
        description_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        quantity_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        price_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        price_textview.setTransformationMethod(null);
        payment_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        subtotal_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        subtotal_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        shipping_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        tax_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        tax_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        total_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        total_ans_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        pickup_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        pickup_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        pga_wallet_button.setTypeface(EmVendorUtility.UniversLTStdCn);

        final TextView addon_textview = (TextView) v.findViewById(R.id.addon_textview);
        addon_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);

        // Sizes each list to the full height of its rows; a list that has no adapter yet is left
        // unchanged.
        setListViewHeightBasedOnChildren(cartListView);
        setListViewHeightBasedOnChildren(addOnListView);

        // Without arguments cartId stays null, nothing is fetched and the inflated layout is shown
        // as it is.
        if (getArguments() != null) {
            locationName = getArguments().getString("locationName");
            cartId = getArguments().getString("cartId");
            from = getArguments().getString("from");

            // The user id comes from the external store details of the shared EmkitInstance and is
            // later passed to the checkRedeem and redeemOrder calls.
            userId = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getUseridExternal(getActivity());

            // A non-empty cart id starts the order detail request, whose result lands in
            // InappAddOrderDetailsSuccess or InappAddOrderDetailsFailure; an empty or null id goes
            // straight to the empty-cart layout.
            if (cartId != null && !cartId.equals("")) {
                EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(EmvendorMycartFragment.this, userId, cartId, true);
            } else {
                mycart_scroll_layout.setVisibility(View.GONE);
                mycart_scroll.setVisibility(View.GONE);
                pga_wallet_button.setVisibility(View.GONE);
                cart_heading_layout.setVisibility(View.GONE);
                cartempty_layout.setVisibility(View.VISIBLE);
            }
        }

        // A null argument value would fail in setText, so only a non-null name is shown in the
        // pickup view.
        if (locationName != null) {
            pickup_ans_textview.setText(locationName);
        }

        // The click logs a button event under the cart category, then opens the wallet dialog;
        // payment itself starts later, in onResume, after the dialog activity finishes.
        pga_wallet_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmVendorUtility utility = new EmVendorUtility();
                utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_cart), pga_wallet_button.getText().toString());

                Intent i = new Intent(getActivity(), EmvendorWalletDialogActivity.class);
                // Joins the three shown amounts with commas, for example "$12.00,$0.96,$12.96", so
                // the wallet dialog receives the text exactly as displayed.
                i.putExtra("amountdetails", subtotal_ans_textview.getText().toString() + "," + tax_ans_textview.getText().toString() + "," + total_ans_textview.getText().toString());
                // Marks the request as coming from the in-app purchase cart.
                i.putExtra("source", "inapppurchase");
                startActivity(i);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the home fragment's static flag on every resume, whether or not a payment follows.
        MemberHomeFragment.flag = "deepLink";
        Logger.i("", "the walletTYPE value is1::" + EmVendorWalletTabFragment.walletTYPE);
        // Payment runs only while walletCompleted is 1, and it is reset to 0 as the payment starts,
        // so a later resume does not send the same payment again. It needs data from an earlier
        // order detail load, since data.getUserID() is read without a check.
        if (EmVendorWalletTabFragment.walletCompleted == 1) {
            EmVendorWalletTabFragment.walletCompleted = 0;
            // The progress dialog shown here stays up through the payment, check and redeem
            // requests and is hidden by whichever callback ends the chain.
            EmkitProximityService.showProgressDlg();
            EmvendorInappProcessExtraData extraData = new EmvendorInappProcessExtraData();
            EmvendorInappProcessPayment payment = new EmvendorInappProcessPayment();
            payment.setDescription("");
            payment.setContentType(getResources().getString(R.string.emkit_inapp_contenttype));
            // String concatenation turns a null cartId into the text "null".
            payment.setContentID(cartId + "");
            extraData.setLocation(locationName);
            payment.setExtraData(locationName);

            ArrayList<EmvendorInappProcessPaymentItems> paymentItemses = new ArrayList<EmvendorInappProcessPaymentItems>();

            // itemIndex numbers the payment lines: 1 for the items, then the discount and tax
            // lines as they are added.
            double itemstotalAmount = 0;
            double quantity, price;
            double taxamount = 0;
            int itemIndex = 1;
            if (data.getItems() != null) {
                for (int i = 0; i < data.getItems().size(); i++) {
                    // Items without a buy-now cost are skipped and add nothing to the total.
                    if (data.getItems().get(i).getReward().getBuyNowCost() == null || data.getItems().get(i).getReward().getBuyNowCost().equals("")) {
                        continue;
                    }
                    // A cost or quantity that is not a number throws NumberFormatException here,
                    // outside any try block.
                    price = Double.parseDouble(data.getItems().get(i).getReward().getBuyNowCost());
                    quantity = Double.parseDouble(data.getItems().get(i).getQuantity());
                    itemstotalAmount = itemstotalAmount + (price * quantity);
                }
                // All items collapse into one payment line with quantity "1"; for example 4.50 × 2
                // plus 3.00 × 1 gives a unit price of "12.0", the double's own text.
                EmvendorInappProcessPaymentItems processPaymentItems = new EmvendorInappProcessPaymentItems();
                processPaymentItems.setItemID(itemIndex + "");
                if (from != null && from.equals("Food")) {
                    processPaymentItems.setItemName("Food Order");
                } else {
                    processPaymentItems.setItemName("Gear Order");
                }
                processPaymentItems.setDescription("");
                processPaymentItems.setQuantity("1");
                processPaymentItems.setUnitPrice(itemstotalAmount + "");
                paymentItemses.add(processPaymentItems);
            }
            // Discount settings come from the same preferences as the tax rate; the percentage
            // defaults to "1".
            SharedPreferences cardpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            final String discount_card_type = cardpref.getString("discount_card_type", "");
            final String discount_percentage = cardpref.getString("discount_percentage", "1");

            Logger.i("", "goning to this::" + EmVendorWalletTabFragment.walletTYPE);
            Logger.i("", "goning to this::" + discount_card_type);
            // A wallet type equal to the discount name resource shows the custom wallet snackbar
            // before the payment is sent.
            if (EmVendorWalletTabFragment.walletTYPE.equals(getResources().getString(R.string.emvendor_mycart_mcdisscount_name))) {
                showingSnackbar(v);
            }
            // The discount line is added only when the chosen wallet type equals the stored
            // discount card type.
            if (EmVendorWalletTabFragment.walletTYPE.equals(discount_card_type)) {
                Logger.i("", "goning to this1::");
                // itemIndex is raised before the try block, so if the discount line fails to build
                // the tax line still takes the next number, 3.
                itemIndex = itemIndex + 1;
                try {
                    EmvendorInappProcessPaymentItems processPaymentItems = new EmvendorInappProcessPaymentItems();
                    processPaymentItems.setItemID(itemIndex + "");
                    processPaymentItems.setItemName(getResources().getString(R.string.emkit_inapp_discount));
                    // taxamount holds the discount, not tax: with items totalling 12.00 and a
                    // percentage of "10" it is 1.20, sent as unit price "-1.20" formatted to two
                    // places with a US locale.
                    taxamount = (itemstotalAmount / 100) * Double.parseDouble(discount_percentage);
                    processPaymentItems.setUnitPrice("-" + String.format(Locale.US, "%.2f", taxamount));
                    processPaymentItems.setQuantity("1");
                    processPaymentItems.setDescription(getResources().getString(R.string.emkit_inapp_mcdiscount));
                    paymentItemses.add(processPaymentItems);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.i("", "goning to this2::");
            }
            // The tax view only has text after a successful details load, so the tax line follows
            // a shown tax amount.
            if (!tax_ans_textview.getText().equals("")) {
                itemIndex = itemIndex + 1;
                EmvendorInappProcessPaymentItems processPaymentItems = new EmvendorInappProcessPaymentItems();
                processPaymentItems.setItemID(itemIndex + "");
                processPaymentItems.setItemName(getResources().getString(R.string.emkit_inapp_salestax));

                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                // The rate is read again from preferences rather than parsed from the tax view
                // text.
                taxvalue = pref.getString("taxvalue", "1");
                taxvalue = taxvalue.replace("%", "");
                // Tax is charged on the discounted total: (12.00 − 1.20) / 100 × 8 is about 0.864
                // and is sent as the double's text without rounding; with no discount it would be
                // 0.96.
                String taxValue = ((itemstotalAmount - taxamount) / 100) * Double.parseDouble(taxvalue) + "";
                if (taxValue != null && taxValue.indexOf("$") != -1) {
                    taxValue = taxValue.substring(1);
                }
                processPaymentItems.setUnitPrice(taxValue);
                processPaymentItems.setQuantity("1");
                processPaymentItems.setDescription("");
                paymentItemses.add(processPaymentItems);
            }
            // Gson serializes the payment object's fields, including the item list, into the body
            // sent to the server.
            payment.setItems(paymentItemses);
            Gson gson = new Gson();
            String bodyJson = gson.toJson(payment);
            Logger.i("", "the response of body json is " + bodyJson);
            // A wallet type of "LV" routes the body to the loaded-value call, which needs the
            // loaded id and seat id from the wallet tab; every other type goes to the direct
            // payment call.
            if (EmVendorWalletTabFragment.walletTYPE.equals("LV")) {
                if (from != null && from.equals("Food")) {
                    // Food and merchandise orders pass different transaction id string resources
                    // to the loaded-value call.
                    EmvendorInappMaster.getInstance(getActivity()).getInAppPaywithLoadedValue(EmvendorMycartFragment.this, data.getUserID(), EmVendorWalletTabFragment.lodedId, getResources().getString(R.string.emvendor_cart_transactionid_food), EmVendorWalletTabFragment.seatId, bodyJson);

                } else {
                    EmvendorInappMaster.getInstance(getActivity()).getInAppPaywithLoadedValue(EmvendorMycartFragment.this, data.getUserID(), EmVendorWalletTabFragment.lodedId, getResources().getString(R.string.emvendor_cart_transactionid_merchandise), EmVendorWalletTabFragment.seatId, bodyJson);
                }

            } else {
                // The direct payment call takes the selected payment profile from the wallet tab
                // as text.
                EmvendorInappMaster.getInstance(getActivity()).getPaymentProcess(EmvendorMycartFragment.this, data.getUserID(), EmVendorWalletTabFragment.selectedPaymentAccountProfile + "", bodyJson);
            }
        }
    }

    @Override
    public void onPickupAppSuccess(String res) {
        Logger.i("RESPONSE PICKUP ", res);
        if (pickupList != null) {
            pickupList.clear();
        }
        Gson gson = new Gson();
        eventPickupLocations = gson.fromJson(res, EventPickupLocations.class);

        if (eventPickupLocations != null && eventPickupLocations.getData() != null && eventPickupLocations.getData().size() > 0) {
            for (int i = 0; i < eventPickupLocations.getData().size(); i++) {
                pickupList.add(eventPickupLocations.getData().get(i).getTitle());
            }
        }
        // The spinner adapter is replaced only when at least one title arrived.
        if (pickupList != null && pickupList.size() > 0) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, pickupList);
            pickupLocations_spinner.setAdapter(arrayAdapter);
        }
    }

    @Override
    public void onPickupAppError() {

    }

    @Override
    public void InappAddOrderDetailsSuccess(String res) {
        if (res != null && !res.equals("")) {
            Gson gson = new Gson();
            data = gson.fromJson(res, EmvendorInappOrderCreated.class);
            if (data != null) {
                if (data.getItems() != null && data.getItems().size() > 0) {
                    // Calling equals on the literal means a null status also counts as not pending
                    // and clears the cart.
                    if (!"Pending".equals(data.getOrderStatus())) {

                        if (from != null && from.equals("Food")) {
                            // The profile cart id for the matching category is set to "0"; a from
                            // value other than "Food" or "Merchandise" leaves both profile entries
                            // unchanged.
                            EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_fnb), "0", false);
                        } else if (from != null && from.equals("Merchandise")) {
                            EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_merch), "0", false);
                        }
                        // These static flags on other vendor fragments are zeroed the same way as
                        // after a successful redeem.
                        EmkitFoodFragment.onResCall = 0;
                        EmkitMerchandiseFragment.merchonResCall = 0;
                        EmVendorCartProcessDialog.cartOrderFlag = 1;
                        EmkitFoodPickupLocationFragment.foodpickuponResCall = 0;
                        EmkitMerchandisePickupLocationFragment.merchonResCall = 0;
                        mycart_scroll_layout.setVisibility(View.GONE);
                        mycart_scroll.setVisibility(View.GONE);
                        pga_wallet_button.setVisibility(View.GONE);
                        cart_heading_layout.setVisibility(View.GONE);
                        cartempty_layout.setVisibility(View.VISIBLE);
                    } else {
                        // The adapter shares this parsed order, so its item buttons send updates
                        // against the same user id and order item ids.
                        CartListRecycleAdapter adapter = new CartListRecycleAdapter(data);
                        recyclerView.setAdapter(adapter);
                        // The subtotal sums cost × quantity in float: items at 4.50 × 2 and 3.00 ×
                        // 1 give 12.00, a tax rate of "8%" gives 0.96, and the total shows $12.96.
                        float subtotalamount = 0;
                        try {
                            for (int k = 0; k < data.getItems().size(); k++) {
                                if (data.getItems().get(k).getReward().getBuyNowCost() != null && !data.getItems().get(k).getReward().getBuyNowCost().equals("")) {
                                    float amount = Float.parseFloat(data.getItems().get(k).getReward().getBuyNowCost()) * Float.parseFloat(data.getItems().get(k).getQuantity());
                                    subtotalamount = subtotalamount + amount;


                                }
                            }
                            // The float is converted through its text to a double before
                            // formatting with two decimals and a US locale.
                            subtotal_ans_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(subtotalamount + "")));

                            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                            taxvalue = pref.getString("taxvalue", "1");
                            taxvalue = taxvalue.replace("%", "");
                            double taxamount = (subtotalamount / 100.0) * Double.parseDouble(taxvalue);
                            tax_ans_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(taxamount + "")));
                            totalamount = (double) subtotalamount + taxamount;
                            total_ans_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(totalamount + "")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A parsed order with a null or empty item list shows the empty-cart layout,
                    // as a failed load does.
                    mycart_scroll_layout.setVisibility(View.GONE);
                    mycart_scroll.setVisibility(View.GONE);
                    pga_wallet_button.setVisibility(View.GONE);
                    cart_heading_layout.setVisibility(View.GONE);
                    cartempty_layout.setVisibility(View.VISIBLE);
                }
            } else {
                mycart_scroll_layout.setVisibility(View.GONE);
                mycart_scroll.setVisibility(View.GONE);
                pga_wallet_button.setVisibility(View.GONE);
                cart_heading_layout.setVisibility(View.GONE);
                cartempty_layout.setVisibility(View.VISIBLE);
            }
        } else {
            mycart_scroll_layout.setVisibility(View.GONE);
            mycart_scroll.setVisibility(View.GONE);
            pga_wallet_button.setVisibility(View.GONE);
            cart_heading_layout.setVisibility(View.GONE);
            cartempty_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void InappAddOrderDetailsFailure() {
        mycart_scroll_layout.setVisibility(View.GONE);
        mycart_scroll.setVisibility(View.GONE);
        pga_wallet_button.setVisibility(View.GONE);
        cart_heading_layout.setVisibility(View.GONE);
        cartempty_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void InAppUpdateItemSuccess(String res) {
        EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(EmvendorMycartFragment.this, userId, cartId, false);
    }

    @Override
    public void InAppUpdateItemFailure() {

    }

    @Override
    public void InappAddPaymentProcessSuccess(String res) {
        Logger.i("", "InappAddPaymentProcessSuccess res" + res);
        Gson gson = new Gson();
        EmvendorInappDirectPayment paymentData = gson.fromJson(res, EmvendorInappDirectPayment.class);
        // The direct payment response nests its result several levels down, and the success flag
        // and failure text are read at different depths.
        EmvendorDirectPaymentResponseData paymentResponseData = paymentData.getData();
        // Both markers are cleared before any branch, so every response ends the current payment
        // attempt.
        EmVendorWalletTabFragment.walletCompleted = 0;
        paymentId = "-1";
        if (paymentResponseData.getDirectPaymentResponse().getData() != null) {
            // The success flag is compared as the text "false".
            if (paymentResponseData.getDirectPaymentResponse().getData().getSuccess().equals("false")) {
                if (paymentResponseData.getDirectPaymentResponse().getData().getFriendlyMessage() != null && paymentResponseData.getDirectPaymentResponse().getData().getFriendlyMessage().length() > 0) {
                    EmkitProximityService.hideProgressDlg();
                    showErrorDialog(paymentResponseData.getDirectPaymentResponse().getData().getFriendlyMessage());
                } else {
                    EmkitProximityService.hideProgressDlg();
                    showErrorDialog("Unexpected error");
                }
            } else {
                //to check AVS,CVV and expiry error codes
                if (paymentResponseData.getDirectPaymentResponse().getData().getData().getFailureText() != null && !paymentResponseData.getDirectPaymentResponse().getData().getData().getFailureText().equals("")) {
                    EmkitProximityService.hideProgressDlg();
                    // Only the exact texts "Invalid CVV", "Invalid AVS" and "Response X" map to
                    // their own error codes; any other failure text shows the general error.
                    String errormsg = paymentResponseData.getDirectPaymentResponse().getData().getData().getFailureText();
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
                    // The stored id is "DP" followed by the transaction id, for example "DP123",
                    // and the progress dialog stays up while checkRedeem runs.
                    paymentId = "DP" + paymentResponseData.getDirectPaymentResponse().getData().getData().getPaymentTransactionID();
                    EmvendorInappMaster.getInstance(getActivity()).checkRedeem(EmvendorMycartFragment.this, userId, cartId);
                }
            }
        }
    }

    /**
     * Shows a dialog whose message is a string resource found by name from the error code's value,
     * with an OK button that dismisses it.
     */
    private void shift4ErrorDialogs(Shift4ErrorCodes code) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle("");

        // Setting OK Button
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //Setting error message depend on erorr codes
        alertDialog.setMessage(getStringResourceByName("shift4_errorcode_" + code.getValue()));
        // Showing Alert Message
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    @Override
    public void InappAddPaymentProcessFailure() {
        EmkitProximityService.hideProgressDlg();
        EmVendorWalletTabFragment.walletCompleted = 0;
        EmVendorWalletTabFragment.walletTYPE = "";
        showErrorDialog("Unexpected error");
    }

    @Override
    public void InAppRedeemOrderSuccess(String res) {
        EmkitProximityService.hideProgressDlg();
        if (from != null && from.equals("Food")) {
            EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_fnb), "0", false);
        } else if (from != null && from.equals("Merchandise")) {
            EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_merch), "0", false);
        }
        Ordercalling = 1;
        EmkitFoodFragment.onResCall = 0;
        EmkitMerchandiseFragment.merchonResCall = 0;
        EmVendorCartProcessDialog.cartOrderFlag = 1;
        EmkitFoodPickupLocationFragment.foodpickuponResCall = 0;
        EmkitMerchandisePickupLocationFragment.merchonResCall = 0;

        // The confirmation fragment is added on top of this one in the same container and put on
        // the back stack; commitAllowingStateLoss lets the commit go ahead even if the activity
        // has already saved its state.
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        EmkitMyOrderDetailsConfirmationFragment fr = new EmkitMyOrderDetailsConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("from", from);
        bundle.putString("orderDetail", cartId);
        fr.setArguments(bundle);
        fragmentTransaction.add(R.id.acctabContent, fr);
        fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void InAppRedeemOrderFailure() {
        EmkitProximityService.hideProgressDlg();
    }

    @Override
    public void InAppCheckRedeemSuccess(String res) {
        if (res.contains("ServerFailureMessage")) {
            EmkitProximityService.hideProgressDlg();
            Gson gson = new Gson();
            // This local data shadows the order field only inside this branch.
            EmvendorInappServerMessage data = gson.fromJson(res, EmvendorInappServerMessage.class);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
            // Setting Dialog Title
            alertDialog.setTitle("");

            // Setting OK Button
            alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            //Setting the server failure message

            alertDialog.setMessage(data.getServerFailureMessage());
            // Showing Alert Message
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
        } else {
            // A passing check redeems the order with a fixed method string and the paymentId
            // stored by the payment callback.
            EmvendorInappMaster.getInstance(getActivity()).redeemOrder(EmvendorMycartFragment.this, userId, cartId, "LRSMemberValue", paymentId);
        }
    }

    @Override
    public void InAppCheckRedeemFailure() {
        EmkitProximityService.hideProgressDlg();
    }

    @Override
    public void InappRemoveOrderSuccess(String res) {
        EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(EmvendorMycartFragment.this, userId, cartId, false);
    }

    @Override
    public void InappRemoveOrderFailure() {

    }

    @Override
    public void InappLoadedPaymentProcessSuccess(String res) {
        Logger.i("", "InappAddPaymentProcessSuccess res" + res);
        Gson gson = new Gson();
        EmvendorInappLoadedPayment paymentData = gson.fromJson(res, EmvendorInappLoadedPayment.class);
        // paymentResponseData is the same object that the next check tests for null.
        EmvnedorInappLoadedData paymentResponseData = paymentData.getData();
        EmVendorWalletTabFragment.walletCompleted = 0;
        paymentId = "-1";

        if (paymentData.getData() != null) {
            if (paymentData.getSuccess().equals("false")) {
                if (paymentData.getFriendlyMessage() != null && paymentData.getFriendlyMessage().length() > 0) {
                    EmkitProximityService.hideProgressDlg();
                    showErrorDialog(paymentData.getFriendlyMessage());
                } else {
                    EmkitProximityService.hideProgressDlg();
                    showErrorDialog("Unexpected error");
                }
            } else {
                //to check AVS,CVV and expiry error codes
                if (paymentResponseData.getFailureText() != null && !paymentResponseData.getFailureText().equals("")) {
                    EmkitProximityService.hideProgressDlg();
                    String errormsg = paymentResponseData.getFailureText();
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
                    // The id is "LV" plus the transaction id, with "-" and the loaded id added
                    // when a seat id is set: transaction "123", seat "A1" and loaded id "55" give
                    // "LV123-55", and no seat gives "LV123".
                    paymentId = "LV" + paymentResponseData.getLoadedValueTransactionID() + (EmVendorWalletTabFragment.seatId != null && !EmVendorWalletTabFragment.seatId.equals("") ? "-" + EmVendorWalletTabFragment.lodedId : "");
                    EmvendorInappMaster.getInstance(getActivity()).checkRedeem(EmvendorMycartFragment.this, userId, cartId);
                }
            }
        }

    }

    @Override
    public void InappLoadedPaymentProcessFailure() {
        EmkitProximityService.hideProgressDlg();
        EmVendorWalletTabFragment.walletCompleted = 0;
        EmVendorWalletTabFragment.walletTYPE = "";
        showErrorDialog("Unexpected error");
    }

    /**
     * Lists the items of one parsed order, one row each, and sends quantity changes and removals
     * for that order.
     */
    public class CartListRecycleAdapter extends RecyclerView.Adapter<CartListRecycleAdapter.MyViewHolder> {
        EmvendorInappOrderCreated data;

        public CartListRecycleAdapter(EmvendorInappOrderCreated data) {
            this.data = data;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            View order_view;
            private TextView description_textview, price_textview, quantity_textview, add_textview, minus_textview, cart_remove_textview, cart_removemsg_textview, amount_textview;

            LinearLayout removecart_layout, cart_detailslist_layout;

            /**
             * Looks up the row's views once and applies the shared typefaces to them.
             */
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
                removecart_layout = (LinearLayout) view.findViewById(R.id.removecart_layout);
                cart_detailslist_layout = (LinearLayout) view.findViewById(R.id.cart_detailslist_layout);
                description_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                price_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                quantity_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                cart_remove_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                cart_removemsg_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                amount_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
            }
        }

        @Override
        public CartListRecycleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from the cart item layout without attaching it to the parent.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvendor_cart_details_listnew_item, parent, false);
            return new CartListRecycleAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CartListRecycleAdapter.MyViewHolder viewHolder, final int position) {
            viewHolder.description_textview.setText(data.getItems().get(position).getReward().getTitle());
            viewHolder.cart_removemsg_textview.setText(data.getItems().get(position).getReward().getDescription());
            viewHolder.quantity_textview.setText(data.getItems().get(position).getQuantity());
            try {
                // When the cost is missing, the amount and price views are not set here.
                if (data.getItems().get(position).getReward().getBuyNowCost() != null && !data.getItems().get(position).getReward().getBuyNowCost().equals("")) {
                    // The amount view shows the unit cost and the price view shows cost ×
                    // quantity: "2.50" with quantity "3" gives "($2.50)" and "$7.50".
                    viewHolder.amount_textview.setText("($" + String.format(Locale.US, "%.2f", Double.parseDouble(data.getItems().get(position).getReward().getBuyNowCost() + "")) + ")");
                    float amount = Float.parseFloat(data.getItems().get(position).getReward().getBuyNowCost()) * Float.parseFloat(data.getItems().get(position).getQuantity());
                    viewHolder.price_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(amount + "")));

                }

                // Minus lowers the quantity by one, but at 1 it opens the remove panel instead,
                // and at 0 it does nothing.
                viewHolder.minus_textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The current quantity is read back from the view, so a local change
                        // counts even before the reload arrives.
                        int i = Integer.parseInt(viewHolder.quantity_textview.getText().toString());
                        if (i == 1) {
                            viewHolder.removecart_layout.setVisibility(View.VISIBLE);
                        } else if (i == 0) {
                        } else if (i > 0) {
                            i = i - 1;
                            int j = i;
                            if (data.getItems().get(position).getReward().getBuyNowCost() != null && !data.getItems().get(position).getReward().getBuyNowCost().equals("")) {
                                // The price is recomputed locally from the new quantity: a cost of
                                // 2.50 going from 3 to 2 shows $5.00 until the reload rebuilds the
                                // row.
                                float amount = Float.parseFloat(data.getItems().get(position).getReward().getBuyNowCost()) * Float.parseFloat(j + "");
                                viewHolder.price_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(amount + "")));
                            }
                            viewHolder.quantity_textview.setText(j + "");
                            // The new quantity is sent as text, and success triggers a full reload
                            // of the order.
                            EmvendorInappMaster.getInstance(getActivity()).updateItemId(EmvendorMycartFragment.this, data.getUserID(), data.getItems().get(position).getOrderItemID(), j + "");
                        }

                    }
                });

                // Tapping the row toggles its remove panel.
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


                // The remove link asks for confirmation first; only OK sends the removal request
                // for this row's order item id.
                viewHolder.cart_remove_textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                        // Setting Dialog Title
                        alertDialog.setTitle("");

                        // Setting OK Button: removes the item from the order
                        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                EmvendorInappMaster.getInstance(getActivity()).getInAppRemoveOrder(EmvendorMycartFragment.this, data.getUserID(), data.getItems().get(position).getOrderItemID());
                            }
                        });
                        // Setting Cancel Button
                        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emkit_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog.setMessage(getActivity().getResources().getString(R.string.emkit_cart_remove_msg));
                        // Showing Alert Message
                        AlertDialog alertDialog1 = alertDialog.create();
                        alertDialog1.show();

                    }
                });

                // Plus raises the quantity by one with no upper limit, for example from 2 to 3,
                // which shows $7.50 at a cost of 2.50.
                viewHolder.add_textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = Integer.parseInt(viewHolder.quantity_textview.getText().toString());
                        if (i >= 0) {
                            i = i + 1;
                            int j = i;
                            if (data.getItems().get(position).getReward().getBuyNowCost() != null && !data.getItems().get(position).getReward().getBuyNowCost().equals("")) {
                                float amount = Float.parseFloat(data.getItems().get(position).getReward().getBuyNowCost()) * Float.parseFloat(j + "");
                                viewHolder.price_textview.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(amount + "")));
                            }
                            viewHolder.quantity_textview.setText(j + "");
                            EmvendorInappMaster.getInstance(getActivity()).updateItemId(EmvendorMycartFragment.this, data.getUserID(), data.getItems().get(position).getOrderItemID(), j + "");
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.getItems().size();
        }
    }

    /**
     * Sets a ListView's height to the sum of its measured rows plus the dividers between them, so
     * the list can sit inside a scrolling parent at full height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width spec for each row comes from EmVendorUtility, so every row is measured at the
        // list's width.
        int desiredWidth = EmVendorUtility.listRowWidthSpec(listView);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The same view is passed back as the convert view, so the adapter may reuse one view
            // for every row.
            view = listAdapter.getView(i, view, listView);
            // Only the first row gets explicit layout parameters, since a reused view keeps them
            // for later rows.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows: three rows of 40 pixels with 2-pixel dividers give 120
        // + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Shows the given message in a dialog with an empty title and an OK button that dismisses it.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle("");

        // Setting OK Button
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //Setting the given error message
        alertDialog.setMessage(message);
        // Showing Alert Message
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * Resolves a string resource by its name in this app's package, so the error code's value
     * picks the message.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getActivity().getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    /**
     * Builds a long snackbar with empty text and puts the custom wallet layout first inside it,
     * with the padding removed so the custom view fills the bar.
     */
    private void showingSnackbar(View v) {
        Snackbar snackbar = Snackbar.make(v, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        // Set a new view
        View snackView = getActivity().getLayoutInflater().inflate(R.layout.emkit_wallet_snackbar, null);
        TextView wallet_snackbar_text = (TextView) snackView.findViewById(R.id.wallet_snackbar_text);
        wallet_snackbar_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        layout.addView(snackView, 0);
        layout.setPadding(0, 0, 0, 0);
        snackbar.show();
    }
}
