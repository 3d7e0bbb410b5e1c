/*
 * Lists reward products from a JSON rewards payload, filtered by a reward category ID, an optional
 * location name and a chosen tag, and keeps a cart badge and per-row cart quantities in step with
 * the user's current order. The payload comes either from the "DataResponse" argument, which
 * populatingData parses at once, or from a SignalR call started by SignalRAsyncClass, whose result
 * arrives in onReceivedSignalResponse. onStart and onResume call callingOrderDetail, which finds
 * the cart ID in the stored login response and asks EmvendorInappMaster for the order;
 * InappAddOrderDetailsSuccess or InappAddOrderDetailsFailure then store the order and rebuild the
 * list. The items and catagoryTags lists are never reassigned, so every RecyclerAdapter and
 * CategoryAdapter built here reads the same two list objects that the populating methods clear and
 * refill. The static DataResponse and onResCall fields outlive any one instance.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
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

import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderItems;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * Receives SignalR callbacks through the two SignalR notifier interfaces and order-detail results
 * through EmvendorInAppOrderDetailsNotifier; the background task and callingOrderDetail register
 * this instance as the target of those calls.
 */
public class EmkitFoodFragment extends Fragment implements SignalRNotifier, SignalrExternalNotifier, EmvendorInAppOrderDetailsNotifier {
    String TAG = EmkitFoodFragment.class.getSimpleName();
    private RecyclerAdapter adapter;
    /**
     * Backing list for the product rows; each populating method clears and refills it in place, so
     * an adapter built on it earlier sees the new contents once notified.
     */
    ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
    ArrayList<String> locationList = new ArrayList<String>();
    Button order_button, checkout_button;
    /**
     * Reward category ID from the arguments; the populating methods parse it with
     * Integer.parseInt, so it must hold a decimal integer whenever they run.
     */
    String foodId;
    private RecyclerView recyclerView;
    private Spinner category_spinner;
    TextView title_textview, all_textview, done_textview, nodata_item;
    /**
     * Tag names shown in the category list, deduplicated and with an "All" entry added; click and
     * spinner positions index straight into this list.
     */
    ArrayList<String> catagoryTags = new ArrayList<String>();
    /**
     * Set to 0 when the view is built and to 1 after the list is filled, at once on the SignalR
     * path and 10 seconds later on the argument path; the spinner listener in populatingData logs
     * it.
     */
    int Spinnervalue = 0;
    ArrayAdapter<String> categoryAdapter;
    CategoryAdapter categoryListAdapter;
    ListView category_listview, food_location_listview;
    RelativeLayout category_layout;
    LinearLayout bottom_layout;
    String locationName;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    ImageView cart_imageview;
    TextView cartCount_textview;
    /**
     * Maps a loyalty product ID to that product's quantity in the current order; it is rebuilt for
     * each row as the row is bound, so it holds at most the bound product.
     */
    private HashMap<Integer, Integer> cartItems = new HashMap<Integer, Integer>();
    /**
     * Order parsed in InappAddOrderDetailsSuccess, set to null by callingOrderDetail when no cart
     * ID is stored. Rows read its items for quantities, and the checkout and cart paths read its
     * order ID while the badge is visible.
     */
    EmvendorInappOrderCreated inappOrderCreated;
    String cartId;
    /**
     * Rewards JSON passed in the arguments. Because it is static, the last value stays for later
     * instances, and the order-detail callbacks and callingOrderDetail rebuild the list from it.
     */
    public static String DataResponse;
    private ArrayList<String> stringArrayList;
    Data data;
    /**
     * Gate for onResume. At 0, the next onResume requests order details and then sets it to 1; a
     * product tap or a cancelled cart dialog sets it back to 0. It is static, so all instances
     * share it.
     */
    public static int onResCall = 0;
    int newRes = 0;
    String UserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.emvendor_food_fragment, container, false);

        Spinnervalue = 0;
        nodata_item = (TextView) v.findViewById(R.id.nodata_item);
        cartCount_textview = (TextView) v.findViewById(R.id.cartCount_textview);

        cartCount_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        nodata_item.setTypeface(EmVendorUtility.UniversLTStdCn);
        // The badge stays hidden until InappAddOrderDetailsSuccess reports an order with at least
        // one item.
        cartCount_textview.setVisibility(View.GONE);

        // Field initializers make items non-null, so all three lists are emptied here. A fragment
        // instance that gets a new view, for example when it is popped back from the back stack,
        // therefore starts without the rows and tags of its earlier view.
        if (items != null) {
            items.clear();
            locationList.clear();
            catagoryTags.clear();
        }
        category_spinner = (Spinner) v.findViewById(R.id.category_spinner);

        // The spinner stays hidden, and the category is chosen through category_layout and
        // category_listview, though the spinner still gets an adapter and listener later.
        category_spinner.setVisibility(View.GONE);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        food_location_listview = (ListView) v.findViewById(R.id.food_location_listview);
        food_location_listview.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, so it
        // can skip re-measuring itself when rows change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        category_listview = (ListView) v.findViewById(R.id.category_listview);
        category_listview.setVisibility(View.GONE);

        bottom_layout = (LinearLayout) v.findViewById(R.id.bottom_layout);

        cart_imageview = (ImageView) v.findViewById(R.id.cart_imageview);
        category_layout = (RelativeLayout) v.findViewById(R.id.category_layout);
        category_layout.setVisibility(View.VISIBLE);

        // Tapping the category header swaps between the category list and the product list with
        // its bottom bar; every path that changes these views shows one side and hides the other.
        category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are delivered on the UI thread, so runOnUiThread runs the toggle at once
                // rather than posting it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (category_listview.getVisibility() == View.VISIBLE) {
                            category_listview.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            bottom_layout.setVisibility(View.VISIBLE);

                        } else {
                            category_listview.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.GONE);
                        }


                    }
                });


            }
        });

        title_textview = (TextView) v.findViewById(R.id.title_textview);
        all_textview = (TextView) v.findViewById(R.id.all_textview);
        done_textview = (TextView) v.findViewById(R.id.done_textview);
        order_button = (Button) v.findViewById(R.id.order_button);
        checkout_button = (Button) v.findViewById(R.id.checkout_button);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        all_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        done_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        order_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        checkout_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        // Logs the tap under the food log category, then replaces the content container with the
        // orders screen. addToBackStack lets back return here, and commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state.
        order_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                EmVendorUtility utility = new EmVendorUtility();

                utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_food), order_button.getText().toString());


                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmkitMyOrdersFragment fr = new EmkitMyOrdersFragment();
                fragmentTransaction.replace(R.id.acctabContent, fr);
                fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();


            }
        });
        checkout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmvendorMycartFragment fr = new EmvendorMycartFragment();

                Bundle bundle = new Bundle();
                bundle.putString("locationName", locationName);
                // The badge becomes visible only after an order with items has been stored, so its
                // visibility serves as the check that inappOrderCreated is set; otherwise an empty
                // cart ID is passed.
                bundle.putString("cartId", cartCount_textview.getVisibility() == View.VISIBLE ? inappOrderCreated.getOrderID() : "");
                bundle.putString("from", "Food");
                fr.setArguments(bundle);
                // replace swaps this fragment out for the cart, as the order and cart-icon paths
                // do.
                fragmentTransaction.replace(R.id.acctabContent, fr);
                fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();


            }
        });

        // Done closes the hosting activity, not just this fragment.
        done_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        // Arguments carry the category ID, an optional cached payload and an optional location
        // name.
        if (getArguments() != null) {
            foodId = getArguments().getString("foodId");
            DataResponse = getArguments().getString("DataResponse");
            locationName = getArguments().getString("locationName");
            // Trimming strips spaces around the argument before it is compared with equals against
            // attribute definition titles; the titles themselves are compared untrimmed.
            if (locationName != null) {
                locationName = locationName.trim();
            }

            Logger.i(TAG, "the location name is" + locationName);


            // A non-empty cached payload is parsed right away. Otherwise a progress dialog is
            // shown and the rewards are fetched over SignalR, with the result handled in
            // onReceivedSignalResponse.
            if (DataResponse != null && DataResponse.length() > 0) {
                Logger.i(TAG, "the data res::");
                populatingData(DataResponse, locationName);
            } else {
                EmkitProximityService.showProgressDlg();
                SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
                async.execute();
            }


        } else {
            // Without arguments, foodId stays null, and the SignalR callback filters by a category
            // ID resource instead of foodId.
            EmkitProximityService.showProgressDlg();
            SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
            async.execute();
        }
        // A view's key listener receives events only while the view has focus. Here the back key
        // closes the category list and returns true for both key-down and key-up, so the event is
        // consumed and does not reach the activity.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onBackPress = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Logger.i(TAG, "KEYCODE_BACK is calling");
                    category_listview.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    onBackPress = true;
                }
                return onBackPress;
            }
        });

        // Logs the tap, then opens the cart screen either way; the badge's visibility decides
        // whether the stored order ID or an empty cart ID is passed.
        cart_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                EmVendorUtility utility = new EmVendorUtility();

                utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_food), getResources().getString(R.string.emkit_log_cat_cart));

                if (cartCount_textview.getVisibility() == View.VISIBLE) {
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmvendorMycartFragment fr = new EmvendorMycartFragment();

                    Bundle bundle = new Bundle();
                    Logger.i(TAG, "the location name is1" + locationName);
                    bundle.putString("locationName", locationName);
                    bundle.putString("cartId", inappOrderCreated.getOrderID());
                    bundle.putString("from", "Food");

                    fr.setArguments(bundle);
                    fragmentTransaction.replace(R.id.acctabContent, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                } else {
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmvendorMycartFragment fr = new EmvendorMycartFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("locationName", locationName);
                    bundle.putString("cartId", "");
                    bundle.putString("from", "Food");
                    fr.setArguments(bundle);
                    fragmentTransaction.replace(R.id.acctabContent, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });


        return v;

    }


    /**
     * Binds each row to one reward group: title and description as HTML, the first reward's
     * buy-now price, the list image and, when the current order holds the product, its quantity.
     * As an inner class it reads the fragment's getActivity(), cartItems and inappOrderCreated
     * directly.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        /**
         * Holds the list passed in, which in this fragment is always the items field.
         */
        ArrayList<EmVendorItem> items;
        private Activity activity;

        public RecyclerAdapter(Activity activity, ArrayList<EmVendorItem> items) {
            this.items = items;
            this.activity = activity;
            Logger.i(TAG, "the total data in adapter :::");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // RecyclerView attaches the row itself, so the row is inflated with attachToRoot
            // false.
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvendor_food_list_item, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder(view);
            Logger.i(TAG, "the total data in adapter 1:::");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            EmVendorRedeemableEntryItem ei;

            Logger.i(TAG, "the total data in adapter 2:::");

            viewHolder.name_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            viewHolder.desc_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
            viewHolder.price_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);

            // Every row starts with its quantity badge hidden, and the badge is shown further down
            // only when the order holds this product, so a recycled row never keeps a badge from
            // its earlier product.
            viewHolder.cartlayout.setVisibility(View.GONE);

            EmVendorItem i = items.get(position);

            // Every entry the fragment adds is an EmVendorRedeemableEntryItem, so the cast holds
            // for lists built here.
            ei = (EmVendorRedeemableEntryItem) i;

            viewHolder.name_textView.setText(Html.fromHtml(ei.vendorProduct.getTitle()));


            viewHolder.desc_textView.setText(Html.fromHtml(ei.vendorProduct.getDescription()));


            // Rows exist only for groups with at least one reward, so get(0) always has an
            // element. The cost string is parsed as a double and shown with two decimals: "4.5"
            // becomes "$4.50", then a space and the money-unit string. A null or empty cost leaves
            // the price view unchanged, and a non-numeric cost throws NumberFormatException.
            if (ei.vendorProduct.getRewards().get(0).getBuyNowCost() != null && !ei.vendorProduct.getRewards().get(0).getBuyNowCost().equals(""))
                viewHolder.price_textView.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.vendorProduct.getRewards().get(0).getBuyNowCost()))//Converting the cash to string

                        + " " + getResources().getString(R.string.emvendor_mycart_money_unit));

            String imageLink = null;

            // The loop keeps the last image whose category title equals the list-image resource
            // string, so when several match, the final one wins.
            if (imageLink == null) {
                if (ei.vendorProduct.getImages() != null && ei.vendorProduct.getImages().size() > 0) {
                    for (int k = 0; k < ei.vendorProduct.getImages().size(); k++) {
                        if (ei.vendorProduct.getImages().get(k).getImageCategoryTitle().equals(getActivity().getResources().getString(R.string.emkit_vendor_reward_listimage_categoryname))) {
                            imageLink = ei.vendorProduct.getImages().get(k).getSrc();

                        }

                    }
                }
            }

            // A found URL loads through Picasso, with the placeholder shown on error; when there
            // is no URL, the placeholder drawable is loaded directly.
            if (imageLink != null && !imageLink.equals(""))
                Picasso.with(getActivity()).load(imageLink).error(R.drawable.emkit_listview_placeholder).into(viewHolder.imageview);
            else
                Picasso.with(getActivity()).load(R.drawable.emkit_listview_placeholder).error(R.drawable.emkit_listview_placeholder).into(viewHolder.imageview);


            // Builds this row's quantity: each order item whose reward ID matches one of the
            // product's rewards adds its quantity. Example: order items for rewards 11 and 12 with
            // quantities "2" and "3", both rewards in this product. The first match puts 2, and
            // the second finds the key and stores 3 + 2 = 5. Reward IDs and quantities are parsed
            // with Integer.parseInt and must be decimal strings.
            if (cartItems != null)
                cartItems.clear();
            if (inappOrderCreated != null && inappOrderCreated.getItems() != null && inappOrderCreated.getItems().size() > 0) {
                for (int k = 0; k < inappOrderCreated.getItems().size(); k++) {
                    for (int j = 0; j < ei.vendorProduct.getRewards().size(); j++) {
                        if (ei.vendorProduct.getRewards().get(j).getRewardID() == Integer.parseInt(inappOrderCreated.getItems().get(k).getRewardID())) {
                            if (cartItems != null && cartItems.size() > 0) {
                                // Replacing the value of an existing key is not a structural
                                // change to a HashMap, so the put inside this iteration does not
                                // throw ConcurrentModificationException.
                                for (Map.Entry<Integer, Integer> entry : cartItems.entrySet()) {
                                    if (entry.getKey().equals(ei.vendorProduct.getLoyaltyProductID())) {
                                        int toatl = Integer.parseInt(inappOrderCreated.getItems().get(k).getQuantity()) + entry.getValue();
                                        cartItems.put(ei.vendorProduct.getLoyaltyProductID(), toatl);
                                    }
                                }
                            } else {
                                cartItems.put(ei.vendorProduct.getLoyaltyProductID(), Integer.parseInt(inappOrderCreated.getItems().get(k).getQuantity()));

                            }

                        }
                    }
                }
            }

            // The map holds at most this product's key, so a hit shows the badge with the summed
            // quantity; the empty-string concatenation makes setText take a String rather than a
            // resource ID.
            if (cartItems != null && cartItems.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : cartItems.entrySet()) {
                    for (int j = 0; j < ei.vendorProduct.getRewards().size(); j++) {
                        if (ei.vendorProduct.getLoyaltyProductID() == entry.getKey()) {
                            viewHolder.cartlayout.setVisibility(View.VISIBLE);
                            viewHolder.cart_number_textView.setText("" + String.valueOf(entry.getValue()));
                        }
                    }
                }
            }

            // Opens the cart dialog for the tapped row with the whole list and its position.
            // onResCall goes back to 0 so the next onResume requests order details again and the
            // badges catch up with the cart.
            viewHolder.merchandise_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onResCall = 0;
                    final EmVendorCartProcessDialog cartDialog = new EmVendorCartProcessDialog(getActivity());
                    cartDialog.setBannerType(0);
                    cartDialog.setPosition(position);
                    cartDialog.setItems(items);
                    cartDialog.setFrom("Food");
                    cartDialog.setLocation(locationName);
                    cartDialog.showDialog();
                    // Cancelling the dialog also clears the gate, so both outcomes let onResume
                    // refresh.
                    cartDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onResCall = 0;
                        }
                    });
                }
            });

        }


        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return (items != null ? items.size() : 0);
        }

        /**
         * Caches the row's views so that binding does not repeat findViewById.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder {

            private TextView name_textView;
            private TextView desc_textView;
            private TextView price_textView;
            private ImageView imageview;
            private LinearLayout merchandise_layout;
            private TextView cart_number_textView;
            private RelativeLayout cartlayout;


            public ViewHolder(View view) {
                super(view);

                name_textView = (TextView) view.findViewById(R.id.name_textView);
                desc_textView = (TextView) view.findViewById(R.id.desc_textView);
                price_textView = (TextView) view.findViewById(R.id.price_textView);
                imageview = (ImageView) view.findViewById(R.id.imageview);
                merchandise_layout = (LinearLayout) view.findViewById(R.id.merchandise_layout);
                cart_number_textView = (TextView) view.findViewById(R.id.cart_number_textView);
                cartlayout = (RelativeLayout) view.findViewById(R.id.cartlayout);


            }
        }
    }

    /**
     * Starts the SignalR rewards request off the UI thread. It returns null and onPostExecute does
     * nothing, because the payload arrives later through this fragment's notifier callbacks.
     */
    public class SignalRAsyncClass extends AsyncTask<String, Void, String> {

        private CardNotifier notify;
        private Context context;

        /**
         * Leaves context and notify null; the fragment itself always uses the Context constructor.
         */
        public SignalRAsyncClass() {

        }

        /**
         * The context is stored, but doInBackground reads getActivity() instead.
         */
        public SignalRAsyncClass(Context context) {
            this.context = context;
            this.notify = notify;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            //starting signal R
            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
            // Sets static client settings on ApplicationContext before callSignalrEndpoint runs:
            // the platform context, the application context, this fragment as both notifiers and
            // the callback name from resources.
            ApplicationContext.setTestPlatformContext(testPlatformContext);
            ApplicationContext.setContext(getActivity().getApplicationContext());
            ApplicationContext.setNotifier(EmkitFoodFragment.this);
            ApplicationContext.setCallbackResponse(getActivity().getResources().getString(R.string.emkit_rewards_all_callback));
            ApplicationContext.setSignalrExternalNotifier(EmkitFoodFragment.this);
            MiscTests misc = new MiscTests();
            misc.setContext(getActivity());
            // Calls the rewards endpoint with the matching callback name over the Server-Sent
            // Events transport; the last argument is null.
            misc.callSignalrEndpoint(getActivity().getResources().getString(R.string.emkit_rewards_all_endpoint), getActivity().getResources().getString(R.string.emkit_rewards_all_callback), TransportType.ServerSentEvents, null);


            return null;

        }


        @Override
        protected void onPostExecute(String cardDetails) {


        }
    }


    /**
     * Called by the SignalR client with the full rewards payload. The connection is closed first,
     * so each list load needs a new SignalRAsyncClass run. Parsing, list building and the view
     * changes all run on the UI thread.
     */
    @Override
    public void onReceivedSignalResponse(final String response) {
        Logger.i(TAG, "onReceivedSignalResponse" + response);

        MiscTests.connection.disconnect();

        // A detached fragment has no activity, so the response is dropped without being parsed.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable runs later, and the fragment may have been
                // detached by then.
                if (getActivity() == null) {
                    return;
                }
        Gson gson = new Gson();
        // The parsed Data is also kept in the data field, which later populating calls overwrite.
        data = gson.fromJson(response, Data.class);


        ArrayList<String> catagoryTags1 = new ArrayList<String>();
        // This already runs on the UI thread, so the progress dialog is hidden at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmkitProximityService.hideProgressDlg();
            }
        });
        if (items != null) {
            items.clear();
        }

        if (catagoryTags != null) {
            catagoryTags.clear();
        }

        if (data != null && data.getData() != null && data.getData().size() > 0) {
            Logger.i(TAG, "the total data is:::" + data.getData().size());
            for (int i = 0; i < data.getData().size(); i++) {
                // The first pass sorts the whole group list by the ordinal comparator before index
                // 0 is read. Collections.sort is stable, so later passes leave that order
                // unchanged.
                Collections.sort(data.getData(), EmVendorRewardsSignalR.ordinalComparator);
                Logger.i(TAG, "the total data is:::" + data.getData().size());
                if (data.getData().get(i).getRewards() != null && data.getData().get(i).getRewards().size() > 0) {
                    Logger.i(TAG, "the total data getRewardCategoryName is:::" + data.getData().get(i).getRewardCategoryName());
                    // This path filters by the category ID resource rather than foodId, and
                    // applies no location filter; each group in that category adds its tags and
                    // one row.
                    if (data.getData().get(i).getRewardCategoryID() == Integer.parseInt(getResources().getString(R.string.emkit_vendor_food_catid))) {


                        if (data.getData().get(i).getTags() != null && data.getData().get(i).getTags().size() > 0) {

                            for (int j = 0; j < data.getData().get(i).getTags().size(); j++) {
                                Logger.i(TAG, "the catagoryTags are " + data.getData().get(i).getTags().get(j).getTagTypeName());
                                catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());

                            }

                        }

                        Logger.i(TAG, "the total data mechandise is:::" + data.getData().get(i).getRewards().size());
                        items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));
                    }
                }
            }

            // The HashSet drops duplicate tags, and the list then follows the set's iteration
            // order rather than the order in the payload.
            HashSet<String> hs = new HashSet<>();
            hs.addAll(catagoryTags);
            catagoryTags.clear();
            catagoryTags.addAll(hs);
            if (catagoryTags.size() > 0) {
                // "All" is inserted at index size-1, before the last tag: tags [A, B, C] become
                // [A, B, All, C], and a single tag [A] becomes [All, A].
                catagoryTags.add((catagoryTags.size() - 1), "All");
            }


            if (catagoryTags != null && catagoryTags.size() > 0) {
                Logger.i(TAG, "the catagoryTags are is present" + catagoryTags.get(0));
                // The spinner adapter and CategoryAdapter both wrap catagoryTags itself.
                categoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.emvendor_spinner_list_item, R.id.title_textview, catagoryTags);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        category_spinner.setAdapter(categoryAdapter);
                        categoryListAdapter = new CategoryAdapter(getActivity(), catagoryTags);

                        category_listview.setAdapter(categoryListAdapter);
                        // Category clicks re-filter this same response by the chosen tag.
                        listenForCategoryClick(response);
                        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                all_textview.setText(catagoryTags.get(i));
                                populatingData(response, locationName, catagoryTags.get(i));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                });

            }

            // A new adapter is set only when rows were found. When none were, the old adapter
            // keeps its reference to the now-empty items list and is refreshed below.
            if (items != null && items.size() > 0) {
                Logger.i(TAG, "the total data adapter is:::" + items.size());
                adapter = new RecyclerAdapter(getActivity(), items);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(adapter);
                        Spinnervalue = 1;
                    }
                });


            }
        }
                // Refreshes whichever adapters exist, so adapters built by an earlier load redraw
                // from the cleared and refilled lists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (categoryListAdapter != null) {
                    categoryListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void signalResponse(String response) {
        Logger.i(TAG, "onReceivedSignalResponse" + response);
    }


    /**
     * Builds rows and tags from a payload. It keeps groups with rewards in the foodId category
     * and, when locationName is non-empty, only those with an attribute definition titled exactly
     * that name. It then sets up the category list, spinner and product adapter, or shows the
     * empty-state text.
     */
    private void populatingData(final String response, final String locationName) {


        // Skipped entirely while detached, since the adapters need an activity.
        if (getActivity() != null) {
            Gson gson = new Gson();
            data = gson.fromJson(response, Data.class);


            ArrayList<String> catagoryTags1 = new ArrayList<String>();
            if (items != null) {
                items.clear();
            }

            if (catagoryTags != null) {
                catagoryTags.clear();
            }
            Logger.i(TAG, "the data res::1");

            if (data != null && data.getData() != null && data.getData().size() > 0) {
                Logger.i(TAG, "the total data is:::" + data.getData().size());
                for (int i = 0; i < data.getData().size(); i++) {
                    Logger.i(TAG, "the total data is:::" + data.getData().size());

                    Collections.sort(data.getData(), EmVendorRewardsSignalR.ordinalComparator);
                    if (data.getData().get(i).getRewards() != null && data.getData().get(i).getRewards().size() > 0) {
                        Logger.i(TAG, "the total data getRewardCategoryName is:::" + data.getData().get(i).getRewardCategoryName());
                        // foodId must be a decimal integer here; a null or non-numeric value
                        // throws NumberFormatException.
                        if (data.getData().get(i).getRewardCategoryID() == Integer.parseInt(foodId)) {


                            Logger.i(TAG, "the total data mechandise is:::" + data.getData().get(i).getRewards().size());

                            // With a location, a group qualifies through its attribute
                            // definitions; without one, every group in the category qualifies.
                            if (locationName != null && locationName.length() > 0) {


                                if (data.getData().get(i).getAttributes() != null && data.getData().get(i).getAttributes().size() > 0) {
                                    for (int k = 0; k < data.getData().get(i).getAttributes().size(); k++) {
                                        if (data.getData().get(i).getAttributes().get(k).getDefinitions() != null && data.getData().get(i).getAttributes().get(k).getDefinitions().size() > 0) {


                                            for (int m = 0; m < data.getData().get(i).getAttributes().get(k).getDefinitions().size(); m++) {
                                                // Each definition whose title equals the location
                                                // adds the group's tags and one row, so a group that
                                                // lists the location in two definitions appears
                                                // twice. Example: location "Gate B" with definitions
                                                // ["Gate A", "Gate B"] in one attribute gives one
                                                // match and one row.
                                                if (data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getTitle().equals(locationName)) {
                                                    if (data.getData().get(i).getTags() != null && data.getData().get(i).getTags().size() > 0) {

                                                        for (int j = 0; j < data.getData().get(i).getTags().size(); j++) {
                                                            Logger.i(TAG, "the catagoryTags are " + data.getData().get(i).getTags().get(j).getTagTypeName());
                                                            catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());

                                                        }

                                                    }

                                                    items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));

                                                }
                                            }


                                        }
                                    }
                                }


                            } else {


                                if (data.getData().get(i).getTags() != null && data.getData().get(i).getTags().size() > 0) {

                                    for (int j = 0; j < data.getData().get(i).getTags().size(); j++) {
                                        Logger.i(TAG, "the catagoryTags are " + data.getData().get(i).getTags().get(j).getTagTypeName());
                                        catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());

                                    }

                                }

                                items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));

                            }


                        }
                    }
                }

                // Deduplicates the tags through a HashSet.
                HashSet<String> hs = new HashSet<>();
                hs.addAll(catagoryTags);
                catagoryTags.clear();
                catagoryTags.addAll(hs);


                if (catagoryTags != null && catagoryTags.size() > 0) {
                    // Unlike the SignalR path, "All" is appended and the list is then sorted
                    // ignoring case: [Snacks, drinks, All] becomes [All, drinks, Snacks].
                    catagoryTags.add(catagoryTags.size(), "All");
                    Collections.sort(catagoryTags, String.CASE_INSENSITIVE_ORDER);
                    Logger.i(TAG, "the catagoryTags are is present" + catagoryTags.get(0));
                    categoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.emvendor_spinner_list_item, R.id.title_textview, catagoryTags);

                    // The adapters are set through runOnUiThread, while the spinner and click
                    // listeners are attached on the calling thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            category_spinner.setAdapter(categoryAdapter);
                            categoryListAdapter = new CategoryAdapter(getActivity(), catagoryTags);

                            category_listview.setAdapter(categoryListAdapter);
                        }
                    });
                    category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Logger.i(TAG, "onItemSelected Spinnervalue is" + Spinnervalue);

                            // Picking a spinner entry shows its name and re-filters the same
                            // response by that tag.
                            all_textview.setText(catagoryTags.get(i));
                            populatingData(response, locationName, catagoryTags.get(i));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Category list clicks use the same response and location.
                    listenForCategoryClick(response);
                }

                // With no rows, the product adapter is left as it was and the empty-state text is
                // shown.
                if (items != null && items.size() > 0) {
                    Logger.i(TAG, "the total data adapter is:::" + items.size());
                    adapter = new RecyclerAdapter(getActivity(), items);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(adapter);
                        }
                    });


                } else {
                    nodata_item.setVisibility(View.VISIBLE);
                }

                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one; the posted task sets Spinnervalue to 1 after 10000 ms, that is, 10
                // seconds.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            Spinnervalue = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 10000);
            }


        }


    }


    /**
     * Choosing a category closes the list, restores the product view and filters response by
     * that tag.
     */
    private void listenForCategoryClick(final String response) {
        category_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                category_listview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);

                // Position i indexes catagoryTags because CategoryAdapter shows that same list.
                all_textview.setText(catagoryTags.get(i));
                populatingData(response, locationName, catagoryTags.get(i));
            }
        });
    }

    /**
     * Rebuilds only the product rows for one tag, using the same category and location rules as
     * the two-argument form. "All" keeps every qualifying group, and any other tag keeps groups
     * that carry exactly that tag name. The tag list and category adapters are left as they are.
     */
    private void populatingData(final String response, final String locationName, final String catagorytag) {
        Gson gson = new Gson();
        // Parses the response again on each call rather than reusing the data field.
        data = gson.fromJson(response, Data.class);

        ArrayList<String> catagoryTags1 = new ArrayList<String>();
        if (items != null) {
            items.clear();
        }

        if (data != null && data.getData() != null && data.getData().size() > 0) {
            Logger.i(TAG, "the total data is:::" + data.getData().size());
            for (int i = 0; i < data.getData().size(); i++) {
                Logger.i(TAG, "the total data is:::" + data.getData().size());
                Collections.sort(data.getData(), EmVendorRewardsSignalR.ordinalComparator);
                if (data.getData().get(i).getRewards() != null && data.getData().get(i).getRewards().size() > 0) {
                    Logger.i(TAG, "the total data getRewardCategoryName is:::" + data.getData().get(i).getRewardCategoryName());
                    if (data.getData().get(i).getRewardCategoryID() == Integer.parseInt(foodId)) {


                        Logger.i(TAG, "the total data mechandise is:::" + data.getData().get(i).getRewards().size());

                        if (locationName != null && locationName.length() > 0) {


                            if (data.getData().get(i).getAttributes() != null && data.getData().get(i).getAttributes().size() > 0) {
                                for (int k = 0; k < data.getData().get(i).getAttributes().size(); k++) {
                                    if (data.getData().get(i).getAttributes().get(k).getDefinitions() != null && data.getData().get(i).getAttributes().get(k).getDefinitions().size() > 0) {


                                        for (int m = 0; m < data.getData().get(i).getAttributes().get(k).getDefinitions().size(); m++) {
                                            if (data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getTitle().equals(locationName)) {
                                                // The literal "All" must match the entry the
                                                // tag-building code adds; otherwise the unfiltered
                                                // choice would fall through to tag matching and
                                                // match no group.
                                                if (catagorytag.equals("All")) {
                                                    items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));

                                                } else {
                                                    if (data.getData().get(i).getTags() != null && data.getData().get(i).getTags().size() > 0) {

                                                        for (int j = 0; j < data.getData().get(i).getTags().size(); j++) {
                                                            Logger.i(TAG, "the catagoryTags are " + data.getData().get(i).getTags().get(j).getTagTypeName());
                                                            // Matching is exact and case-sensitive, and each tag
                                                            // entry equal to the choice adds one row, so a group
                                                            // carrying that tag twice appears twice.
                                                            if (data.getData().get(i).getTags().get(j).getTagTypeName().equals(catagorytag)) {
                                                                items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));

                                                            }

                                                        }

                                                    }

                                                }

                                            }
                                        }


                                    }
                                }
                            }


                        } else {
                            if (catagorytag.equals("All")) {
                                items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));

                            } else {
                                if (data.getData().get(i).getTags() != null && data.getData().get(i).getTags().size() > 0) {

                                    for (int j = 0; j < data.getData().get(i).getTags().size(); j++) {
                                        Logger.i(TAG, "the catagoryTags are " + data.getData().get(i).getTags().get(j).getTagTypeName());
                                        if (data.getData().get(i).getTags().get(j).getTagTypeName().equals(catagorytag)) {
                                            items.add(new EmVendorRedeemableEntryItem("", "", data.getData().get(i), data.getData().get(i).getAttributes(), null));

                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }

            // Only a non-empty result installs a new adapter.
            if (items != null && items.size() > 0) {
                Logger.i(TAG, "the total data adapter is:::" + items.size());
                adapter = new RecyclerAdapter(getActivity(), items);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(adapter);
                    }
                });


            }
        }
    }


    /**
     * List adapter over the tag names, with one text row per tag; an item's ID is its position.
     */
    public class CategoryAdapter extends BaseAdapter {
        ArrayList<String> catagoryTags;
        private Context context;

        public CategoryAdapter(Context context, ArrayList<String> catagoryTags) {
            this.catagoryTags = catagoryTags;
            this.context = context;
            // The constructor reads size(), so the list passed in must not be null.
            Logger.i(TAG, "the total data in adapter :::" + catagoryTags.size());
        }

        @Override
        public int getCount() {
            return catagoryTags.size();
        }

        @Override
        public Object getItem(int i) {
            return catagoryTags.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Logger.i(TAG, "the total data in adapter convertview:::" + catagoryTags.get(i));
            // A recycled row is reused, and only a new row is inflated.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the layout attributes on the row's root are not applied.
                convertView = mInflater.inflate(R.layout.emvendor_food_categories_list_item, null);
            }


            TextView categories_title_textview = (TextView) convertView.findViewById(R.id.categories_title_textview);


            categories_title_textview.setText(catagoryTags.get(i));


            categories_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);


            return convertView;
        }
    }

    /**
     * Shows the cart error message in a themed dialog with an empty title and a single OK button
     * that dismisses it.
     */
    private void showAleartDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        String msg = getResources().getString(R.string.emvendor_cart_error_msg);

        // Setting Dialog Title
        alertDialog.setTitle("");

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        alertDialog.setMessage(msg);
        // Showing Alert Message
        AlertDialog alert = alertDialog.create();
        alert.show();


    }

    /**
     * Stores the parsed order, sets the badge to the number of order lines, then rebuilds the list
     * so rows show quantities. The badge counts lines, not units: two lines with quantities 2 and
     * 3 show "2". An empty result keeps any previously stored order but still rebuilds.
     */
    @Override
    public void InappAddOrderDetailsSuccess(final String res) {

        if (res != null && !res.equals("")) {

            Gson gson = new Gson();
            inappOrderCreated = gson.fromJson(res, EmvendorInappOrderCreated.class);
            Logger.i(TAG, "Alex checking Foodfragment InappAddOrderDetailsSuccess::");
            if (inappOrderCreated.getItems() != null && inappOrderCreated.getItems().size() > 0) {

                cartCount_textview.setVisibility(View.VISIBLE);
                // The empty-string concatenation passes a String, so setText does not treat the
                // count as a resource ID.
                cartCount_textview.setText("" + inappOrderCreated.getItems().size());
            } else {
                cartCount_textview.setVisibility(View.GONE);
            }


            // Rebuilds from the cached payload when one exists; otherwise fetches over SignalR
            // again.
            if (DataResponse != null && DataResponse.length() > 0) {
                populatingData(DataResponse, locationName);
            } else {
                EmkitProximityService.showProgressDlg();

                SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
                async.execute();
            }


        } else {
            // Same refresh as in the branch above, with the stored order and badge left untouched.
            if (DataResponse != null && DataResponse.length() > 0) {
                populatingData(DataResponse, locationName);
            } else {
                EmkitProximityService.showProgressDlg();

                SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
                async.execute();
            }

        }

    }

    @Override
    public void InappAddOrderDetailsFailure() {

        if (DataResponse != null && DataResponse.length() > 0) {
            populatingData(DataResponse, locationName);
        } else {
            EmkitProximityService.showProgressDlg();

            SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
            async.execute();
        }


    }

    @Override
    public void onResume() {
        Logger.i(TAG, "Foodfragment onResume::" + onResCall);
        Logger.i(TAG, "ON ATTACH::onResume");
        if (onResCall == 0) {
            Logger.i(TAG, "Alex checking Foodfragment onResume::" + onResCall);
            callingOrderDetail();

            onResCall = 1;

            Handler handler = new Handler();
            // Runs one check 10 seconds later: if the cart dialog has set cartOrderFlag to 1, the
            // flag is cleared and the order is requested again. A flag set after that moment is
            // not seen by this task.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (EmVendorCartProcessDialog.cartOrderFlag == 1) {
                            EmVendorCartProcessDialog.cartOrderFlag = 0;
                            callingOrderDetail();

                        }
                    } catch (Exception ex) {
                        // Any exception in the delayed task is printed and swallowed.
                        ex.printStackTrace();
                    }
                }
            }, 10000);


        }


        super.onResume();
    }

    /**
     * Looks up the cart ID in the stored login response and either requests that order or clears
     * the cart state; an empty login response makes it do nothing.
     */
    private void callingOrderDetail() {
        String res = null;
        res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        // These locals shadow the cartId and UserId fields, which stay unchanged.
        String cartId = null;
        String UserId = null;
        if (res != null && res.length() > 0)
            Logger.d(TAG, "The Res is: " + res);

        if (res != null && res.length() > 0) {
            Logger.d("Vendor utility", "Res: " + res);
            Gson gson = new Gson();
            // UserData supplies the user ID and profile properties. A null parse or an empty
            // property list leaves cartId null, which leads to the no-cart branch.
            UserData tempHolder = gson.fromJson(res, UserData.class);
            if (tempHolder != null && tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {

                UserId = tempHolder.getUserID();
                for (int j = 0; j < tempHolder.getProfileProperties().size(); j++) {
                    Logger.i("", "getPropertyName" + tempHolder.getProfileProperties().get(j).getPropertyName());

                    // The first profile property named by the cart-ID resource wins, and the loop
                    // stops there.
                    if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(getActivity().getResources().getString(R.string.emkit_inapp_cartid_fnb))) {
                        cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                        Logger.d("", "ticketAccountID: " + cartId);
                        break;
                    }
                }


            }

            // A missing, empty or "0" cart ID counts as no cart. Otherwise the request is made
            // with this fragment as notifier, and the answer comes back in
            // InappAddOrderDetailsSuccess or InappAddOrderDetailsFailure.
            if (cartId != null && !cartId.equals("0") && !cartId.equals("")) {
                Logger.i(TAG, "Alex checking Foodfragment getOrderDetail::");
                EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(this, UserId, cartId, false);
            } else {

                // With no cart, the stored order and badge are cleared, and the rows are rebuilt
                // from the cached payload so their quantity badges disappear; without a cached
                // payload, the rows are not rebuilt.
                inappOrderCreated = null;

                cartCount_textview.setVisibility(View.GONE);

                if (DataResponse != null && DataResponse.length() > 0) {
                    populatingData(DataResponse, locationName);
                }
            }

        }
    }


    /**
     * From here down, the lifecycle overrides only log and call super, except onStart.
     */
    @Override
    public void onAttach(Context context) {
        Logger.i(TAG, "ON ATTACH::onAttach");
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        Logger.i(TAG, "ON ATTACH::onAttachFragment");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.i(TAG, "ON ATTACH::onCreate");

    }

    @Override
    public void onStart() {
        Logger.i(TAG, "ON ATTACH::onStart");
        // Every start refreshes the cart state whatever onResCall holds, and this runs before
        // super.onStart.
        callingOrderDetail();
        super.onStart();

    }

    @Override
    public void onPause() {
        Logger.i(TAG, "ON ATTACH::onPause");
        super.onPause();

    }

    @Override
    public void onStop() {
        Logger.i(TAG, "ON ATTACH::onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.i(TAG, "ON ATTACH::onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "ON ATTACH::onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logger.i(TAG, "ON ATTACH::onDetach");
        super.onDetach();
    }
}
