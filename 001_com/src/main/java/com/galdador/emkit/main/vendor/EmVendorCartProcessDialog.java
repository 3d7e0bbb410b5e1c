/*
 * Shows one product from a list in an alert window where the user picks attribute values and a
 * quantity, then redeems it, adds it to a rewards cart over SignalR, or adds it to an in-app
 * order. Callers set items, position, from, location and pageIndex before showDialog, which
 * inflates the layout through prepareLayout. Attribute picks fill attrValues and getattrValues,
 * and getRewardId turns them into a reward id by matching definition ids. The in-app path chains
 * createOrder, addOrderCreate and updateOrder through the notifier callbacks and carries orderFlag
 * between them. SignalR replies come back through onReceivedSignalResponse, which parses them
 * according to the callBack field set before each request.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappServerMessage;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCreateOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppUpdateOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInappAddOrderNotifier;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * This class is used to show the details of the item and when clicking on the individual items in listview is handled in this place and redeem
 * and add to cart the items realted stuffs are parsed and handled in this class and also inapp add to cart updated and handle the order details
 * in this place.
 */
public class EmVendorCartProcessDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener, SignalrExternalNotifier, EmvendorInAppCreateOrderNotifier, EmvendorInappAddOrderNotifier, EmvendorInAppUpdateOrderNotifier, LogInAppNotifier, ErrorNotifier {

    /**
     * Root view inflated by prepareLayout; attribute rows, the snackbar and every findViewById
     * lookup hang off it. Several click listeners declare a local Dialog with the same name, which
     * hides this field inside them.
     */
    private View dialogView;
    private LayoutInflater inflater;
    /**
     * Index into items of the product shown; it must be set before showDialog, because
     * prepareLayout, updatePageValues and onClick all read items.get(position).
     */
    int position;
    /**
     * The item at position, cast once in prepareLayout; getRewardId, tagprocess and the refresh
     * methods read its rewards, tags and images from here.
     */
    EmVendorRedeemableEntryItem entryItem;
    ArrayList<EmVendorItem> items;
    /**
     * The window that is actually on screen. showDialog never shows the outer Dialog itself, so
     * the close icons, the checkout button and every failure callback dismiss this one.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Labels of the quantity spinner built in prepareLayout; the spinner listener reads a label
     * back from here by position.
     */
    List<String> categories;
    CategoryAdapter categoryAdapter;
    public static int imageFlag = 0;
    /**
     * Static, so it is shared by every instance: prepareLayout resets it to 0 and a successful
     * re-login in onLogInAppSuccess sets it to 1.
     */
    public static int cartOrderFlag = 0;
    /**
     * Product attributes copied from entryItem by setAttributesLayout(); setAttributesLayout(int)
     * and updatePageValues read the same list, so the no-argument version must run first.
     */
    ArrayList<EmVendorAttributes> attributes;
    /**
     * One slot per attribute, holding the chosen definition id as a string. A null slot stops
     * updatePageValues and the rewards-cart match, and the rewards path overwrites the array with
     * the values of getattrValues.
     */
    String[] finalAttrSelection = null;
    /**
     * Definition ids rebuilt from getattrValues by getRewardId and refreshRewardDetailsInPage and
     * then compared against each reward's definitions.
     */
    String[] cartAttySelection = null;
    /**
     * Definition ids chosen so far, each added once; the pickup location preset in
     * setAttributesLayout also lands here.
     */
    ArrayList<String> addingvalues = new ArrayList<>();
    /**
     * Attribute ids in the order they were first picked; getvalues holds the matching display
     * titles at the same indexes.
     */
    ArrayList<String> addingattrvalues = new ArrayList<>();
    /**
     * Display title of each pick, index-aligned with addingattrvalues, so setAttributesLayout(int)
     * can put the picked caption back on a rebuilt row.
     */
    ArrayList<String> getvalues = new ArrayList<>();
    /**
     * Upper bound for the plus counter, taken from the first reward's available quantity only when
     * the points resource is "true"; 0 means the integer resource cap is used instead.
     */
    public int maxQauntity = 0;
    /**
     * Chooses the visible scroll view in prepareLayout: 1 shows the second view, 0 and every other
     * value show the first.
     */
    private int pageIndex = 0;

    Spinner quantityspinner;
    /**
     * Label of the selected quantity spinner row, such as "2 (100)", not a bare number.
     */
    String spinnerqtyvalue;
    /**
     * quantity_textview holds the counter as text, starting at "0"; the plus and minus handlers
     * parse it, and every redeem and order request sends this text as the quantity.
     */
    TextView quantityerrortext, add_textview, minus_textview, quantity_textview, pointsavailable_text,
            pointsavailable_value_text, itemDescription_price, itemDescription_cost;
    private Button addcartbutton, redeembutton, checkoutbutton;
    private ImageView itemImage;
    private Context mContext;
    /**
     * Set to a callback resource string just before a SignalR task starts;
     * onReceivedSignalResponse compares it to pick the redeem or add-to-cart parsing, and with the
     * initial empty value neither branch runs.
     */
    String callBack = "";
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int bannerType = 0;
    /**
     * 1 when the current flow had to create a new order with createOrder, 0 when an existing cart
     * id was used; InAppUpdateOrderSuccess reads it to decide on a re-login.
     */
    public int orderFlag = 0;
    /**
     * User id read from the stored login JSON in the click handlers and reused later by
     * InAppCreateOrderSuccess, so it must be captured before the create-order reply arrives.
     */
    String UserId;
    /**
     * Pickup location title passed in by the caller. setAttributesLayout preselects the pickup
     * definition with the same title, and InappAddOrderSuccess sends it as ShippingDetails, where
     * String.valueOf turns null into "null".
     */
    String locationName;
    LinearLayout item_Layout;
    /**
     * Attribute id to picked list position; setAttributesLayout puts a null value for every
     * required attribute, so its keys define what must be chosen. The pickup preset stores the
     * location title as the value instead.
     */
    private HashMap<String, String> attrValues = new HashMap<>();
    /**
     * Attribute id to chosen definition id. When its size equals attrValues' size every required
     * attribute has a pick, which is the test used before any request.
     */
    private HashMap<String, String> getattrValues = new HashMap<>();
    /**
     * True when one of the product's tags has the type id held in the integer resource; the add
     * button then routes through the warning dialog instead of ordering at once.
     */
    public boolean tagFalg = false;
    private ScrollView firstScrollView;
    private ScrollView secondScrollView;
    /**
     * Selects the flow: "Rewards" uses the SignalR cart, "Food" uses the food cart property and
     * order type, and anything else uses the merchandise ones. The in-app paths call from.equals,
     * so it must be set before those run.
     */
    String from;

    /**
     * The context is cast to Activity for runOnUiThread and the SignalR tasks, so callers must
     * pass an Activity.
     */
    public EmVendorCartProcessDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * @return int
     */
    public int getBannerType() {
        return bannerType;
    }

    /**
     * @param bannerType
     */
    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * @param from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Builds the dialog layout and shows it.
     */
    public void showDialog() {
        // items and position must be set first, since building the layout reads
        // items.get(position).
        setDataValuesAndShow(mContext);
    }

    /**
     * @return int
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return items
     */
    public ArrayList<EmVendorItem> getItems() {
        return items;
    }

    /**
     * @param items
     */
    public void setItems(ArrayList<EmVendorItem> items) {
        this.items = items;
    }

    /**
     * @param locationName
     */
    public void setLocation(String locationName) {
        this.locationName = locationName;
    }

    /**
     * @return pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * This method is used to build the dialog layout and show it
     *
     * @param context
     */
    private void setDataValuesAndShow(Context context) {
        // The Material alert theme sets the frame; the background set below makes its default
        // panel transparent so the inflated layout supplies its own.
        dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        inflater = LayoutInflater.from(context);
        // prepareLayout also stores the inflated root in the dialogView field; later lookups
        // depend on that field, not just on this return value.
        dialogView = prepareLayout(context, inflater, pageIndex);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        // The inflater kept above is reused by showingSnackbar, so this method must have run
        // before a snackbar is shown.
        alertDialog.show();
    }

    /**
     * This method is used to set the listeners and loading the data to layout
     * @param context
     * @param inflater
     * @param pageIndex
     * @return dialogView
     */
    private View prepareLayout(final Context context, LayoutInflater inflater, int pageIndex) {
        // Inflated with no parent, so each call builds a fresh set of views; attribute rows from
        // an earlier opening are not carried over.
        dialogView = inflater.inflate(R.layout.emkit_vendor_rewards_cartdialog, null);

        firstScrollView = (ScrollView) dialogView.findViewById(R.id.reward_cart_firstview);
        secondScrollView = (ScrollView) dialogView.findViewById(R.id.reward_cart_secondview);
        // Only 1 shows the second scroll view; 0 and any other index fall back to the first.
        switch (pageIndex) {
            case 0:
                firstScrollView.setVisibility(View.VISIBLE);
                secondScrollView.setVisibility(View.GONE);
                break;
            case 1:
                firstScrollView.setVisibility(View.GONE);
                secondScrollView.setVisibility(View.VISIBLE);
                break;
            default:
                firstScrollView.setVisibility(View.VISIBLE);
                secondScrollView.setVisibility(View.GONE);
        }

        // Per-open state is reset here so a reused instance does not carry the previous order or
        // selections.
        attrValues.clear();
        // Clearing both maps here matters because setAttributesLayout below refills attrValues,
        // and stale getattrValues entries would make the required-pick size check pass too early.
        getattrValues.clear();
        // These statics are shared with every other instance of the dialog, so opening one resets
        // the flags for all of them.
        cartOrderFlag = 0;
        orderFlag = 0;
        if (addingvalues != null) {
            addingvalues.clear();
            addingattrvalues.clear();
            getvalues.clear();
        }
        tagFalg = false;
        // Removing the transformation method shows the button text as written rather than through
        // the default all-caps transformation.
        addcartbutton = (Button) dialogView.findViewById(R.id.addcartbutton);
        addcartbutton.setTransformationMethod(null);
        redeembutton = (Button) dialogView.findViewById(R.id.redeembutton);
        checkoutbutton = (Button) dialogView.findViewById(R.id.checkoutbutton);
        addcartbutton.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        redeembutton.setTypeface(EmVendorUtility.RobotoBd);
        checkoutbutton.setTypeface(EmVendorUtility.RobotoBd);
        TextView quantitytext = (TextView) dialogView.findViewById(R.id.quantitytext);
        quantitytext.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        // Throws if position is outside items, and the cast below throws if the item is not a
        // redeemable entry item.
        EmVendorItem item = items.get(position);
        categories = new ArrayList<>();
        RelativeLayout itemPointsLayout = (RelativeLayout) dialogView.findViewById(R.id.itemPointsLayout);

        entryItem = (EmVendorRedeemableEntryItem) item;
        // Only the first reward decides the buttons: a checkout reward gets the add-to-cart
        // button, any other reward the redeem button. The product must have at least one reward.
        if (entryItem.vendorProduct.getRewards().get(0).isUseCheckout()) {
            addcartbutton.setVisibility(View.VISIBLE);
            redeembutton.setVisibility(View.GONE);
        } else {
            addcartbutton.setVisibility(View.GONE);
            redeembutton.setVisibility(View.VISIBLE);
        }
        // With nothing remaining the spinner gets a single "1". Otherwise there is one label per
        // unit: remaining 3 and cost 50 give "1 (50)", "2 (100)", "3 (150)", while a cost of 0
        // gives "1", "2", "3" and hides the points layout.
        if (entryItem.vendorProduct.getRewards().get(0).getQuantityRemaining() <= 0) {
            categories.add("1");
        } else {
            for (int j = 1; j <= entryItem.vendorProduct.getRewards().get(0).getQuantityRemaining(); j++) {
                if (entryItem.vendorProduct.getRewards().get(0).getCostInPoints() <= 0) {
                    itemPointsLayout.setVisibility(View.GONE);
                    categories.add(j + "");
                } else {
                    itemPointsLayout.setVisibility(View.VISIBLE);
                    categories.add(j + " (" + (j * entryItem.vendorProduct.getRewards().get(0).getCostInPoints()) + ")");
                }
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);
        // Specify the layout to use when the list of choices appears
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The requests send the counter text, not this spinner's value; the spinner only feeds
        // spinnerqtyvalue.
        quantityspinner = (Spinner) dialogView.findViewById(R.id.quantitySpinner);
        quantityspinner.setAdapter(dataAdapter);
        itemImage = (ImageView) dialogView.findViewById(R.id.itemImage);
        boolean imgLoaded = false;
        String url = null;
        // The listener's own position parameter hides the position field, so here it is the
        // spinner row.
        quantityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerqtyvalue = categories.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Both close icons dismiss the shown alert window, not the outer Dialog.
        ImageView closeImage = (ImageView) dialogView.findViewById(R.id.closeImage);
        ImageView ItemcloseImage = (ImageView) dialogView.findViewById(R.id.ItemcloseImage);
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ItemcloseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView itemTitle = (TextView) dialogView.findViewById(R.id.itemTitle);
        quantityerrortext = (TextView) dialogView.findViewById(R.id.quantityerrortext);
        itemTitle.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
        quantityerrortext.setTypeface(EmVendorUtility.AveniNextLTProRegular);

        itemDescription_price = (TextView) dialogView.findViewById(R.id.itemDescription_price);
        itemDescription_cost = (TextView) dialogView.findViewById(R.id.itemDescription_cost);
        pointsavailable_text = (TextView) dialogView.findViewById(R.id.pointsavailable_text);
        pointsavailable_value_text = (TextView) dialogView.findViewById(R.id.pointsavailable_value_text);

        quantity_textview = (TextView) dialogView.findViewById(R.id.quantity_textview);
        minus_textview = (TextView) dialogView.findViewById(R.id.minus_textview);
        add_textview = (TextView) dialogView.findViewById(R.id.add_textview);
        item_Layout = (LinearLayout) dialogView.findViewById(R.id.item_Layout);
        quantity_textview.setText("0");

        final TextView itemDescription = (TextView) dialogView.findViewById(R.id.itemDescription);
        itemDescription.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        itemDescription_price.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
        itemDescription_cost.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        pointsavailable_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        pointsavailable_value_text.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
        ((TextView) dialogView.findViewById(R.id.itemTitle)).setText(Html.fromHtml(entryItem.vendorProduct.getTitle()));
        // A resource string equal to "true" selects the points display; any other value shows the
        // first reward's buy-now money price.
        if (mContext.getResources().getString(R.string.emvendor_mycart_points).equals("true")) {

            if (entryItem.vendorProduct.getRewards() != null && entryItem.vendorProduct.getRewards().size() > 0) {
                // The cap is read only when the reward list is non-empty; otherwise maxQauntity
                // stays 0 and the plus handler uses the resource cap.
                maxQauntity = entryItem.vendorProduct.getRewards().get(0).getQuantityAvailable();
                Logger.i("", "the maxQauntity is::" + maxQauntity);
            }
            if (entryItem.vendorProduct.getCostInPoints() >= 0) {
                // The pattern inserts grouping separators, so 1234567 points shows as "1,234,567
                // pts".
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String yourFormattedString = formatter.format(entryItem.vendorProduct.getCostInPoints());
                itemDescription_price.setText(yourFormattedString + " " + "pts");

                // Available points are fetched twice, once for the test and once for the text; a
                // zero balance skips formatting and shows "0 pts".
                if (EmkitInstance.getInstance(context).avialablityPoints(context) != 0) {
                    String pointformatted = formatter.format(EmkitInstance.getInstance(context).avialablityPoints(context));
                    pointsavailable_value_text.setText(pointformatted + " " + "pts");
                } else
                    pointsavailable_value_text.setText("0" + " " + "pts");
            }

        } else {
            // A buy-now cost of "12.5" is shown as "$12.50" plus the unit resource; Locale.US
            // keeps the decimal point a dot, and a non-numeric cost makes Double.parseDouble
            // throw.
            if (entryItem.vendorProduct.getRewards().get(0).getBuyNowCost() != null && !entryItem.vendorProduct.getRewards().get(0).getBuyNowCost().equals(""))
                itemDescription_price.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(entryItem.vendorProduct.getRewards().get(0).getBuyNowCost())) + " " + mContext.getResources().getString(R.string.emvendor_mycart_money_unit));
        }

        final TextView itemPoints = (TextView) dialogView.findViewById(R.id.itemPoints);
        // The points text is set only for a positive cost; in both branches the points layout ends
        // up hidden.
        if (entryItem.vendorProduct.getCostInPoints() > 0) {
            itemPoints.setText(entryItem.vendorProduct.getCostInPoints() + " PTS");
            itemPointsLayout.setVisibility(View.GONE);
        } else {
            itemPointsLayout.setVisibility(View.GONE);

        }
        itemPoints.setTypeface(EmVendorUtility.UniversLTStdCn);

        // Held in a final local so the read-more listener can restore the full text later.
        final String itemdesc;
        itemdesc = entryItem.vendorProduct.getDescription();

        itemDescription.setText(Html.fromHtml(itemdesc));
        final TextView itemDescription_read = (TextView) dialogView.findViewById(R.id.itemDescription_read);
        itemDescription_read.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        final TextView itemDescription_read_line = (TextView) dialogView.findViewById(R.id.itemDescription_read_line);
        itemDescription_read_line.setTypeface(EmVendorUtility.AveniNextLTProRegular);

        // Line count is only known after layout, so the "read more" toggle is set up in a posted runnable
        itemDescription.post(new Runnable() {
            @Override
            public void run() {
                // Fewer than three lines hides the toggle; three or more clamps the text to two
                // lines and shows "read more".
                if (itemDescription.getLineCount() < 3) {
                    itemDescription_read.setVisibility(View.GONE);
                } else {
                    itemDescription_read.setVisibility(View.VISIBLE);
                    itemDescription_read.setText(mContext.getResources().getString(R.string.emkit_cartdialog_readmore));
                    itemDescription.setMaxLines(2);
                }
            }
        });

        itemDescription_read.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read from the toggle's own label: "read more" expands to unlimited
                // lines and switches to "read less", any other label collapses back to two lines.
                if (itemDescription_read.getText().toString().equals(mContext.getResources().getString(R.string.emkit_cartdialog_readmore))) {
                    itemDescription.setText(Html.fromHtml(itemdesc));
                    itemDescription.setMaxLines(Integer.MAX_VALUE);
                    itemDescription_read.setText(mContext.getResources().getString(R.string.emkit_cartdialog_readless));

                } else {
                    itemDescription_read.setText(mContext.getResources().getString(R.string.emkit_cartdialog_readmore));
                    itemDescription.setMaxLines(2);
                }
            }
        });

        // The counter never drops below 0; at 0 the tap does nothing.
        minus_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int qty = Integer.parseInt(quantity_textview.getText().toString());
                if (qty != 0 && qty > 0) {
                    qty = qty - 1;
                    quantity_textview.setText(qty + "");
                }

            }
        });

        // Each tap adds 1 up to the cap, hiding the zero-quantity error. With maxQauntity 2 the
        // counter goes 0, 1, 2 and then stays at 2; with maxQauntity 0 the integer resource is the
        // cap.
        add_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                int qty = Integer.parseInt(quantity_textview.getText().toString());
                if (maxQauntity > 0) {
                    if (qty < maxQauntity && qty >= 0) {
                        quantityerrortext.setVisibility(View.GONE);
                        qty = qty + 1;
                        quantity_textview.setText(qty + "");
                    }
                } else {
                    int maxcount = mContext.getResources().getInteger(R.integer.emkit_vendor_qty_max);
                    if (qty >= 0 && qty < maxcount) {
                        quantityerrortext.setVisibility(View.GONE);
                        qty = qty + 1;
                        quantity_textview.setText(qty + "");
                    }

                }
            }
        });

        // imgLoaded is always false here, so the popup image of the first reward is tried first
        // and, when it is null or blank, the product's first image.
        if (imgLoaded == false) {
            if (entryItem.vendorProduct.getRewards().get(0).getPopupImage() != null)
                url = entryItem.vendorProduct.getRewards().get(0).getPopupImage();
            Logger.i("", "the url is::" + url);
            if (url == null || url.trim().length() == 0) {
                Logger.i("", "the url is1::" + url);
                if (entryItem.vendorProduct.getImages().size() > 0)
                    url = entryItem.vendorProduct.getImages().get(0).getSrc();
            }
        }
        // The literal text "null" is treated like a missing URL and the placeholder is shown
        // instead.
        if (url != null && !url.equalsIgnoreCase("null")) {
            Logger.i("", "the url is2::" + url);
            Picasso.with(context)
                    .load(url)
                    .error(R.drawable.emkit_listview_placeholder)
                    .into(itemImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                            Logger.i("", "the url is3::");
                            // On a load error the product's first image is tried once more, with
                            // the placeholder as its own error image.
                            Picasso.with(context)
                                    .load(entryItem.vendorProduct.getImages().get(0).getSrc())
                                    .error(R.drawable.emkit_listview_placeholder)
                                    .into(itemImage);
                        }
                    });
        } else {
            Logger.i("", "the url is4::" + url);
            Picasso.with(context)
                    .load(R.drawable.emkit_listview_placeholder)
                    .error(R.drawable.emkit_listview_placeholder)
                    .into(itemImage);
        }
        // All three buttons share this class's onClick, which tells them apart by view id.
        if (addcartbutton != null)
            addcartbutton.setOnClickListener(this);
        if (redeembutton != null)
            redeembutton.setOnClickListener(this);
        if (checkoutbutton != null)
            checkoutbutton.setOnClickListener(this);
        // Attribute rows must be built after the maps were cleared above, and tagprocess(false)
        // only sets tagFalg without showing the warning.
        setAttributesLayout();
        tagprocess(false);
        return dialogView;
    }

    /**
     * This method marks the product as tagged and, when requested, shows the warning dialog after a delay
     */
    private void tagprocess(boolean falg) {
        // Scans the product's tags for the type id held in the integer resource. With falg false
        // it only sets tagFalg; with falg true each matching tag also schedules its own warning
        // dialog.
        if ((entryItem.vendorProduct.getTags() != null) && (entryItem.vendorProduct.getTags().size() > 0)) {
            Logger.i("", "going to tags::");
            for (int i = 0; i < entryItem.vendorProduct.getTags().size(); i++) {
                Logger.i("", "going to tags1::" + entryItem.vendorProduct.getTags().get(i).getTagTypeID());
                if (mContext.getResources().getInteger(R.integer.emkit_vendor_tag_id) == entryItem.vendorProduct.getTags().get(i).getTagTypeID()) {
                    tagFalg = true;
                    if (falg) {
                        // The Handler binds to the calling thread's looper; callers reach this
                        // from click handling on the UI thread, so the warning opens there one
                        // second later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Any exception while building or showing the warning is
                                    // caught and printed, so the delayed runnable cannot end the
                                    // process.
                                    showWarningDialog();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * This method is used to show alert dialog
     */
    private void showWarningDialog() {
        // Agreeing runs the same order flow as the untagged branch of onClick; cancelling only
        // dismisses.
        Logger.i("", "going to tags3::");
        AlertDialog.Builder warningDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AboutDialog));
        warningDialog.setTitle("");
        warningDialog.setPositiveButton(mContext.getResources().getString(R.string.emkit_agree_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Null when no reward matches the chosen definitions, and then nothing is ordered.
                String rewardID = getRewardId();
                Logger.i("", "the reward id is:" + rewardID);
                if (rewardID != null) {
                    String cartId = null;
                    // The stored login response is JSON parsed into UserData, which supplies the
                    // user id and the profile properties holding cart ids.
                    StoreDetailsExternal sp = EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal();
                    String res = sp.getLogInResExternal(mContext);
                    UserData tempHolder = null;
                    if (res != null && res.length() > 0) {
                        Logger.d("Vendor utility", "Res: " + res);
                        Gson gson = new Gson();
                        tempHolder = gson.fromJson(res, UserData.class);
                        if (tempHolder != null) {
                            UserId = tempHolder.getUserID();
                            if (tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                                for (int j = 0; j < tempHolder.getProfileProperties().size(); j++) {
                                    Logger.i("", "getPropertyName" + tempHolder.getProfileProperties().get(j).getPropertyName());
                                    // "Food" looks for the food cart property name, anything else
                                    // for the merchandise one; the loop stops at the first
                                    // matching property.
                                    if (from.equals("Food")) {
                                        if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(mContext.getResources().getString(R.string.emkit_inapp_cartid_fnb))) {
                                            cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                                            Logger.d("", "ticketAccountID: " + cartId);
                                            break;
                                        }
                                    } else {
                                        if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(mContext.getResources().getString(R.string.emkit_inapp_cartid_merch))) {
                                            cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                                            Logger.d("", "ticketAccountID: " + cartId);
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                        // A stored cart id that is non-empty and not "0" adds the item to that
                        // order at once. Otherwise a new order is created first and orderFlag 1
                        // marks it, with the add step following in InAppCreateOrderSuccess.
                        if (cartId != null && !cartId.equals("") && !cartId.equals("0")) {
                            orderFlag = 0;
                            // The static counters of the four fragments are reset to 0 before the
                            // request is sent.
                            EmkitFoodPickupLocationFragment.foodpickuponResCall = 0;
                            EmkitMerchandisePickupLocationFragment.merchonResCall = 0;
                            EmkitFoodFragment.onResCall = 0;
                            EmkitMerchandiseFragment.merchonResCall = 0;
                            Logger.i("", "The rewardId is" + rewardID);
                            Logger.i("", "the quantity_textview value is goingto2:::" + quantity_textview.getText().toString());
                            EmvendorInappMaster.getInstance(mContext).addOrderCreate(EmVendorCartProcessDialog.this, UserId, rewardID + "", cartId, quantity_textview.getText().toString(), mContext.getResources().getString(R.string.emkit_inapp_paymentmethod));

                        } else {
                            orderFlag = 1;
                            Logger.i("", "going to create order");
                            if (from.equals("Food")) {
                                EmvendorInappMaster.getInstance(mContext).createOrder(EmVendorCartProcessDialog.this, tempHolder.getUserID(), mContext.getResources().getString(R.string.emkit_vendor_foodorder));
                            } else {
                                EmvendorInappMaster.getInstance(mContext).createOrder(EmVendorCartProcessDialog.this, tempHolder.getUserID(), mContext.getResources().getString(R.string.emkit_vendor_gearorder));
                            }
                        }

                    }
                }
            }
        });
        warningDialog.setNegativeButton(mContext.getResources().getString(R.string.emkit_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Canceled.
                dialog.dismiss();
            }
        });
        warningDialog.setMessage(mContext.getString(R.string.emvendor_food_alcohol_warninf_msg));
        AlertDialog alertDialog = warningDialog.create();
        alertDialog.show();
    }

    /**
     * This method is used for setting the attributes
     */
    public void setAttributesLayout() {

        // Builds a vertical container with one row per attribute except the pickup location,
        // registers each as required in attrValues, and wires each row to a full-screen picker.
        LinearLayout linearLayout = new LinearLayout(mContext);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutparams);

        // The array sizes follow the whole attribute list, pickup location included, so a pickup
        // slot in finalAttrSelection stays null.
        attributes = entryItem.attributes;
        // Holds each attribute's definition ids joined by "~"; ids 11, 12 and 13 give "11~12~13".
        String[] attributeSelection = new String[attributes.size()];
        finalAttrSelection = new String[attributes.size()];
        if (attributes.size() > 0) {
            for (int i = 0; i < attributes.size(); i++) {
                //Don't add the location picker in attributes.
                if (!attributes.get(i).getTitle().equalsIgnoreCase(mContext.getString(R.string.emkit_vendor_pickuplocation))) {
                    final int index = i;

                    // A null value marks the attribute as required and not yet chosen; onClick
                    // looks for these nulls.
                    attrValues.put(attributes.get(i).getLoyaltyProductAttributeID() + "", null);

                    TextView spinnerText = new TextView(mContext);
                    spinnerText.setText(attributes.get(i).getTitle());
                    spinnerText.setTypeface(EmVendorUtility.UniversLTStdCn);
                    spinnerText.setTextSize(16);
                    spinnerText.setTextColor(mContext.getResources().getColor(R.color.emkit_black));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(13, 10, 15, 0);

                    spinnerText.setLayoutParams(params);
                    LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View myView = inflater1.inflate(R.layout.emkit_cart_spinner_layout, null);
                    TextView spinner_textview = (TextView) myView.findViewById(R.id.spinner_textview);
                    TextView spinner_title_textview = (TextView) myView.findViewById(R.id.spinner_title_textview);
                    spinner_textview.setText(attributes.get(i).getTitle());
                    spinner_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
                    spinner_title_textview.setText("Select " + attributes.get(i).getTitle());
                    spinner_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                    RelativeLayout sppiner_layout = (RelativeLayout) myView.findViewById(R.id.sppiner_layout);

                    TextView spinner_errortext = (TextView) myView.findViewById(R.id.spinner_errortext);
                    spinner_errortext.setTypeface(EmVendorUtility.UniversLTStdCn);
                    // Views get the attribute's list index as id, so the spinner listener below
                    // can use parent.getId() as an index into the selection arrays.
                    spinner_errortext.setId(i);
                    spinner_title_textview.setId(i);
                    spinner_textview.setId(i);
                    linearLayout.addView(myView);

                    final Spinner spinner = new Spinner(mContext);
                    spinner.setBackgroundResource(R.drawable.emkit_spinner_bg);
                    spinner.setId(i);
                    final ArrayList<String> list = new ArrayList<>();
                    for (int j = 0; j < attributes.get(i).getDefinitions().size(); j++) {
                        list.add(attributes.get(i).getDefinitions().get(j).getTitle());
                        if (j == 0) {
                            // The first id starts the string and later ones are appended after
                            // "~", so splitting on "~" gives the ids back in list order.
                            attributeSelection[i] = "" + attributes.get(i).getDefinitions().get(j).getLoyaltyProductAttributeDefinitionID();

                        } else {
                            attributeSelection[i] = attributeSelection[i] + "~" + attributes.get(i).getDefinitions().get(j).getLoyaltyProductAttributeDefinitionID();

                        }
                    }
                    categoryAdapter = new CategoryAdapter(mContext, list);

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);

                    // Tapping a row opens a list of the attribute's definition titles; choosing
                    // one records the pick and closes the list.
                    sppiner_layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            final Dialog dialogView = new Dialog(mContext);
                            dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
                            dialogView.setContentView(R.layout.emvendor_cart_attribute_layout);
                            TextView emvendor_cart_attribute_header = (TextView) dialogView.findViewById(R.id.emvendor_cart_attribute_header);
                            emvendor_cart_attribute_header.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                            emvendor_cart_attribute_header.setText("Select " + spinner_textview.getText().toString());

                            ListView items_listview = (ListView) dialogView.findViewById(R.id.items_listview);
                            CategoryAdapter categoryAdapter = new CategoryAdapter(mContext, list);
                            items_listview.setAdapter(categoryAdapter);
                            items_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Records the pick in every structure: the definition id once
                                    // in addingvalues; the attribute id once in addingattrvalues
                                    // with its title in getvalues, or the title replaced at the
                                    // same index on a repeat pick. Picking "Large" with id 12 for
                                    // attribute 5 gives attrValues "5" to "1" and getattrValues
                                    // "5" to "12".
                                    if (!addingvalues.contains(attributes.get(index).getDefinitions().get(position).getLoyaltyProductAttributeDefinitionID() + "")) {

                                        addingvalues.add(attributes.get(index).getDefinitions().get(position).getLoyaltyProductAttributeDefinitionID() + "");
                                    }
                                    if (!addingattrvalues.contains(attributes.get(index).getLoyaltyProductAttributeID() + "")) {
                                        addingattrvalues.add(attributes.get(index).getLoyaltyProductAttributeID() + "");
                                        getvalues.add(list.get(position) + "");
                                    } else {
                                        getvalues.set(addingattrvalues.indexOf(attributes.get(index).getLoyaltyProductAttributeID() + ""), list.get(position) + "");
                                    }
                                    attrValues.put(attributes.get(index).getLoyaltyProductAttributeID() + "", position + "");

                                    getattrValues.put(attributes.get(index).getLoyaltyProductAttributeID() + "", attributes.get(index).getDefinitions().get(position).getLoyaltyProductAttributeDefinitionID() + "");
                                    spinner_title_textview.setText(list.get(position));
                                    // Refreshing after the maps are updated lets the image and
                                    // price follow the newly matched reward.
                                    refreshRewardDetailsInPage();
                                    dialogView.dismiss();
                                }
                            });
                            dialogView.show();
                            // The size is applied after show; on a 1080 by 1920 pixel screen the
                            // list gets 1026 by 1843 pixels.
                            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                            int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.96);
                            dialogView.getWindow().setLayout(width, height);

                        }
                    });
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    spinner.setAdapter(spinnerAdapter);
                    spinner.setSelection(0, false);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            Logger.i("addtocartdialog ", "SMM " + attributeSelection[parent.getId()]);
                            // Spinner position p selects the (p-1)th id, so position 0 selects
                            // nothing: with "11~12~13", position 2 picks 12.
                            final String[] attrValue = attributeSelection[parent.getId()].split("\\~");
                            for (int k = 0; k < attrValue.length; k++) {
                                if (k == position - 1) {
                                    Logger.i("addtocartdialog ", "the id is " + attrValue[k]);
                                    finalAttrSelection[parent.getId()] = attrValue[k];
                                    updatePageValues();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    LinearLayout.LayoutParams spinnerparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 50);
                    spinnerparams.setMargins(13, 2, 15, 0);

                    spinner.setLayoutParams(params);
                } else {
                    //If pickup location exists and from details page will be passed.
                    if (attributes.get(i).getTitle().equalsIgnoreCase(mContext.getString(R.string.emkit_vendor_pickuplocation)) && (locationName != null && !locationName.equals(""))) {
                        Logger.i("", "the getLoyaltyProductAttributeID is ::" + locationName);
                        for (int k = 0; k < attributes.get(i).getDefinitions().size(); k++) {
                            if (locationName.equals(attributes.get(i).getDefinitions().get(k).getTitle())) {
                                Logger.i("", "the getLoyaltyProductAttributeID is " + attributes.get(i).getDefinitions().get(0).getLoyaltyProductAttributeID());
                                // Keyed by the definition's attribute id, matching the key the
                                // other attributes use in attrValues and getattrValues.
                                attrValues.put(attributes.get(i).getDefinitions().get(k).getLoyaltyProductAttributeID() + "", locationName);
                                addingvalues.add(attributes.get(i).getDefinitions().get(k).getLoyaltyProductAttributeDefinitionID() + "");
                                addingattrvalues.add(attributes.get(i).getDefinitions().get(k).getLoyaltyProductAttributeID() + "");
                                getvalues.add(locationName);
                                getattrValues.put(attributes.get(i).getDefinitions().get(k).getLoyaltyProductAttributeID() + "", attributes.get(i).getDefinitions().get(k).getLoyaltyProductAttributeDefinitionID() + "");
                            }
                        }

                    }

                }
            }
        }

        // The freshly inflated layout holds nothing before this, so the container is simply added.
        RelativeLayout attributeLayout = (RelativeLayout) dialogView.findViewById(R.id.attributeLayout);
        attributeLayout.addView(linearLayout);

    }

    /**
     * This method is used for setting the attributes again, marking the attribute with the given id as not selected
     */
    public void setAttributesLayout(int id) {

        Logger.i("", "sam checking id is:" + id);
        LinearLayout linearLayout = new LinearLayout(mContext);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutparams);
        Logger.i("", "sam checking id is2:" + attributes.size());
        // attributes must already be set by setAttributesLayout(), since only that method assigns
        // it.
        String[] attributeSelection = new String[attributes.size()];
        finalAttrSelection = new String[attributes.size()];
        if (attributes.size() > 0) {
            for (int i = 0; i < attributes.size(); i++) {
                Logger.i("", "sam checking id is3:");

                if (!attributes.get(i).getTitle().equalsIgnoreCase(mContext.getString(R.string.emkit_vendor_pickuplocation))) {
                    final int index = i;
                    Logger.i("", "sam checking id is4:");

                    TextView spinnerText = new TextView(mContext);
                    spinnerText.setText(attributes.get(i).getTitle());
                    spinnerText.setTypeface(EmVendorUtility.UniversLTStdCn);
                    spinnerText.setTextSize(16);
                    spinnerText.setTextColor(mContext.getResources().getColor(R.color.emkit_black));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(13, 10, 15, 0);

                    spinnerText.setLayoutParams(params);
                    LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View myView = inflater1.inflate(R.layout.emkit_cart_spinner_layout, null);
                    TextView spinner_textview = (TextView) myView.findViewById(R.id.spinner_textview);
                    TextView spinner_title_textview = (TextView) myView.findViewById(R.id.spinner_title_textview);
                    ImageView spinner_arrow_imageview = (ImageView) myView.findViewById(R.id.spinner_arrow_imageview);
                    spinner_textview.setText(attributes.get(i).getTitle());
                    spinner_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
                    spinner_title_textview.setText("Select " + attributes.get(i).getTitle());
                    spinner_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
                    RelativeLayout sppiner_layout = (RelativeLayout) myView.findViewById(R.id.sppiner_layout);

                    TextView spinner_errortext = (TextView) myView.findViewById(R.id.spinner_errortext);
                    spinner_errortext.setTypeface(EmVendorUtility.UniversLTStdCn);
                    // The error message is the resource format filled with the attribute's title.
                    spinner_errortext.setText(String.format(mContext.getResources().getString(R.string.emkit_cartdialog_quantity_error_select_msg), spinner_textview.getText().toString()));
                    Logger.i("", "sam checking id is5:" + attributes.get(i).getLoyaltyProductAttributeID());
                    // Ids are compared as ints, so the string key from attrValues must parse to
                    // the same attribute id.
                    if (id == attributes.get(i).getLoyaltyProductAttributeID()) {
                        Logger.i("", "sam checking id is6:");
                        spinner_errortext.setVisibility(View.VISIBLE);
                        final int newColor = mContext.getResources().getColor(R.color.emkit_remove_bg_color);
                        spinner_arrow_imageview.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        Logger.i("", "sam checking id is7:");
                        final int newColor = mContext.getResources().getColor(R.color.emkit_spinner_text_color);
                        spinner_arrow_imageview.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                        spinner_errortext.setVisibility(View.GONE);
                    }

                    spinner_errortext.setId(i);
                    spinner_title_textview.setId(i);
                    spinner_textview.setId(i);
                    linearLayout.addView(myView);

                    final Spinner spinner = new Spinner(mContext);
                    spinner.setBackgroundResource(R.drawable.emkit_spinner_bg);
                    spinner.setId(i);
                    final ArrayList<String> list = new ArrayList<>();
                    for (int j = 0; j < attributes.get(i).getDefinitions().size(); j++) {
                        list.add(attributes.get(i).getDefinitions().get(j).getTitle());
                        if (j == 0) {
                            attributeSelection[i] = "" + attributes.get(i).getDefinitions().get(j).getLoyaltyProductAttributeDefinitionID();

                        } else {
                            attributeSelection[i] = attributeSelection[i] + "~" + attributes.get(i).getDefinitions().get(j).getLoyaltyProductAttributeDefinitionID();

                        }
                    }
                    categoryAdapter = new CategoryAdapter(mContext, list);

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
                    // Puts each earlier pick back on its row: with addingattrvalues ["5", "7"] and
                    // getvalues ["Large", "Red"], the row for attribute 7 shows "Red".
                    if (addingattrvalues != null && addingattrvalues.size() > 0) {
                        for (int k = 0; k < addingattrvalues.size(); k++) {
                            if (Integer.parseInt(addingattrvalues.get(k)) == attributes.get(i).getLoyaltyProductAttributeID()) {
                                spinner_title_textview.setText(getvalues.get(k));
                            }
                        }
                    }
                    sppiner_layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            final Dialog dialogView = new Dialog(mContext);
                            dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
                            // Window attributes are copied and widened to match parent so the
                            // picker list fills the screen.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialogView.getWindow().getAttributes());
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialogView.getWindow().setAttributes(lp);
                            dialogView.setContentView(R.layout.emvendor_cart_attribute_layout);
                            TextView emvendor_cart_attribute_header = (TextView) dialogView.findViewById(R.id.emvendor_cart_attribute_header);
                            emvendor_cart_attribute_header.setTypeface(EmVendorUtility.UniversLTStdCn);
                            emvendor_cart_attribute_header.setText("Select " + spinner_textview.getText().toString());

                            ListView items_listview = (ListView) dialogView.findViewById(R.id.items_listview);
                            CategoryAdapter categoryAdapter = new CategoryAdapter(mContext, list);
                            items_listview.setAdapter(categoryAdapter);
                            items_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A pick clears this row's error and restores the normal arrow
                                    // tint before the pick is recorded.
                                    spinner_errortext.setVisibility(View.GONE);
                                    final int newColor = mContext.getResources().getColor(R.color.emkit_spinner_text_color);
                                    spinner_arrow_imageview.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                                    if (!addingvalues.contains(attributes.get(index).getDefinitions().get(position).getLoyaltyProductAttributeDefinitionID() + "")) {

                                        addingvalues.add(attributes.get(index).getDefinitions().get(position).getLoyaltyProductAttributeDefinitionID() + "");
                                    }
                                    if (!addingattrvalues.contains(attributes.get(index).getLoyaltyProductAttributeID() + "")) {
                                        addingattrvalues.add(attributes.get(index).getLoyaltyProductAttributeID() + "");
                                        getvalues.add(list.get(position) + "");
                                    } else {
                                        getvalues.set(addingattrvalues.indexOf(attributes.get(index).getLoyaltyProductAttributeID() + ""), list.get(position) + "");
                                    }
                                    // Stores the list position, which replaces the null and counts
                                    // this attribute as chosen.
                                    attrValues.put(attributes.get(index).getLoyaltyProductAttributeID() + "", position + "");

                                    getattrValues.put(attributes.get(index).getLoyaltyProductAttributeID() + "", attributes.get(index).getDefinitions().get(position).getLoyaltyProductAttributeDefinitionID() + "");

                                    refreshRewardDetailsInPage();
                                    spinner_title_textview.setText(list.get(position));
                                    dialogView.dismiss();
                                }
                            });
                            dialogView.show();

                        }
                    });
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    spinner.setAdapter(spinnerAdapter);
                    spinner.setSelection(0, false);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            Logger.i("addtocartdialog ", "SMM " + attributeSelection[parent.getId()]);
                            final String[] attrValue = attributeSelection[parent.getId()].split("\\~");
                            for (int k = 0; k < attrValue.length; k++) {
                                if (k == position - 1) {
                                    Logger.i("addtocartdialog ", "the id is " + attrValue[k]);
                                    finalAttrSelection[parent.getId()] = attrValue[k];
                                    updatePageValues();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    LinearLayout.LayoutParams spinnerparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 50);
                    spinnerparams.setMargins(13, 2, 15, 0);

                    spinner.setLayoutParams(params);
                }
            }
        }

        RelativeLayout attributeLayout = (RelativeLayout) dialogView.findViewById(R.id.attributeLayout);
        // Old rows are removed first so the rebuilt rows replace them instead of stacking under
        // them.
        attributeLayout.removeAllViews();
        attributeLayout.addView(linearLayout);

    }

    /**
     * This method used to update the values in redeeming details
     */
    private void updatePageValues() {
        // Finds a reward whose definitions are all in finalAttrSelection, then refills the
        // quantity spinner and loads the reward's cart-view image. Any null slot returns at once,
        // so every attribute needs a selection first.
        if (finalAttrSelection.length == attributes.size()) {
            EmVendorItem item = items.get(position);
            EmVendorRedeemableEntryItem entryItem = (EmVendorRedeemableEntryItem) item;
            // A local entryItem is taken again from items at position, hiding the field with the
            // same value.
            for (EmVendorRewards reward : entryItem.vendorProduct.getRewards()) {

                int matchCount = 0;
                // A reward without definitions never enters this loop, so it cannot match here.
                for (int i = 0; i < reward.getDefinitions().size(); i++) {
                    for (String attr : finalAttrSelection) {

                        if (attr == null) {
                            return;
                        }
                        if (reward.getDefinitions().get(i).getLoyaltyProductAttributeDefinitionID() == Integer.parseInt(attr)) {
                            Logger.i("addtocartdialog ", "SMM finallselection reward " + reward.getTitle());
                            matchCount++;
                        }
                    }


                    // The count is checked after each definition and succeeds once it reaches the
                    // definition count; with definitions [11, 12] and selection {11, 12} it
                    // reaches 2 after the second.
                    if (matchCount == reward.getDefinitions().size()) {
                        Logger.i("addtocartdialog ", "SMM matched reward " + reward.getTitle());
                        Logger.i("addtocartdialog ", "entryItem.vendorRewards.getRewardID()::" + reward.getRewardID());

                        Logger.i("addtocartdialog ", "SMM current usercap " + reward.getCurrentUserCap());

                        Logger.i("addtocartdialog ", "SMM quantity remaining " + reward.getQuantityRemaining());
                        List<String> categories = new ArrayList<String>();
                        // Quantity options: user cap -1 with remaining -1 gives 1 to 100, cap -1
                        // gives 1 to the remaining count, any other cap gives 1 to the cap. Cap 3
                        // gives "1", "2", "3".
                        if (reward.getCurrentUserCap() == -1) {
                            if (reward.getQuantityRemaining() == -1) {
                                for (int j = 1; j <= 100; j++) {
                                    categories.add(j + "");
                                }
                            } else {
                                for (int j = 1; j <= reward.getQuantityRemaining(); j++) {
                                    categories.add(j + "");
                                }
                            }

                        } else {
                            for (int j = 1; j <= reward.getCurrentUserCap(); j++) {
                                categories.add(j + "");
                            }
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, categories);
                        // Specify the layout to use when the list of choices appears
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        quantityspinner = (Spinner) dialogView.findViewById(R.id.quantitySpinner);
                        quantityspinner.setAdapter(dataAdapter);

                        String url = null;
                        boolean imgLoaded = false;
                        //Find the cart view image of the reward
                        if (!imgLoaded) {
                            ArrayList<EmVendorImages> img = reward.getImages();
                            if (img.size() > 0) {
                                for (int k = 0; k < img.size(); k++) {

                                    EmVendorImages arrimg = img.get(k);
                                    // The image category id is a string resource parsed as an int;
                                    // the first image in that category wins and spaces in its URL
                                    // are encoded as %20.
                                    if (arrimg.getImageCategoryID() == Integer.parseInt(mContext.getResources().getString(R.string.emkit_vendor_reward_cartview_categoryid))) {
                                        url = arrimg.getSrc().replace(" ", "%20");
                                        break;
                                    }
                                }
                            }
                        }

                        if (url != null && !url.equalsIgnoreCase("null")) {

                            Picasso.with(mContext)
                                    .load(url)
                                    .error(R.drawable.emkit_listview_placeholder)
                                    .into(itemImage);
                        }

                        // Leaves only the definitions loop; the outer loop goes on, so a later
                        // matching reward refills the spinner and image again.
                        break;
                    }

                }

            }
        }
    }

    /**
     * This method used for building the snackbar text with a check icon
     * @param snackstring
     * @return ssb
     **/
    private SpannableStringBuilder addSnackBarText(String snackstring) {
        // Pads the text with five spaces on each side and places the check icon on the last
        // padding character, so "Added" shows with the icon after it.
        String snackText = snackstring;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("     " + snackText);
        ssb.append("     ");
        ImageSpan is = new ImageSpan(mContext, R.drawable.default_check_icon, ImageSpan.ALIGN_BASELINE);
        ssb.setSpan(is, ssb.length() - 1, ssb.length(), 0);
        return ssb;
    }

    /**
     *
     * This method used for the adding the snackbar to the main layout
     **/
    private void showingSnackbar() {
        // An empty-text Snackbar is anchored to dialogView and the custom layout is inserted at
        // index 0 of its view with padding cleared; it uses the inflater saved by
        // setDataValuesAndShow.
        Snackbar snackbar = Snackbar.make(dialogView, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        View snackView = inflater.inflate(R.layout.emkit_snackbar_layout, null);
        TextView cart_snackbar_text = (TextView) snackView.findViewById(R.id.cart_added_text);
        cart_snackbar_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        layout.addView(snackView, 0);
        layout.setPadding(0, 0, 0, 0);
        snackbar.show();
    }

    /**
     *
     *This method used for the handling the click listeners
     * @param v
     **/
    @Override
    public void onClick(View v) {
        // Set when the rewards screen's choice passes the checks below, so the SignalR block adds it.
        boolean addToRewardsCart = false;

        if (v.getId() == R.id.addcartbutton) {
            Logger.i("", "the quantity_textview value is goingto:::" + quantity_textview.getText().toString());

            // Unequal sizes mean some required attribute has no pick. The first null entry in
            // HashMap iteration order, not display order, gets the error: attrValues {"5": "1",
            // "7": null} against getattrValues {"5": "12"} marks attribute 7.
            if (attrValues.size() != getattrValues.size()) {
                if (attrValues != null && attrValues.size() > 0) {
                    Set set = attrValues.entrySet();
                    Iterator i = set.iterator();
                    while (i.hasNext()) {
                        Map.Entry mentry = (Map.Entry) i.next();
                        System.out.println(mentry.getKey() + " :cart: " + mentry.getValue());
                        if (mentry.getValue() == null) {
                            Logger.i("", "the quantity_textview value is goingto:::" + quantity_textview.getText().toString());
                            setAttributesLayout(Integer.parseInt((String) mentry.getKey()));
                            break;
                        }
                    }
                }
            } else {
                // A zero counter only shows the quantity error; nothing is sent.
                if (quantity_textview.getText().toString().equals("0")) {
                    quantityerrortext.setVisibility(View.VISIBLE);
                } else if ("Rewards".equals(from)) {
                    // The rewards screen adds to its own cart below, matching the chosen definition ids.
                    finalAttrSelection = getattrValues.values().toArray(new String[0]);
                    addToRewardsCart = true;
                } else {
                    Logger.i("", "the tagFalg is:" + tagFalg);
                    // A tagged product goes through the delayed warning, whose agree button runs
                    // the same order flow as the branch below.
                    if (tagFalg) {
                        tagprocess(true);
                    } else {
                        String rewardID = getRewardId();
                        Logger.i("", "the reward id is:" + rewardID);
                        if (rewardID != null) {
                            String cartId = null;
                            StoreDetailsExternal sp = EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal();
                            String res = sp.getLogInResExternal(mContext);
                            UserData tempHolder = null;
                            // With no stored login response nothing is sent and no message is
                            // shown.
                            if (res != null && res.length() > 0) {
                                Logger.d("Vendor utility", "Res: " + res);
                                Gson gson = new Gson();
                                tempHolder = gson.fromJson(res, UserData.class);
                                if (tempHolder != null) {
                                    UserId = tempHolder.getUserID();
                                    if (tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                                        for (int j = 0; j < tempHolder.getProfileProperties().size(); j++) {

                                            Logger.i("", "getPropertyName" + tempHolder.getProfileProperties().get(j).getPropertyName());
                                            // The cart property searched depends on from, as in
                                            // showWarningDialog; the loop stops at the first
                                            // matching property name.
                                            if (from.equals("Food")) {

                                                if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(mContext.getResources().getString(R.string.emkit_inapp_cartid_fnb))) {
                                                    cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                                                    Logger.d("", "ticketAccountID: " + cartId);
                                                    break;
                                                }
                                            } else {
                                                if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(mContext.getResources().getString(R.string.emkit_inapp_cartid_merch))) {
                                                    cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                                                    Logger.d("", "ticketAccountID: " + cartId);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // An existing cart id other than "" or "0" goes straight to
                                // addOrderCreate; otherwise createOrder runs first and its success
                                // callback adds the item.
                                if (cartId != null && !cartId.equals("") && !cartId.equals("0")) {
                                    orderFlag = 0;
                                    EmkitFoodPickupLocationFragment.foodpickuponResCall = 0;
                                    EmkitMerchandisePickupLocationFragment.merchonResCall = 0;
                                    EmkitFoodFragment.onResCall = 0;
                                    EmkitMerchandiseFragment.merchonResCall = 0;
                                    Logger.i("", "The rewardId is" + rewardID);
                                    Logger.i("", "the quantity_textview value is goingto2:::" + quantity_textview.getText().toString());
                                    EmvendorInappMaster.getInstance(mContext).addOrderCreate(EmVendorCartProcessDialog.this, UserId, rewardID + "", cartId, quantity_textview.getText().toString(), mContext.getResources().getString(R.string.emkit_inapp_paymentmethod));
                                } else {
                                    orderFlag = 1;
                                    Logger.i("", "going to create order");
                                    if (from.equals("Food")) {
                                        // The user id comes from the parsed profile; the order
                                        // type string is the food or gear resource.
                                        EmvendorInappMaster.getInstance(mContext).createOrder(EmVendorCartProcessDialog.this, tempHolder.getUserID(), mContext.getResources().getString(R.string.emkit_vendor_foodorder));
                                    } else {
                                        EmvendorInappMaster.getInstance(mContext).createOrder(EmVendorCartProcessDialog.this, tempHolder.getUserID(), mContext.getResources().getString(R.string.emkit_vendor_gearorder));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the rewards path reaches here, with finalAttrSelection holding the chosen
        // definition ids.
        if (v.getId() == R.id.addcartbutton && addToRewardsCart) {

            EmVendorItem item = items.get(position);

            ArrayList<EmVendorCart> cartList = new ArrayList<EmVendorCart>();
            callBack = mContext.getResources().getString(R.string.emkit_cart_add_callback);
            EmVendorRedeemableEntryItem entryItem = (EmVendorRedeemableEntryItem) item;
            for (EmVendorRewards reward : entryItem.vendorProduct.getRewards()) {

                int matchCount = 0;
                for (int i = 0; i < reward.getDefinitions().size(); i++) {
                    // Any null selection returns without adding, and the progress dialog has not
                    // been shown yet at this point.
                    for (String attr : finalAttrSelection) {

                        if (attr == null) {
                            return;
                        }
                        if (reward.getDefinitions().get(i).getLoyaltyProductAttributeDefinitionID() == Integer.parseInt(attr)) {
                            Logger.i("addtocartdialog ", "SMM finallselection reward " + reward.getTitle());
                            matchCount++;
                        }
                    }
                }
                // A reward without definitions matches at once, so it is added without attributes.
                if (matchCount == reward.getDefinitions().size()) {
                    Logger.i("addtocartdialog ", "SMM matched reward " + reward.getTitle());
                    Logger.i("addtocartdialog ", "entryItem.vendorRewards.getRewardID()::" + reward.getRewardID());
                    String payment;
                    // Rewards marked not for sale are paid with the money string, all others with
                    // the points string.
                    if (reward.isNotForSale())
                        payment = mContext.getString(R.string.emkit_vendor_money);
                    else
                        payment = mContext.getString(R.string.emkit_vendor_points);

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress dialog stays up until onReceivedSignalResponse hides
                            // it.
                            EmkitProximityService.showProgressDlg();
                        }
                    });
                    // The quantity sent is the counter's. The parameter order rewardId,
                    // quantity, payment must match AddToCartAsyncTask.
                    new AddToCartAsyncTask().execute(new String[]{reward.getRewardID() + "", quantity_textview.getText().toString(), payment});
                    // Only the first matching reward is added.
                    break;
                }
            }
        } else if (v.getId() == R.id.redeembutton) {
            if (attributes.size() > 0) {
                for (int i = 0; i < attributes.size(); i++) {
                    Spinner sp = (Spinner) this.findViewById((i) * 100);
                    System.out.println("Selected value of spinner is :: " + sp);

                }

            }

            ((Activity) mContext).runOnUiThread(new Runnable() {

                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // Same required-pick check as the add button: a missing pick rebuilds the rows
                    // with an error instead of asking for confirmation.
                    if (attrValues.size() != getattrValues.size()) {
                        if (attrValues != null && attrValues.size() > 0) {
                            Set set = attrValues.entrySet();
                            Iterator i = set.iterator();
                            while (i.hasNext()) {
                                Map.Entry mentry = (Map.Entry) i.next();
                                System.out.println(mentry.getKey() + " :cart: " + mentry.getValue());
                                if (mentry.getValue() == null) {
                                    Logger.i("", "the quantity_textview value is goingto:::" + quantity_textview.getText().toString());
                                    setAttributesLayout(Integer.parseInt((String) mentry.getKey()));

                                    break;
                                }
                            }

                        }
                    } else {
                        // A nonzero counter asks for confirmation with the quantity in the
                        // message; the negative button carries the accept label and starts the
                        // redeem, the positive button carries the cancel label.
                        if (!quantity_textview.getText().toString().equals("0")) {
                            EmVendorItem item = items.get(position);

                            final ArrayList<EmVendorCart> cartList = new ArrayList<EmVendorCart>();
                            final EmVendorRedeemableEntryItem entryItem = (EmVendorRedeemableEntryItem) item;
                            AlertDialog.Builder alertDialogBuilder =
                                    new AlertDialog.Builder(mContext);
                            alertDialogBuilder
                                    .setMessage(String.format(mContext.getResources().getString(R.string.emkit_cartdialog_message), "" + quantity_textview.getText().toString()))
                                    .setCancelable(false)
                                    .setNegativeButton(mContext.getResources().getString(R.string.emkit_cartdialog_accept),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Walks the rewards in order: a reward without
                                                    // definitions is redeemed directly, otherwise the
                                                    // matched reward id is redeemed. Each reward re-runs
                                                    // getRewardId, and the loop stops after the first
                                                    // request.
                                                    for (EmVendorRewards reward : entryItem.vendorProduct.getRewards()) {
                                                        if (reward.getDefinitions().size() <= 0) {
                                                            EmkitProximityService.showProgressDlg();
                                                            // callBack is set before the task starts so the
                                                            // SignalR reply is parsed as a redeem result.
                                                            callBack = mContext.getResources().getString(R.string.emkit_cart_redeem_callback);
                                                            Logger.i("addtocartdialog ", "quantityspinner value ::" + quantityspinner.getSelectedItemPosition());
                                                            Logger.i("addtocartdialog ", "entryItem.vendorRewards.getRewardID()::" + reward.getRewardID());
                                                            // The parameter order rewardId, quantity must match
                                                            // RedeemAsyncTask. The quantity is the counter's.
                                                            new RedeemAsyncTask().execute(new String[]{reward.getRewardID() + "", quantity_textview.getText().toString()});
                                                            break;
                                                        }
                                                        String rewardID = getRewardId();
                                                        Logger.i("", "sam reward id is::" + rewardID);
                                                        if (rewardID != null && !rewardID.equals("")) {
                                                            EmkitProximityService.showProgressDlg();
                                                            callBack = mContext.getResources().getString(R.string.emkit_cart_redeem_callback);
                                                            new RedeemAsyncTask().execute(new String[]{rewardID + "", quantity_textview.getText().toString()});
                                                            break;
                                                        }
                                                    }
                                                }
                                            })
                                    .setPositiveButton(mContext.getResources().getString(R.string.emkit_cartdialog_cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            // A zero counter shows an error message instead of the confirmation.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AboutDialog));
                            alertDialog.setTitle("");
                            alertDialog.setPositiveButton(mContext.getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setMessage(mContext.getResources().getString(R.string.emkit_cart_quantity_err_msg));
                            AlertDialog aboutDialog = alertDialog.create();
                            aboutDialog.show();
                        }
                    }
                }
            });
        } else if (v.getId() == R.id.checkoutbutton) {
            // Checkout closes this window and opens the vendor cart screen.
            alertDialog.dismiss();
            EmVendorUtility EMutility = new EmVendorUtility();
            EMutility.openVendorCart(mContext);
        }

    }

    /**
     * This method used for the getting the reward id
     *
     * @return rewardID
     **/
    private String getRewardId() {
        String rewardID = null;
        Logger.i("", "reward id is:::");
        ArrayList<String> list = new ArrayList<>();
        if (attrValues != null && attrValues.size() > 0) {
            // The array is rebuilt from getattrValues only when attrValues has entries; otherwise
            // the array left by an earlier call is matched.
            cartAttySelection = new String[getattrValues.size()];
            Logger.i("", "reward id is1:::" + getattrValues.size());
            for (Map.Entry<String, String> entry : getattrValues.entrySet()) {
                Logger.i("", "reward id is2:::" + entry.getValue());
                System.out.println(entry.getKey() + " :cart: " + entry.getValue());
                list.add(entry.getValue());
            }
            for (int j = 0; j < list.size(); j++) {
                cartAttySelection[j] = list.get(j);
            }
        }
        // A reward matches when every one of its definition ids is among the selected ids.
        // Example: with selections {11, 21}, a reward with definitions [11, 21] reaches 2 of 2 and
        // matches, while [11, 22] reaches only 1 of 2. There is no break, so when several rewards
        // match the last one wins. A reward with no definitions reaches 0 of 0 and so matches.
        for (EmVendorRewards reward : entryItem.vendorProduct.getRewards()) {

            int matchCount = 0;
            for (int i = 0; i < reward.getDefinitions().size(); i++) {
                // Each selected id is parsed with Integer.parseInt, so a non-numeric definition id
                // throws here.
                for (String attr : cartAttySelection) {
                    if (reward.getDefinitions().get(i).getLoyaltyProductAttributeDefinitionID() == Integer.parseInt(attr)) {
                        Logger.i("", "reward id is4:::");
                        matchCount++;
                    }
                }
            }
            // The check runs once all of the reward's definitions have been counted.
            if (matchCount == reward.getDefinitions().size()) {
                Logger.i("", "reward id is5:::" + reward.getRewardID());
                rewardID = reward.getRewardID() + "";
            }
        }
        // Null when no reward matches; callers check for null before sending anything.
        return rewardID;
    }

    /**
     * This method used for refreshing the details in the page
     **/
    private void refreshRewardDetailsInPage() {
        // Runs only once every required attribute is picked, then recomputes the matched reward
        // with the same rule as getRewardId, where the last match wins, and updates the image and
        // price for it.
        if (attrValues.size() == getattrValues.size()) {
            Logger.i("", "it is going to the inside ");
            String rewardID = null;
            Logger.i("", "reward id is:::");
            ArrayList<String> list = new ArrayList<>();
            if (attrValues != null && attrValues.size() > 0) {
                for (Map.Entry<String, String> entry : getattrValues.entrySet()) {
                    Logger.i("", "reward id is2:::" + entry.getValue());
                    System.out.println(entry.getKey() + " :cart: " + entry.getValue());
                    list.add(entry.getValue());
                }
                cartAttySelection = new String[getattrValues.size()];
                for (int j = 0; j < list.size(); j++) {
                    cartAttySelection[j] = list.get(j);
                }
            }
            for (EmVendorRewards reward : entryItem.vendorProduct.getRewards()) {

                int matchCount = 0;
                for (int i = 0; i < reward.getDefinitions().size(); i++) {
                    for (String attr : cartAttySelection) {
                        if (reward.getDefinitions().get(i).getLoyaltyProductAttributeDefinitionID() == Integer.parseInt(attr)) {
                            Logger.i("", "reward id is4:::");
                            matchCount++;
                        }
                    }
                }
                if (matchCount == reward.getDefinitions().size()) {
                    Logger.i("", "reward id is5:::" + reward.getRewardID());
                    rewardID = reward.getRewardID() + "";
                }
            }
            if (rewardID != null && !rewardID.equals("")) {

                for (int m = 0; m < entryItem.vendorProduct.getRewards().size(); m++) {
                    // The matched id is found again in the reward list so its images and cost can
                    // be read.
                    if (entryItem.vendorProduct.getRewards().get(m).getRewardID() == Integer.parseInt(rewardID)) {
                        String str = null;
                        boolean imgLoaded = false;
                        // Popup image first, then the reward's first image, then the product's first image
                        if (!imgLoaded) {

                            if (entryItem.vendorProduct.getRewards().get(m).getPopupImage() != null && !entryItem.vendorProduct.getRewards().get(m).getPopupImage().equals(""))
                                str = entryItem.vendorProduct.getRewards().get(m).getPopupImage();

                            if ((str == null || str.trim().length() == 0)) {
                                if (entryItem.vendorProduct.getRewards().get(m).getImages() != null && entryItem.vendorProduct.getRewards().get(m).getImages().size() > 0) {
                                    str = entryItem.vendorProduct.getRewards().get(m).getImages().get(0).getSrc();
                                }
                            }

                            if ((str == null || str.trim().length() == 0)) {
                                if (entryItem.vendorProduct.getImages().size() > 0) {
                                    str = entryItem.vendorProduct.getImages().get(0).getSrc();
                                }
                            }
                        }

                        // The literal "null" counts as no image and shows the placeholder.
                        if (str != null && !str.equalsIgnoreCase("null")) {
                            Picasso.with(mContext)
                                    .load(str)
                                    .error(R.drawable.emkit_listview_placeholder)
                                    .into(itemImage, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            // A failed load falls back to the product's first
                                            // image.
                                            Picasso.with(mContext)
                                                    .load(entryItem.vendorProduct.getImages().get(0).getSrc())
                                                    .error(R.drawable.emkit_listview_placeholder)
                                                    .into(itemImage);
                                        }
                                    });
                        } else {
                            Picasso.with(mContext)
                                    .load(R.drawable.emkit_listview_placeholder)
                                    .error(R.drawable.emkit_listview_placeholder)
                                    .into(itemImage);
                        }

                        // The price is replaced only when the reward has a buy-now cost; otherwise
                        // the price from prepareLayout stays.
                        if (entryItem.vendorProduct.getRewards().get(m).getBuyNowCost() != null && !entryItem.vendorProduct.getRewards().get(m).getBuyNowCost().equals(""))
                            itemDescription_price.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(entryItem.vendorProduct.getRewards().get(m).getBuyNowCost())) + " " + mContext.getResources().getString(R.string.emvendor_mycart_money_unit));
                    }
                }
            }
        } else
            Logger.i("", "it is going to the outside ");
    }

    /**
     * This method used for refreshing the details in the page when selecting the attributes
     **/
    private void refreshRewardDetails() {

        // Matches rewards by attribute id rather than definition id, using the keys of attrValues
        // collected up to the first unpicked entry. Any exception is caught and printed.
        try {
            Logger.i("", "robin reward id is::: " + attrValues.size());
            ArrayList<String> list = new ArrayList<>();
            if (attrValues != null && attrValues.size() > 0) {
                Logger.i("", "reward id is1:::" + attrValues.size());
                cartAttySelection = new String[attrValues.size()];
                for (Map.Entry<String, String> entry : attrValues.entrySet()) {
                    if (entry.getValue() == null)
                        break;
                    Logger.i("", "reward id is2:::" + entry.getKey());
                    System.out.println(entry.getKey() + " :cart: " + entry.getValue());
                    list.add(entry.getKey());
                }
                for (int j = 0; j < list.size(); j++) {
                    cartAttySelection[j] = list.get(j);
                    System.out.println("robin selected items " + cartAttySelection[j]);
                }
            }

            // Runs only when the number of attribute entries equals the number of chosen
            // definition ids.
            if (attrValues.size() == addingvalues.size()) {
                for (EmVendorRewards reward : entryItem.vendorProduct.getRewards()) {
                    int matchCount = 0;
                    for (int i = 0; i < reward.getDefinitions().size(); i++) {
                        for (String attr : cartAttySelection) {
                            Logger.i("", "reward id is 111 iterating:::" + reward.getDefinitions().get(i).getLoyaltyProductAttributeID());
                            if (reward.getDefinitions().get(i).getLoyaltyProductAttributeID() == Integer.parseInt(attr)) {
                                Logger.i("", "reward id is 111 matching:::");
                                matchCount++;
                            }
                        }
                        // On a match the image whose category title is "Reward Popup Image" is
                        // loaded, and the price is updated when a buy-now cost exists.
                        if (matchCount == reward.getDefinitions().size()) {
                            String rID = reward.getRewardID() + "";

                            for (int j = 0; j < reward.getImages().size(); j++) {
                                if (reward.getImages().get(j).getImageCategoryTitle().equalsIgnoreCase("Reward Popup Image")) {
                                    Picasso.with(mContext).load(reward.getImages().get(j).getSrc()).error(R.drawable.emkit_listview_placeholder).into(itemImage);
                                    break;
                                }
                            }
                            if (reward.getBuyNowCost() != null && !reward.getBuyNowCost().equals(""))
                                itemDescription_price.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(reward.getBuyNowCost())) + " " + mContext.getResources().getString(R.string.emvendor_mycart_money_unit));

                            Logger.i("", "reward id is5::::" + reward.getBuyNowCost());
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * This class used for the redeem api call
     **/
    public class RedeemAsyncTask extends
            AsyncTask<String, Void, String> {

        /**
         * Sets the static ApplicationContext fields, including this dialog as the SignalR
         * notifier, then calls the redeem endpoint with ServerSentEvents transport, passing
         * params[0] as reward id and params[1] as quantity. The reply arrives through
         * onReceivedSignalResponse, not through a return value.
         */
        protected String doInBackground(String... params) {
            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);
            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_redeem_callback));
            ApplicationContext.setSignalrExternalNotifier(EmVendorCartProcessDialog.this);
            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_redeem_endpoint), mContext.getResources().getString(R.string.emkit_cart_redeem_callback), TransportType.ServerSentEvents, params[0], params[1]);

            return null;
        }


    }

    /**
     * This class used for the add to cart api call
     **/
    public class AddToCartAsyncTask extends
            AsyncTask<String, Void, String> {

        /**
         * Same setup as RedeemAsyncTask with the add-to-cart endpoint and callback; params are
         * reward id, quantity and payment type, in that order.
         */
        protected String doInBackground(String... params) {
            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity) mContext);
            ApplicationContext.setTestPlatformContext(testPlatformContext);
            ApplicationContext.setContext(mContext);
            ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_cart_add_callback));
            ApplicationContext.setSignalrExternalNotifier(EmVendorCartProcessDialog.this);
            MiscTests misc = new MiscTests();
            misc.setContext(mContext);
            misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_cart_add_endpoint), mContext.getResources().getString(R.string.emkit_cart_add_callback), TransportType.ServerSentEvents, params[0], params[1], params[2]);

            return null;
        }


    }


    /**
     * Handles the SignalR response of the redeem and add to cart calls
     * @param res
     **/
    @Override
    public void onReceivedSignalResponse(final String res) {

        // The static connection is disconnected before the reply is handled, and the handling runs
        // on the UI thread because it touches views and dialogs.
        Logger.i("addtocartdialog ", "response 123::" + res);
        MiscTests.connection.disconnect();

        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmkitProximityService.hideProgressDlg();
                // callBack, set before the task started, picks the parser; a value matching
                // neither resource leaves the reply unused after the progress dialog is hidden.
                if (callBack.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cart_redeem_callback))) {

                    try {
                        Gson gson = new Gson();
                        EmVendorRedeemMain vendorRedeemMain = gson.fromJson(res, EmVendorRedeemMain.class);

                        Logger.i("addtocartdialog ", "SMM success? " + vendorRedeemMain.getSuccess());
                        // Both the outer and the inner success fields must be the string "true" to
                        // count as a redeem; success dismisses the window and calls the fragment's
                        // login API.
                        if (vendorRedeemMain.getSuccess().equals("true")) {
                            if (vendorRedeemMain.getData().getSuccess().equals("true")) {
                                alertDialog.dismiss();
                                EmVendorRedeemableFragment.callLoginApi();
                            } else {
                                AlertDialog.Builder alertDialogBuilder =
                                        new AlertDialog.Builder(mContext);
                                alertDialogBuilder
                                        .setMessage(vendorRedeemMain.getData().getFailureMessage())
                                        .setCancelable(false)
                                        .setPositiveButton(mContext.getResources().getString(R.string.emkit_ok_txt),
                                                new DialogInterface.OnClickListener() {
                                                    // The local alertDialog declared below is not yet in
                                                    // scope here, so this dismisses the field, closing
                                                    // the product window along with the message.
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        alertDialog.dismiss();
                                                    }
                                                });

                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } else {
                            AlertDialog.Builder alertDialogBuilder =
                                    new AlertDialog.Builder(mContext);
                            alertDialogBuilder
                                    .setMessage(vendorRedeemMain.getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton(mContext.getResources().getString(R.string.emkit_ok_txt),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    alertDialog.dismiss();
                                                }
                                            });

                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        alertDialog.dismiss();
                    }

                } else if (callBack.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cart_add_callback))) {
                    Gson gson = new Gson();
                    EmVendorRedeemData vendorRedeemData = gson.fromJson(res, EmVendorRedeemData.class);

                    // On success the add button is swapped for the checkout button and the
                    // fragment's login API is called.
                    if ("true".equals(vendorRedeemData.getSuccess())) {

                        addcartbutton.setVisibility(View.GONE);
                        checkoutbutton.setVisibility(View.VISIBLE);
                        EmVendorRedeemableFragment.callLoginApi();
                    } else {
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(mContext);
                        // The exception message is preferred when present; otherwise the failure
                        // message is shown.
                        final String updateErrormsg = vendorRedeemData.getException() != null ? vendorRedeemData.getException().getMessage() : vendorRedeemData.getFailureMessage();
                        alertDialogBuilder
                                .setMessage(updateErrormsg)
                                .setCancelable(false)
                                .setPositiveButton(mContext.getResources().getString(R.string.emkit_ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                alertDialog.dismiss();
                                            }
                                        });

                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }

                }
            }
        });

    }


    /**
     * Parses the new order, stores its id in the profile under the food or merchandise cart
     * property according to from, and then adds the matched reward to that order.
     */
    @Override
    public void InAppCreateOrderSuccess(String res) {

        Logger.i("", "InAppCreateOrderSuccess" + res);
        if (res != null && !res.equals("")) {
            Gson gson = new Gson();
            EmvendorInappOrderCreated orderCreated = gson.fromJson(res, EmvendorInappOrderCreated.class);
            Logger.i("", "InAppCreateOrderSuccess orderId" + orderCreated.getOrderID());
            if (from.equals("Food")) {
                Logger.i("", "InAppCreateOrderSuccess orderId1" + orderCreated.getOrderID());
                EmkitInstance.getInstance(mContext.getApplicationContext()).updateSkidataProfile(mContext.getResources().getString(R.string.emkit_inapp_cartid_fnb), orderCreated.getOrderID(), false);
            } else {
                Logger.i("", "InAppCreateOrderSuccess orderId2" + orderCreated.getOrderID());
                EmkitInstance.getInstance(mContext.getApplicationContext()).updateSkidataProfile(mContext.getResources().getString(R.string.emkit_inapp_cartid_merch), orderCreated.getOrderID(), false);
            }

            String rewardID = getRewardId();
            Logger.i("", "InAppCreateOrderSuccess orderId3" + rewardID);
            Logger.i("", "The rewardId is" + rewardID);
            // UserId is the value captured in the click handler from the stored profile. The
            // response arrives in InappAddOrderSuccess.
            EmvendorInappMaster.getInstance(mContext).addOrderCreate(EmVendorCartProcessDialog.this, UserId, rewardID + "", orderCreated.getOrderID(), quantity_textview.getText().toString(), mContext.getResources().getString(R.string.emkit_inapp_paymentmethod));
        }
    }

    /**
     * Logs in again with the stored user name and password, registering this dialog so the result
     * reaches onLogInAppSuccess or onLogInAppError.
     */
    public void callingUpdateSkidataLogin() {

        StoreDetailsExternal sp = null;
        try {
            sp = EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String username = sp.getUserNameExternal(mContext);
        String password = sp.getPasswordExternal(mContext);
        SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
        skiData.setLogInAppNotifier(this);
        skiData.LoginMethod(username, password);
    }

    /**
     * Any create-order failure closes the product window without a message.
     */
    @Override
    public void InAppCreateOrderFailure() {
        alertDialog.dismiss();
    }

    @Override
    public void InappAddOrderSuccess(String res) {
        Logger.i("", "InappAddOrderSuccess" + res);
        // A reply containing "ServerFailureMessage" is shown as an error. Otherwise the order id,
        // the stored current location id (default "0"), the shipping resource and locationName go
        // into a JSON body for updateOrder, for example
        // {"OrderID":"42","Shipping":...,"ShippingDetails":...,"ShipTo_Address1":"0"}.
        if (res != null && !res.equals("")) {
            if (res.contains("ServerFailureMessage")) {
                Gson gson = new Gson();
                EmvendorInappServerMessage serverFailureMessage = gson.fromJson(res, EmvendorInappServerMessage.class);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AboutDialog));
                alertDialog.setTitle("");
                alertDialog.setPositiveButton(mContext.getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setMessage(serverFailureMessage.getServerFailureMessage());
                AlertDialog aboutDialog = alertDialog.create();
                aboutDialog.show();
            } else {
                Gson gson = new Gson();
                EmvendorInappOrderCreated orderCreated = gson.fromJson(res, EmvendorInappOrderCreated.class);

                Logger.i("", "InAppCreateOrderSuccess orderId" + orderCreated.getOrderID());
                String locId = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("current_location_id", "0");
                JsonObject orderJson = new JsonObject();
                orderJson.addProperty("OrderID", String.valueOf(orderCreated.getOrderID()));
                orderJson.addProperty("Shipping", mContext.getResources().getString(R.string.emkit_inapp_shipping));
                orderJson.addProperty("ShippingDetails", String.valueOf(locationName));
                orderJson.addProperty("ShipTo_Address1", locId);
                String jsonString = orderJson.toString();

                EmvendorInappMaster.getInstance(mContext).updateOrder(EmVendorCartProcessDialog.this, orderCreated.getUserID(), jsonString);
            }
        }
    }

    @Override
    public void InappAddOrderFailure() {
        alertDialog.dismiss();
    }

    /**
     * Each successful update shows the snackbar; a re-login follows only when orderFlag says this
     * flow created the order.
     */
    @Override
    public void InAppUpdateOrderSuccess(String res) {

        showingSnackbar();

        if (orderFlag == 1) {
            // The flag is cleared before the login so a repeated update success does not start a
            // second login.
            orderFlag = 0;

            EmkitProximityService.showProgressDlg();
            callingUpdateSkidataLogin();
        }
    }

    @Override
    public void InAppUpdateOrderFailure() {
        alertDialog.dismiss();
    }

    /**
     * Hides the progress dialog, resets the fragments' static counters and sets cartOrderFlag to
     * 1; a "500" reply skips the stored-response read, and exceptions there are ignored.
     */
    @Override
    public void onLogInAppSuccess(String res) {
        EmkitProximityService.hideProgressDlg();
        EmkitFoodPickupLocationFragment.foodpickuponResCall = 0;
        EmkitMerchandisePickupLocationFragment.merchonResCall = 0;
        EmkitFoodFragment.onResCall = 0;
        EmkitMerchandiseFragment.merchonResCall = 0;
        cartOrderFlag = 1;

        if (res != null) {
            try {
                if (!res.equals("500")) {
                    StoreDetailsExternal sp = EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal();
                    sp.getLogInResExternal(mContext);
                    if (res != null && res.length() > 0) {
                        Logger.d("", "In card Res: " + res);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only hides the progress dialog; no message is shown.
     */
    @Override
    public void onLogInAppError() {
        EmkitProximityService.hideProgressDlg();
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Reads the selected text and discards it.
        String st = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Adapter for the attribute values list
     **/
    public class CategoryAdapter extends BaseAdapter {

        /**
         * Titles of one attribute's definitions; the list is held, not copied, so the adapter
         * shows the same list the picker listener indexes into.
         */
        ArrayList<String> catagoryTags;
        private Context context;

        /**
         * @param context
         * @param tags
         **/
        public CategoryAdapter(Context context, ArrayList<String> tags) {
            this.catagoryTags = tags;
            this.context = context;
            Logger.i("", "the total data in adapter :::" + tags.size());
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
            // The id is the position, matching the position that the picker listener uses to index
            // the definitions.
            return i;
        }

        /**
         * @param position
         * @param convertView
         * @param parent
         **/
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Logger.i("", "the total data in adapter convertview:::" + catagoryTags.get(position));
            // A recycled row is reused and only its title and typeface are reset; a new row is
            // inflated only when none is offered.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.emvendor_cart_attribute_list_item, null);
            }

            TextView item_title_textview = (TextView) convertView.findViewById(R.id.item_title_textview);
            item_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
            item_title_textview.setText(catagoryTags.get(position));

            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the food fragment's static counter before the default back handling closes the
        // dialog.
        EmkitFoodFragment.onResCall = 0;
        super.onBackPressed();
    }
}
