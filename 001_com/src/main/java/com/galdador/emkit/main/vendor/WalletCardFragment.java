/*
 * Shows a signed-in user's wallet as groups of an expandable list: stored payment cards, a
 * loaded-value balance and per-seat loaded balances. From this screen the user can add, edit, mark
 * and delete cards, or pick a default card. onCreateView resets state and asks EmkitInstance for
 * card data, and the answers come back through the notifier callbacks as a chain. The chain runs
 * from cards to the gateway XML profile (when emkit_need_authorize_call is "1") to loaded value to
 * one request per seat, and its last step builds a WalletExpandableAdapter. headerList and
 * childtotallist are parallel lists of group titles and child counts; the callbacks append to them
 * and the adapter reads them directly, so they are emptied before each full reload. Cards marked
 * for deletion sit in five parallel lists and are deactivated one request at a time, each update
 * callback sending the next.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_Seats;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

/**
 * The fragment passes itself as the listener to every EmkitInstance request it makes, so each
 * network result comes back through one of the interface methods below. The loaded-value and seat
 * callbacks check getActivity() before touching resources, since they may arrive after the
 * fragment is detached.
 */
public class WalletCardFragment extends Fragment implements WalletNotifier,
        WalletXMLNotifier, BalanceNotifier, DefaultCardNotifier, EmkitWalletLoadedNotifier, EmkitWalletSeatLoadedNotifier, WalletPostNotifier, EmkitWalletCardUpdateNotifier,
        LogInAppNotifier, ErrorNotifier {
    /**
     * Static hand-off to the card screens. It is set to the parsed gateway profile before a card
     * is opened for editing, and set to null before the details screen is opened for a new card.
     */
    public static WalletProfile accountprofile = null;
    /**
     * Static index of the card the user tapped; it is set together with accountprofile just before
     * a card screen opens.
     */
    public static int position = 0;
    /**
     * Card labels, one per child of the card group and at the same index as ObjectCardNamesData.
     * onWalletRes fills it with last four digits, and onWalletXMLRes replaces it with the
     * gateway's card numbers; the adapter reads it by child position.
     */
    String[] ObjectItemData;
    /**
     * Card type codes parallel to ObjectItemData; getChildView maps codes such as "VS" or "MC" to
     * a text label or a card image.
     */
    String[] ObjectCardNamesData;
    String[] IsActivearray;
    String[] IsDefaultarray;
    String title;
    /**
     * Seat numbers copied from the stored login response, indexed like the user's seat list;
     * entries whose seat id is null stay null.
     */
    String[] SeatNumber;
    View view;
    String TAG = WalletCardFragment.class.getSimpleName();
    /**
     * Gateway customer id from the last successful card response. It is static and is handed to
     * the card-details and terms screens.
     */
    public static String customerProfileId;
    String res;
    Button addbutton, delete_button;
    TextView nocardsView;
    Button deletebtn;
    ExpandableListView walletexpandablistview;
    WalletProfile profile;
    ArrayList<PaymentAccountProfiles> accountprofilelist;
    /**
     * Last four digits of the card flagged default in the card response. ArrayAdapterItem compares
     * each row with it to choose the default icon; it stays a single space until a default is
     * found.
     */
    String defaultLast4Digits = " ";
    /**
     * Maps a card's last four digits to its PaymentAccountProfileID for the set-default request.
     * When two cards share the same digits, put keeps the id of the later card in the list.
     */
    HashMap<String, String> cardHashMap = new HashMap<String, String>();
    String redirectString = "0";
    EmkitWalletLoadedClass emkitWalletLoadedClass;
    EmkitWalletSeatLoaded emkitWalletSeatLoaded;
    WalletExpandableAdapter adapter;
    /**
     * Seat loaded-value entries with a positive balance, gathered across all seat answers of one
     * round and shown as children of the seat group. It is cleared at the start of each seat
     * round.
     */
    ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded = new ArrayList<EmkitWalletDynamicSeatsLoaded>();
    /**
     * Number of seat answers received so far, counting successes and errors alike. It is also the
     * index in seatsIds of the next seat to request, and the seat group is built once it equals
     * seatsIds.size().
     */
    int seatProgress = 0;
    /**
     * Seat ids whose loaded value is requested, one request at a time in list order.
     */
    ArrayList<String> seatsIds = new ArrayList<String>();
    /**
     * Readable "Section … Row … Seat …" labels for the seats, parallel to seatsIds.
     */
    ArrayList<String> seatnumber = new ArrayList<String>();

    /**
     * Child count of each group, at the same index as headerList: group i has the title
     * headerList.get(i) and childtotallist.get(i) rows. The adapter holds these same two list
     * objects, so they must be changed together to stay aligned.
     */
    ArrayList<Integer> childtotallist = new ArrayList<Integer>();
    ArrayList<String> headerList = new ArrayList<String>();
    /**
     * Static flag set to 1 when the user follows the link-tickets row. onLogInAppSuccess reloads
     * the wallet once when it is 1 and resets it to 0.
     */
    public static int linkaccounts = 0;
    /**
     * Where the screen was opened from. The value "cart" makes new screens replace the dialog
     * container; any other value, including null, uses the account tab container.
     */
    String from = "";
    String customer_ProfileId;
    String cus_pay_profile_id;
    ArrayList<WalletProfile> profileArrayList = new ArrayList<WalletProfile>();
    int deletePos = 0, detletePosition = 0;
    String deletecatagory = "";
    /**
     * Edit mode, taken from the "editcalling" argument; while true, card rows show the delete
     * cross. It is cleared after a deletion round ends and before a ticket-link reload.
     */
    boolean editFlag;
    /**
     * Ticket account id from the login response. When non-empty, the seat group shows balances and
     * the headers show the balance label; otherwise the seat group shows the link-tickets row. It
     * keeps its last value when a later response carries no id.
     */
    String tmId = null;
    /**
     * Set to 0 when a ticket account id is known and to 1 otherwise, by the loaded-value error
     * callback and the seat callback. With 1, the seat group becomes a single link row and is
     * added only when positive seat balances exist; with 0, it gets one row per entry.
     */
    int walletloadedvalue = 0;
    /**
     * True when the wallet style resource is not "0". It selects the expandable list over the
     * plain list and decides whether the card request is gated by the authorize flag or by the
     * dialog's dismiss flag.
     */
    boolean changeingApp;

    /**
     * Cards marked for deletion, kept as five parallel lists (userId, profileId, userdata1 to
     * userdata3) in which one index describes one card. Marking and unmarking touch all five lists
     * so they stay aligned.
     */
    ArrayList<String> userId = new ArrayList<String>();
    ArrayList<String> profileId = new ArrayList<String>();
    ArrayList<String> userdata1 = new ArrayList<String>();
    ArrayList<String> userdata2 = new ArrayList<String>();
    ArrayList<String> userdata3 = new ArrayList<String>();
    private UserData tempHolder;
    /**
     * Index into the marked lists of the card whose deactivation request is in flight.
     */
    int carddeleteposition = 0;

    /**
     * Inflates the layout and clears per-view state. It reads the ticket account and seats from
     * the stored login response and, when allowed, starts the card request whose callbacks fill
     * the list later. Inflation must come first, because onBuildView and every callback look up
     * children of the view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.emvendor_walletcard_type1, container,
                false);
        deletebtn = (Button) view.findViewById(R.id.deletebtn);
        deletebtn.setVisibility(View.GONE);
        // Marks left from an earlier view are dropped, so a new delete round cannot send cards the
        // user no longer sees marked.
        carddeleteposition = 0;
        if (userdata1 != null) {
            userId.clear();
            profileId.clear();
            userdata1.clear();
            userdata2.clear();
            userdata3.clear();
        }
        walletloadedvalue = 0;
        // Reads the login response stored by the framework. tmId is updated only when the user
        // data has profile properties and a non-empty ticket account id, so an earlier value
        // survives a response without one.
        String res = EmkitInstance.getSKIDATAInstance(getActivity())
                .getStoreDetailsExternal().getLogInResExternal(getActivity());
        if (res != null && res.length() > 0) {
            Logger.d(TAG, "Res: " + res);

            Gson gson = new Gson();
            tempHolder = gson.fromJson(res, UserData.class);
            if (tempHolder != null) {
                if (tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                    if (tempHolder.getTicketAccountID() != null && !tempHolder.getTicketAccountID().equals("")) {
                        tmId = tempHolder.getTicketAccountID();
                    }
                }
            }
        }
        // Records in the dialog activity's static field that the wallet management screen is the
        // current one.
        EmvendorWalletDialogActivity.currentPostion = "managewallet";
        if (getArguments() != null) {
            from = getArguments().getString("from");
            editFlag = getArguments().getBoolean("editcalling");
            Logger.i(TAG, "the bundle value1" + editFlag);
        }
        // Delete positions and the link flag start from zero for every new view.
        deletePos = 0;
        detletePosition = 0;
        linkaccounts = 0;

        // Wires the add button. It searches the view field, so it can only run after inflation.
        onBuildView();

        RelativeLayout mbr_info_lyt2 = (RelativeLayout) view.findViewById(R.id.mbr_info_lyt1);
        mbr_info_lyt2.setVisibility(View.GONE);


        // The reload starts from empty group lists, because the card and loaded-value callbacks
        // append to them.
        if (childtotallist != null) {
            childtotallist.clear();
            headerList.clear();
        }
        // Decides whether cards are requested at all. With style "0" and the authorize flag not
        // "1", no request is sent and no callback from this view fires. With another style, cards
        // are requested unless the dialog activity's dismiss flag is 1. Offline, only the
        // no-network dialog is shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            if (getResources().getString(R.string.emkit_wallet_style).equals("0")) {
                changeingApp = false;
                if (getResources().getString(R.string.emkit_need_authorize_call).equals("1")) {
                    EmkitInstance.getInstance(getActivity()).getWalletCardData(
                            getActivity(), WalletCardFragment.this);
                }
            } else {
                changeingApp = true;
                if (EmvendorWalletDialogActivity.dismiss != 1) {
                    EmkitInstance.getInstance(getActivity()).getWalletCardData(
                            getActivity(), WalletCardFragment.this);
                }
            }
        } else {
            Utils.showNoNetworkDialog(getActivity(), "");
        }

        // The stored login response is read again for seats. getSeats() is expected to return a
        // list (empty for a user without seats), and the array is sized to the seat count.
        String userResponse = EmkitInstance.getSKIDATAInstance(getActivity())
                .getStoreDetailsExternal().getLogInResExternal(getActivity());

        if (userResponse != null && userResponse.length() > 0) {
            Logger.d(TAG, "The Userdata Res: " + userResponse);
            Gson userGson = new Gson();
            tempHolder = userGson.fromJson(userResponse, UserData.class);
            List<UserData_Seats> Seats = tempHolder.getSeats();
            if (Seats.size() > 0) {
                SeatNumber = new String[Seats.size()];
                for (int i = 0; i < Seats.size(); i++) {
                    Logger.i(TAG, "the seat Id is::"
                            + Seats.get(i).getSeatId());
                    if (Seats.get(i).getSeatId() != null) {
                        SeatNumber[i] = Seats.get(i).getSeatNumber();
                    }
                }
            }
        }


        // The field addbutton is the same button that onBuildView wired, looked up by the same id.
        walletexpandablistview = (ExpandableListView) view.findViewById(R.id.walletexpandablistview);
        ListView walletlistview = (ListView) view.findViewById(R.id.walletlistview);
        addbutton = (Button) view.findViewById(R.id.addbutton);
        nocardsView = (TextView) view.findViewById(R.id.walletnocard);
        nocardsView.setTypeface(EmVendorUtility.UniversLTStdCn);
        nocardsView.setVisibility(View.GONE);
        deletebtn.setTypeface(EmVendorUtility.UniversLTStdCn);
        // The built-in group and child arrows are removed; getGroupView draws its own arrow image
        // instead.
        walletexpandablistview.setGroupIndicator(null);
        walletexpandablistview.setChildIndicator(null);

        // Deletes the marked cards one after another, starting with the first
        deletebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each click starts from the first marked card; the update callbacks advance the
                // index and send the remaining cards.
                carddeleteposition = 0;
                if (userdata1 != null) {
                    if (userdata1.size() > 0) {
                        deleteCardsprocess(carddeleteposition);
                    }
                }
            }
        });

        // Returning false leaves expanding and collapsing to the list itself.
        walletexpandablistview
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    public boolean onGroupClick(ExpandableListView arg0,
                                                View arg1, int arg2, long arg3) {
                        return false;

                    }
                });
        // The style decides which list is visible. The add button stays hidden in both cases;
        // adding a card is reached from the button in the card group header.
        if (changeingApp) {
            walletlistview.setVisibility(View.GONE);
            walletexpandablistview.setVisibility(View.VISIBLE);
            addbutton.setVisibility(View.GONE);
        } else {
            walletlistview.setVisibility(View.VISIBLE);
            walletexpandablistview.setVisibility(View.GONE);
            addbutton.setVisibility(View.GONE);

        }
        return view;
    }

    /**
     * Sends a deactivation update for the marked card at pos: a JSON body with its UserData1 to
     * UserData3 and IsActive "false", addressed by its userId and payment profile id. Example:
     * "A", "MC" and "B" give {"UserData1":"A","UserData2": "MC","UserData3": "B","IsActive":
     * "false"}. The answer arrives in onEmkitWalletCardUpdateRes or onEmkitWalletCardUpdateError,
     * which send the next index. pos must be below userdata1.size().
     */
    public void deleteCardsprocess(int pos) {
        String jsonString = "";
        jsonString = "{\"UserData1\":" + "\"" + userdata1.get(pos) + "\"," + "\"UserData2\": \"" + userdata2.get(pos) + "\"," + "\"UserData3\": \"" + userdata3.get(pos) + "\"," + "\"IsActive" + "\": " + "\"false" + "\"}";

        EmkitInstance.getInstance(getActivity()).getWalletCardUpdateData(
                getActivity(), WalletCardFragment.this, userId.get(pos), "" + profileId.get(pos), jsonString);

    }

    /**
     * Hands the root view to the utility that fills it with details stored by the framework.
     */
    private void skigetStoredDetailsFromFramework() {

        EmVendorUtility.skiDatagetDetails(view,
                getActivity());

    }

    /**
     * Sets fonts on the header views and wires the add button. If the "wallet_tos" preference
     * exists (terms accepted), it opens WalletDetails for a new card; otherwise it opens the terms
     * screen through callTOS.
     */
    public void onBuildView() {
        RelativeLayout defaultlayout = (RelativeLayout) view
                .findViewById(R.id.defaultcardlayout);
        TextView view1 = (TextView) view.findViewById(R.id.cardtext);
        view1.setTypeface(EmVendorUtility.RobotoBd);

        Button addbutton = (Button) view
                .findViewById(R.id.addbutton);
        addbutton.setTypeface(EmVendorUtility.htfMediumCondenced);

        addbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences pref = getActivity().getSharedPreferences(
                        "emkit_info", getActivity().MODE_PRIVATE);
                if (pref.getString("wallet_tos", null) != null) {
                    // Cleared before the details screen opens for a new card; opening an existing
                    // card sets it instead.
                    accountprofile = null;
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    WalletDetails walletDetails = new WalletDetails();
                    Bundle bundle = new Bundle();
                    bundle.putString("from", from);
                    walletDetails.setArguments(bundle);
                    walletDetails.setCustomerProfileId(customerProfileId);
                    // Container rule shared by all navigation in this file. A from of "cart"
                    // replaces dialogcontent, while empty, the literal "null" and null all replace
                    // acctabContent. Every replacement goes on the back stack, so Back returns to
                    // this wallet.
                    if (from != null) {
                        if (from.length() > 0 && !from.equals("null")) {
                            if (from.equals("cart")) {
                                fragmentTransaction.replace(R.id.dialogcontent,
                                        walletDetails).addToBackStack(null)
                                        .commit();
                            } else {
                                fragmentTransaction.replace(R.id.acctabContent,
                                        walletDetails).addToBackStack(null)
                                        .commit();
                            }
                        } else {
                            fragmentTransaction.replace(R.id.acctabContent,
                                    walletDetails).addToBackStack(null)
                                    .commit();
                        }
                    } else {
                        fragmentTransaction.replace(R.id.acctabContent,
                                walletDetails).addToBackStack(null)
                                .commit();
                    }
                } else {
                    callTOS();
                }
            }
        });
    }

    /**
     * Opens the terms screen with the card holder title, customer id and origin as arguments,
     * using the same container rule as the add button.
     */
    public void callTOS() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        WalletTC walletTC = new WalletTC();
        Bundle args = new Bundle();
        args.putString("cardHolderName", title);
        args.putString("customerProfileId", customerProfileId);
        args.putString("from", from);
        walletTC.setArguments(args);

        if (from != null) {
            if (from.length() > 0 && !from.equals("null")) {
                if (from.equals("cart")) {
                    fragmentTransaction.replace(R.id.dialogcontent, walletTC)
                            .addToBackStack(null).commit();
                } else {
                    fragmentTransaction.replace(R.id.acctabContent, walletTC)
                            .addToBackStack(null).commit();
                }
            } else {
                fragmentTransaction.replace(R.id.acctabContent, walletTC)
                        .addToBackStack(null).commit();
            }
        } else {
            fragmentTransaction.replace(R.id.acctabContent, walletTC)
                    .addToBackStack(null).commit();
        }

    }

    /**
     * Requests a fresh card list first, then reads CardID and CurrentBalance from the first array
     * element. A response that is not a JSON array, is empty, or has a non-numeric balance is
     * caught and only printed; the refresh request has already gone out by then.
     */
    @Override
    public void balanceSuccessNotifier(final String res) {
        Logger.i("Walletcardfragment", "from balanceSuccessNotifier::" + res);
        EmkitInstance.getInstance(getActivity()).getWalletCardData(
                getActivity(), WalletCardFragment.this);

        try {
            Double mCurrentBalance = 0.0;
            JSONArray jsonArrayResponse = new JSONArray(res);
            JSONObject jsonObjResponse = (JSONObject) jsonArrayResponse.get(0);
            if (jsonObjResponse.has("CardID")) {
                jsonObjResponse.getString("CardID");
            }
            if (jsonObjResponse.has("CurrentBalance")) {
                mCurrentBalance = Double.parseDouble(jsonObjResponse
                        .getString("CurrentBalance"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void balanceErrorNotifier() {
    }

    /**
     * Reloads cards after a default change, so defaultLast4Digits is taken again from the server's
     * answer.
     */
    @Override
    public void onDefaultCardSuccess(String res) {
        EmkitInstance.getInstance(getActivity()).getWalletCardData(
                getActivity(), WalletCardFragment.this);
    }

    @Override
    public void onDefaultCardError() {
    }

    /**
     * A saved card changes the card group. The group lists are emptied before reloading, because
     * onWalletRes appends a card group and would otherwise repeat it.
     */
    @Override
    public void onWalletPostRes(String res) {
        Logger.i("WalletDetails", "onWalletRes::onWalletPostRes::" + res);

        if (childtotallist != null) {
            childtotallist.clear();
            headerList.clear();
        }


        EmkitInstance.getInstance(getActivity()).getWalletCardData(
                getActivity(), WalletCardFragment.this);
    }

    @Override
    public void onWalletPostError() {
    }

    /**
     * One marked card has been handled, so the index moves on. Example with three marked cards:
     * the click sends index 0, the callbacks raise it to 1 and 2 and send those, and the third
     * answer raises it to 3, which equals the size. That ends the round: marks and groups are
     * cleared, edit mode ends, the edit label and delete button reset, and the wallet reloads.
     */
    @Override
    public void onEmkitWalletCardUpdateRes(String res) {
        carddeleteposition = carddeleteposition + 1;
        if (carddeleteposition == userdata1.size()) {
            if (childtotallist != null) {
                childtotallist.clear();
                headerList.clear();
                userId.clear();
                profileId.clear();
                userdata1.clear();
                userdata2.clear();
                userdata3.clear();
            }

            editFlag = false;
            // edit_textview is a static view on WalletScreensFragment, null once that fragment's
            // view is destroyed.
            if (WalletScreensFragment.edit_textview != null) {
                WalletScreensFragment.edit_textview.setText(getResources().getString(R.string.emkit_mywallet_edit));
            }
            deletebtn.setVisibility(View.GONE);
            EmkitInstance.getInstance(getActivity()).getWalletCardData(
                    getActivity(), WalletCardFragment.this);
        } else {
            deleteCardsprocess(carddeleteposition);
        }
    }

    /**
     * Same chain as the success path: a failed card still counts as handled, so the remaining
     * marked cards are sent and the round ends with the same reset and reload.
     */
    @Override
    public void onEmkitWalletCardUpdateError() {
        carddeleteposition = carddeleteposition + 1;
        if (carddeleteposition == userdata1.size()) {
            if (childtotallist != null) {
                childtotallist.clear();
                headerList.clear();
                userId.clear();
                profileId.clear();
                userdata1.clear();
                userdata2.clear();
                userdata3.clear();
            }
            deletebtn.setVisibility(View.GONE);
            editFlag = false;
            if (WalletScreensFragment.edit_textview != null) {
                WalletScreensFragment.edit_textview.setText(getResources().getString(R.string.emkit_mywallet_edit));
            }
            EmkitInstance.getInstance(getActivity()).getWalletCardData(
                    getActivity(), WalletCardFragment.this);
        } else {
            deleteCardsprocess(carddeleteposition);
        }
    }

    /**
     * Parses the card response into the card arrays, the default digits and the id map, and adds
     * the card group. It then moves the chain on to the gateway profile or to loaded value,
     * depending on the authorize flag.
     */
    @Override
    public void onWalletRes(String res) {
        // Loaded data is requested regardless of whether this response succeeds, so the
        // loaded-value and seat groups are built even without cards. When the gateway card
        // request below is made, its answer requests loaded data instead.
        if (!getResources().getString(R.string.emkit_need_authorize_call).equals("1")) {
            EmkitInstance.getInstance(getActivity()).getWalletLoadedData(
                    getActivity(), WalletCardFragment.this);
        }
        Logger.i("Walletcardfragment", "from onWalletRes::" + res);
        RelativeLayout defaultlayout = (RelativeLayout) view
                .findViewById(R.id.defaultcardlayout);
        // The separate default-card block stays hidden whatever the response says.
        defaultlayout.setVisibility(View.GONE);
        Gson gson = new Gson();
        WalletCardResponse response = gson.fromJson(res,
                WalletCardResponse.class);
        if (response.isSuccess()) {
            // title becomes the card holder name passed to the terms and details screens.
            accountprofilelist = response.getData().getPaymentAccountProfiles();
            title = response.getData().getTitle();

            customerProfileId = response.getData().getGatewayCustomerID();
            ObjectItemData = new String[accountprofilelist.size()];
            ObjectCardNamesData = new String[accountprofilelist.size()];

            // Each card contributes its last four digits and its UserData2 as the type code, at
            // the same index in both arrays.
            for (int i = 0; i < accountprofilelist.size(); i++) {
                ObjectItemData[i] = accountprofilelist.get(i).getLast4Digits();
                ObjectCardNamesData[i] = accountprofilelist.get(i).getUserData2();//card type

                Logger.i("WalletCardFragment", "ObjectItemData is::" + ObjectCardNamesData[i]);
            }

            // The card group is added only when at least one card exists, with one child per card.
            // Without cards, the later callbacks add an empty card group so its header and add
            // button still appear.
            if (ObjectItemData != null) {
                if (ObjectItemData.length > 0) {
                    headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                    childtotallist.add(ObjectItemData.length);
                }
            }
            // Example: cards ending 1111 (flagged default) and 2222 give defaultLast4Digits "1111"
            // and a map {1111 → its id, 2222 → its id}. If several cards are flagged default, the
            // last one in the list wins.
            for (int i = 0; i < accountprofilelist.size(); i++) {
                if (accountprofilelist.get(i).getIsDefault()) {
                    defaultLast4Digits = accountprofilelist.get(i)
                            .getLast4Digits();
                }
                PaymentAccountProfiles prof = accountprofilelist.get(i);
                cardHashMap.put(prof.getLast4Digits(), "" + prof.getPaymentAccountProfileID());
            }
            // With emkit_need_authorize_call "1", the gateway profile is requested next and its
            // callbacks request loaded value. If starting that request throws, loaded value is
            // requested here instead, so the chain still reaches the list.
            if (getResources().getString(R.string.emkit_need_authorize_call)
                    .equals("1")) {
                try {
                    EmkitInstance
                            .getInstance(getActivity())
                            .getWalletXMLCardData(getActivity(),
                                    WalletCardFragment.this,response.getData().getGatewayCustomerID());
                } catch (Exception e) {
                    EmkitInstance.getInstance(getActivity()).getWalletLoadedData(
                            getActivity(), WalletCardFragment.this);
                }
            }
        } else if (getResources().getString(R.string.emkit_need_authorize_call).equals("1")) {
            EmkitInstance.getInstance(getActivity()).getWalletLoadedData(
                    getActivity(), WalletCardFragment.this);
        }
    }

    /**
     * A card failure still moves the chain on to loaded value, whose callbacks add an empty card
     * group.
     */
    @Override
    public void onWalletError() {
        EmkitInstance.getInstance(getActivity()).getWalletLoadedData(
                getActivity(), WalletCardFragment.this);
        Logger.i("WalletCardFragment", "onWalletError");
        TextView nocardsView = (TextView) view
                .findViewById(R.id.walletnocard);
        nocardsView.setTypeface(EmVendorUtility.htfMediumCondenced);
    }

    @Override
    public void onWalletXMLRes(String res) {
        // Loaded value is requested before parsing, so the chain can finish even when the parse
        // below fails; any such failure is caught and printed at the end.
        EmkitInstance.getInstance(getActivity()).getWalletLoadedData(
                getActivity(), WalletCardFragment.this);
        try {
            // The XML text is converted into nested JSON objects. The profile answer must sit
            // under getCustomerProfileResponse, whose value is read again through a JSONTokener to
            // get an object.
            JSONObject soapDatainJsonObject = XML.toJSONObject(res);
            Logger.i("WalletCardFragment", "onWalletXMLRes response is ::" + soapDatainJsonObject.toString());
            JSONObject jsonObjResponse = (JSONObject) new JSONTokener(
                    soapDatainJsonObject.getString("getCustomerProfileResponse"))
                    .nextValue();
            profile = new WalletProfile();

            // Only a result code equal to "ok", ignoring case, counts as success. A missing
            // messages object or resultCode throws and ends in the outer catch.
            if (jsonObjResponse.getJSONObject("messages").getString("resultCode") != null &&
                    jsonObjResponse.getJSONObject("messages").getString("resultCode").toString().equalsIgnoreCase("ok")) {

                // Optional top-level profile fields are copied only when present.
                if (jsonObjResponse.getJSONObject("profile").has("merchantCustomerId")) {
                    profile.setMerchantCustomerId(jsonObjResponse
                            .getJSONObject("profile").getString(
                                    "merchantCustomerId"));
                }
                if (jsonObjResponse.getJSONObject("profile").has("email")) {
                    profile.setEmail(jsonObjResponse.getJSONObject("profile")
                            .getString("email"));
                }
                if (jsonObjResponse.getJSONObject("profile").has("customerProfileId")) {
                    profile.setCustomerProfileId(jsonObjResponse
                            .getJSONObject("profile").getString(
                                    "customerProfileId"));
                }
                ArrayList<PaymentProfiles> payprofile = new ArrayList<PaymentProfiles>();

                if (jsonObjResponse.getJSONObject("profile").has("paymentProfiles")) {

                    // A single payment profile arrives as an object, several as an array
                    Object checkObject = jsonObjResponse.getJSONObject("profile").get("paymentProfiles");
                    // The single-object form yields one PaymentProfiles with full billing details;
                    // the array form below copies only the billing names.
                    if (checkObject instanceof JSONObject) {
                        JSONObject jsonObjDetails = jsonObjResponse
                                .getJSONObject("profile").getJSONObject(
                                        "paymentProfiles");
                        PaymentProfiles profilearray = new PaymentProfiles();

                        // Billing fields are copied one by one, and only when present.
                        if (jsonObjDetails.has("billTo")) {
                            JSONObject billTo = jsonObjDetails.getJSONObject("billTo");
                            if (billTo.has("firstName")) {
                                profilearray.setFirstName(billTo.getString("firstName"));
                            }
                            if (billTo.has("lastName")) {
                                profilearray.setLastName(billTo.getString("lastName"));
                            }
                            if (billTo.has("company")) {
                                profilearray.setCompany(billTo.getString("company"));
                            }
                            if (billTo.has("address")) {
                                profilearray.setAddress(billTo.getString("address"));
                            }
                            if (billTo.has("city")) {
                                profilearray.setCity(billTo.getString("city"));
                            }
                            if (billTo.has("state")) {
                                profilearray.setState(billTo.getString("state"));
                            }
                            if (billTo.has("zip")) {
                                profilearray.setZip(billTo.getString("zip"));
                            }
                            if (billTo.has("country")) {
                                profilearray.setCountry(billTo.getString("country"));
                            }
                            if (billTo.has("phoneNumber")) {
                                profilearray.setPhoneNumber(billTo.getString("phoneNumber"));
                            }
                            if (billTo.has("faxNumber")) {
                                profilearray.setFaxNumber(billTo.getString("faxNumber"));
                            }
                        }

                        if (jsonObjDetails.has("customerPaymentProfileId")) {
                            profilearray.setCustomerPaymentProfileId(jsonObjDetails.getString("customerPaymentProfileId"));
                        }

                        // A payment entry must carry creditCard with both cardNumber and
                        // expirationDate. A missing key throws and abandons the whole parse in the
                        // outer catch.
                        if (jsonObjDetails.has("payment")) {
                            JSONObject payment = jsonObjDetails.getJSONObject("payment");
                            profilearray.setCardNumber(payment.getJSONObject("creditCard").getString("cardNumber"));
                            profilearray.setExpirationDate(payment.getJSONObject("creditCard").getString("expirationDate"));
                        }

                        if (jsonObjResponse.getJSONObject("profile").has("shipToList")) {
                            profile.setFirstname(jsonObjResponse
                                    .getJSONObject("profile")
                                    .getJSONObject("shipToList")
                                    .getString("firstName"));

                            profile.setLastname(jsonObjResponse
                                    .getJSONObject("profile")
                                    .getJSONObject("shipToList")
                                    .getString("lastName"));
                        }
                        payprofile.add(profilearray);

                    } else if (checkObject instanceof JSONArray) {

                        // Each array element becomes one PaymentProfiles, in order. A failure
                        // while reading the billing names is caught per element, so the card
                        // number of that element is still read.
                        JSONArray jsonObjDetails = jsonObjResponse.getJSONObject("profile").getJSONArray("paymentProfiles");

                        for (int i = 0; i < jsonObjDetails.length(); i++) {
                            JSONObject objectdata = jsonObjDetails.getJSONObject(i);
                            PaymentProfiles profilearray = new PaymentProfiles();
                            try {
                                if (objectdata.has("billTo")) {
                                    JSONObject billTo = objectdata.getJSONObject("billTo");
                                    if (billTo.has("firstName")) {
                                        profilearray.setFirstName(billTo.getString("firstName"));
                                    }
                                    if (billTo.has("lastName")) {
                                        profilearray.setLastName(billTo.getString("lastName"));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (objectdata.has("customerPaymentProfileId")) {
                                profilearray.setCustomerPaymentProfileId(objectdata.getString("customerPaymentProfileId"));
                            }
                            if (objectdata.has("payment")) {
                                JSONObject payment = objectdata.getJSONObject("payment");
                                profilearray.setCardNumber(payment.getJSONObject("creditCard").getString("cardNumber"));
                                profilearray.setExpirationDate(payment.getJSONObject("creditCard").getString("expirationDate"));
                            }
                            payprofile.add(profilearray);
                        }
                    }
                    // When shipToList exists, it must hold both firstName and lastName; they are
                    // stored on the profile.
                    if (jsonObjResponse.getJSONObject("profile").has("shipToList")) {
                        profile.setFirstname(jsonObjResponse
                                .getJSONObject("profile")
                                .getJSONObject("shipToList")
                                .getString("firstName"));

                        profile.setLastname(jsonObjResponse
                                .getJSONObject("profile")
                                .getJSONObject("shipToList")
                                .getString("lastName"));
                    }

                    // From here on, the card group uses the gateway's card numbers and types
                    // instead of those from the card response, one entry per payment profile.
                    profile.setPaymentProfiles(payprofile);
                    ObjectItemData = new String[payprofile.size()];
                    ObjectCardNamesData = new String[payprofile.size()];

                    for (int i = 0; i < payprofile.size(); i++) {
                        ObjectItemData[i] = payprofile.get(i).getCardNumber();
                        ObjectCardNamesData[i] = payprofile.get(i).getCardType();//card type
                        Logger.i("WalletCardFragment", "ObjectItemData is::" + ObjectCardNamesData[i]);
                    }
                    if (ObjectItemData != null) {
                        if (ObjectItemData.length > 0) {
                            Logger.i("WalletCardFragment", "ObjectItemData length is::" + ObjectItemData.length);
                            // Updates the card group's count in place when the group exists, and
                            // adds the group otherwise. Example: onWalletRes added the card group
                            // with 2 children; a profile with 3 payment profiles sets that count
                            // to 3 rather than adding a second card group.
                            int cardIndex = headerList.indexOf(getResources().getString(R.string.emvendor_wallet_card));
                            if (cardIndex >= 0) {
                                childtotallist.set(cardIndex, ObjectItemData.length);
                            } else {
                                headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                                childtotallist.add(ObjectItemData.length);
                            }

                            ListView listView = (ListView) view
                                    .findViewById(R.id.walletlistview);
                            // Taps on the plain list (shown for style "0") store the profile and
                            // the position. A details screen opens only when the block-edit flag
                            // is "1", and only after the terms check.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int arg2, long arg3) {
                                    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", getActivity().MODE_PRIVATE);
                                    accountprofile = profile;
                                    position = arg2;
                                    if (getResources().getString(R.string.emkit_need_block_edit_card).equals("1")) {
                                        if (pref.getString("wallet_tos", null) != null) {
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            WalletDetails walletDetails = new WalletDetails();
                                            walletDetails.setCustomerProfileId(customerProfileId);
                                            Bundle args = new Bundle();
                                            args.putString("cardHolderName", title);
                                            walletDetails.setArguments(args);
                                            fragmentTransaction.replace(R.id.acctabContent, walletDetails).addToBackStack(null).commit();
                                        } else {
                                            callTOS();
                                        }
                                    }
                                }
                            });

                        } else {
                            // No payment profiles: the plain list is hidden.
                            Logger.i("WalletCardFragment", "ObjectItemData length is 0::");
                            ListView listView = (ListView) view
                                    .findViewById(R.id.walletlistview);
                            listView.setVisibility(View.GONE);
                            TextView nocardsView = (TextView) view
                                    .findViewById(R.id.walletnocard);
                            nocardsView.setTypeface(EmVendorUtility.htfMediumCondenced);

                        }
                    }


                    // Once a profile with payment profiles is parsed, the default-card block and
                    // its image are hidden.
                    RelativeLayout defaultlayout = (RelativeLayout) view
                            .findViewById(R.id.defaultcardlayout);
                    TextView view1 = (TextView) view
                            .findViewById(R.id.wallet_card_title);

                    defaultlayout.setVisibility(View.GONE);
                    ImageView imageview=(ImageView)view.findViewById(R.id.wallet_card_image);
                    imageview.setVisibility(View.GONE);

                } else {
                    ListView listView = (ListView) view
                            .findViewById(R.id.walletlistview);
                    listView.setVisibility(View.GONE);
                    TextView nocardsView = (TextView) view
                            .findViewById(R.id.walletnocard);
                    nocardsView.setTypeface(EmVendorUtility.htfMediumCondenced);
                }

            } else {
                Logger.i("Walletcardfragment", "180216 else ::");
                ListView listView = (ListView) view
                        .findViewById(R.id.walletlistview);
                listView.setVisibility(View.GONE);
                TextView nocardsView = (TextView) view
                        .findViewById(R.id.walletnocard);
                nocardsView.setTypeface(EmVendorUtility.htfMediumCondenced);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A gateway failure moves the chain on to loaded value, so the list is still built.
     */
    @Override
    public void onWalletXMLError() {
        EmkitInstance.getInstance(getActivity()).getWalletLoadedData(
                getActivity(), WalletCardFragment.this);
    }

    /**
     * Hides the keyboard using the window token of the fragment's view and resets
     * walletloadedvalue. It then logs in again so that onLogInAppSuccess can pick up a newly
     * linked ticket account; the parent onResume runs last.
     */
    @Override
    public void onResume() {
        Logger.i(TAG, "dj caling2");
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        walletloadedvalue = 0;

        callingUpdateSkidataLogin();
        super.onResume();
    }

    /**
     * Logs in with the stored user name and password. This fragment is registered as the login
     * listener first, so the answer arrives in onLogInAppSuccess or onLogInAppError.
     */
    public void callingUpdateSkidataLogin() {
        StoreDetailsExternal storeDetails = null;
        try {
            storeDetails = EmkitInstance.getSKIDATAInstance(getActivity())
                    .getStoreDetailsExternal();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        String username = storeDetails.getUserNameExternal(getActivity());
        String password = storeDetails.getPasswordExternal(getActivity());
        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
        skiData.setLogInAppNotifier(this);
        skiData.LoginMethod(username, password);
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Refreshes tmId from the new login response using the same rule as onCreateView. It then
     * reloads the wallet once if the user has come back from the link-tickets row.
     */
    @Override
    public void onLogInAppSuccess(String res) {
        Logger.d(TAG, "onLogInAppSuccess Res is: "
                + res);
        Logger.d(TAG, "the Res is: " + res);

        if (res != null && res.length() > 0) {
            Logger.d(TAG, "Res: " + res);

            Gson gson = new Gson();
            tempHolder = gson.fromJson(res, UserData.class);


            if (tempHolder != null) {
                if (tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                    if (tempHolder.getTicketAccountID() != null && !tempHolder.getTicketAccountID().equals("")) {
                        tmId = tempHolder.getTicketAccountID();
                    }
                }
            }
        }

        // Reload the wallet after returning from linking a ticket account
        if (tmId != null) {
            if (linkaccounts == 1) {
                Logger.i(TAG, "it is going to if block");
                // The flag is cleared before reloading so later resumes do not reload again. The
                // group lists are emptied because onWalletRes appends to them.
                linkaccounts = 0;
                if (childtotallist != null) {
                    childtotallist.clear();
                    headerList.clear();
                }
                editFlag = false;
                EmkitInstance.getInstance(getActivity()).getWalletCardData(
                        getActivity(), WalletCardFragment.this);
            }
        }
    }

    @Override
    public void onLogInAppError() {
    }


    /**
     * Adds the loaded-value group from the response and then starts the seat round. An empty or
     * "[]" response skips the group and goes straight to performSeatCalls. Nothing runs while the
     * fragment is detached.
     */
    @Override
    public void onEmkitWalletLoadedtRes(String res) {
        Logger.i(TAG, "Alex is checking1");
        Logger.i(TAG, "onEmkitWalleLoadedtRes" + res);
        if (getActivity() != null) {
            if (res != null && res.length() > 0 && !res.equals("[]")) {
                Logger.i(TAG, "Alex is checking2");
                Gson gson = new Gson();
                // Gson is given an object, so the bare array is wrapped: "[{…}]" becomes
                // {"walletLoaded":[{…}]}, which fills EmkitWalletLoadedClass.
                String response = "{\"walletLoaded\":" + res + "}";
                emkitWalletLoadedClass = gson.fromJson(response,
                        EmkitWalletLoadedClass.class);
                // Keeps the card group first: it is added with zero children when no card response
                // added it. The loaded-value group follows with exactly one row.
                if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                    headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                    childtotallist.add(0);
                }
                headerList.add(getResources().getString(R.string.emvendor_wallet_list_category1));
                childtotallist.add(1);

                Logger.i("The onEmkitWalletLoadedtRes total lenth is ::",
                        emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() + "");


                String userResponse = EmkitInstance.getSKIDATAInstance(getActivity())
                        .getStoreDetailsExternal().getLogInResExternal(getActivity());

                if (userResponse != null && userResponse.length() > 0) {
                    Logger.d(TAG, "The Userdata Res: " + userResponse);
                    Gson userGson = new Gson();
                    tempHolder = userGson.fromJson(userResponse, UserData.class);
                    List<UserData_Seats> Seats = tempHolder.getSeats();

                    // The seat lists and the positive entries are emptied before each new seat
                    // round.
                    if (seatsIds != null) {
                        seatsIds.clear();
                        seatnumber.clear();
                        emkitWalletDynamicSeatsLoaded.clear();
                    }
                    if (Seats.size() > 0) {

                        for (int i = 0; i < Seats.size(); i++) {
                            Logger.i(TAG, "the seat Id is::"
                                    + Seats.get(i).getSeatId());

                            seatsIds.add(Seats.get(i).getSeatId());
                            seatnumber.add("Section " + Seats.get(i).getSection() + " Row " + Seats.get(i).getRow() + " Seat " + Seats.get(i).getSeatNumber());
                        }
                        // Seats are requested one at a time, starting with the first. Each answer
                        // requests the next one, and seatProgress counts the answers.
                        if (seatsIds != null) {
                            seatProgress = 0;
                            EmkitInstance.getInstance(getActivity())
                                    .getWalletSeatLoadedData(getActivity(),
                                            WalletCardFragment.this,
                                            seatsIds.get(0));
                        }
                    } else {

                        // With no seats, the adapter is built now from the groups gathered so far
                        // and every group is expanded; editFlag does not change the result.
                        if (headerList != null && headerList.size() > 0) {

                            adapter = new WalletExpandableAdapter(getActivity(),
                                    emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                    emkitWalletDynamicSeatsLoaded,
                                    walletexpandablistview, childtotallist,headerList,
                                    ObjectItemData);
                            walletexpandablistview.setAdapter(adapter);
                            addbutton.setVisibility(View.GONE);
                            if (editFlag) {
                                int count = adapter.getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    walletexpandablistview.expandGroup(i);
                                }
                            } else {
                                int count = adapter.getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    walletexpandablistview.expandGroup(i);
                                }
                            }

                        } else {
                            Logger.i(TAG, "Alex is checking");
                            headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                            childtotallist.add(0);
                            adapter = new WalletExpandableAdapter(getActivity(),
                                    emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                    emkitWalletDynamicSeatsLoaded,
                                    walletexpandablistview, childtotallist,headerList,
                                    ObjectItemData);
                            walletexpandablistview.setAdapter(adapter);
                            addbutton.setVisibility(View.GONE);
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                walletexpandablistview.expandGroup(i);
                            }
                        }
                    }
                } else {
                    // Without a stored login response no seat round can start, so the list is
                    // built straight away.
                    if (headerList != null && headerList.size() > 0) {

                        adapter = new WalletExpandableAdapter(getActivity(),
                                emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                emkitWalletDynamicSeatsLoaded, walletexpandablistview,
                                childtotallist,headerList, ObjectItemData);
                        walletexpandablistview.setAdapter(adapter);
                        addbutton.setVisibility(View.GONE);
                        if (editFlag) {
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                walletexpandablistview.expandGroup(i);
                            }
                        } else {
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                walletexpandablistview.expandGroup(i);
                            }
                        }

                    } else {
                        Logger.i(TAG, "Alex is checking");
                        headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                        childtotallist.add(0);
                        adapter = new WalletExpandableAdapter(getActivity(),
                                emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                emkitWalletDynamicSeatsLoaded, walletexpandablistview,
                                childtotallist,headerList, ObjectItemData);
                        walletexpandablistview.setAdapter(adapter);
                        addbutton.setVisibility(View.GONE);
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    }
                }
            } else {
                // With empty loaded value, only the card group is ensured before the seat round
                // begins.
                if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                    headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                    childtotallist.add(0);
                }
                Logger.i(TAG, "Alex is checking3");
                performSeatCalls();
            }
        }

    }

    /**
     * Starts a seat round from the stored login response, or builds the list at once when there
     * are no seats or no stored response. It runs when loaded value is empty or failed, so it adds
     * no loaded-value group itself.
     */
    public void performSeatCalls() {
        Logger.i(TAG, "Alex is checking4");
        String userResponse = EmkitInstance.getSKIDATAInstance(getActivity())
                .getStoreDetailsExternal().getLogInResExternal(getActivity());

        if (userResponse != null && userResponse.length() > 0) {
            Logger.i(TAG, "Alex is checking5");
            Logger.d(TAG, "The Userdata Res: " + userResponse);
            Gson userGson = new Gson();
            tempHolder = userGson.fromJson(userResponse, UserData.class);
            List<UserData_Seats> Seats = tempHolder.getSeats();

            if (seatsIds != null) {
                seatsIds.clear();
                seatnumber.clear();
                emkitWalletDynamicSeatsLoaded.clear();
            }
            if (Seats.size() > 0) {
                Logger.i(TAG, "Alex is checking6");
                for (int i = 0; i < Seats.size(); i++) {
                    Logger.i(TAG, "the seat Id is::"
                            + Seats.get(i).getSeatId());

                    seatsIds.add(Seats.get(i).getSeatId());
                    seatnumber.add("Section " + Seats.get(i).getSection() + " Row " + Seats.get(i).getRow() + " Seat " + Seats.get(i).getSeatNumber());
                }
                if (seatsIds != null) {
                    seatProgress = 0;
                    // First seat request; the following ones come from the seat callbacks.
                    EmkitInstance.getInstance(getActivity())
                            .getWalletSeatLoadedData(getActivity(),
                                    WalletCardFragment.this,
                                    seatsIds.get(0));
                }
            } else {
                Logger.i(TAG, "Alex is checking7");
                // With cards known, the card group already exists and the adapter is built as is.
                // Otherwise an empty card group is ensured first so its header and add button
                // still show.
                if (ObjectItemData != null && ObjectItemData.length > 0) {
                    Logger.i(TAG, "Alex is checking8");
                    adapter = new WalletExpandableAdapter(getActivity(),
                            emkitWalletLoadedClass, emkitWalletSeatLoaded,
                            emkitWalletDynamicSeatsLoaded,
                            walletexpandablistview, childtotallist,headerList,
                            ObjectItemData);
                    walletexpandablistview.setAdapter(adapter);
                    addbutton.setVisibility(View.GONE);
                    if (editFlag) {
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    } else {
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    }
                } else {
                    Logger.i(TAG, "Alex is checking9");
                    if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                        headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                        childtotallist.add(0);
                    }
                    adapter = new WalletExpandableAdapter(getActivity(),
                            emkitWalletLoadedClass, emkitWalletSeatLoaded,
                            emkitWalletDynamicSeatsLoaded,
                            walletexpandablistview, childtotallist,headerList,
                            ObjectItemData);
                    walletexpandablistview.setAdapter(adapter);
                    addbutton.setVisibility(View.GONE);
                    int count = adapter.getGroupCount();
                    for (int i = 0; i < count; i++) {
                        walletexpandablistview.expandGroup(i);
                    }
                }
            }
        } else {
            Logger.i(TAG, "Alex is checking10");
            // Same choice when there is no stored login response: build as is with cards, or
            // ensure an empty card group first.
            if (ObjectItemData != null && ObjectItemData.length > 0) {
                adapter = new WalletExpandableAdapter(getActivity(),
                        emkitWalletLoadedClass, emkitWalletSeatLoaded,
                        emkitWalletDynamicSeatsLoaded, walletexpandablistview,
                        childtotallist,headerList, ObjectItemData);
                walletexpandablistview.setAdapter(adapter);
                addbutton.setVisibility(View.GONE);
                if (editFlag) {
                    int count = adapter.getGroupCount();
                    for (int i = 0; i < count; i++) {
                        walletexpandablistview.expandGroup(i);
                    }
                } else {
                    int count = adapter.getGroupCount();
                    for (int i = 0; i < count; i++) {
                        walletexpandablistview.expandGroup(i);
                    }
                }
            } else {
                if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                    headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                    childtotallist.add(0);
                }
                adapter = new WalletExpandableAdapter(getActivity(),
                        emkitWalletLoadedClass, emkitWalletSeatLoaded,
                        emkitWalletDynamicSeatsLoaded, walletexpandablistview,
                        childtotallist,headerList, ObjectItemData);
                walletexpandablistview.setAdapter(adapter);
                addbutton.setVisibility(View.GONE);
                int count = adapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    walletexpandablistview.expandGroup(i);
                }
            }
        }
    }

    /**
     * A loaded-value failure still ensures the card group. It records in walletloadedvalue whether
     * a ticket account is known (0) or not (1), then goes on with the seats.
     */
    @Override
    public void onEmkitWalletLoadedError() {

        Logger.i(TAG, "Alex is checking11");
        Logger.i(TAG, "onEmkitWalleLoadedError");
        if (getActivity() != null) {
            if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                childtotallist.add(0);
            }
            if (tmId != null && !tmId.equals("")) {
                walletloadedvalue = 0;
            } else {
                walletloadedvalue = 1;
            }
            performSeatCalls();
        }
    }

    /**
     * Handles one seat answer: it counts the answer, keeps the entries with a positive balance,
     * and either requests the next seat or, after the last one, adds the seat group and builds the
     * list. Empty answers go through callNextSeats.
     */
    @Override
    public void onEmkitWalletSeatLoadedtRes(String res) {
        if (getActivity() != null) {
            if (tmId != null && !tmId.equals("")) {
                walletloadedvalue = 0;
            } else {
                walletloadedvalue = 1;
            }
            Logger.i(TAG, "Alex is checking12");
            Logger.i(TAG, "onEmkitWalleSeatLoadedtRes" + res);
            seatProgress++;
            if (res != null && res.length() > 0 && !res.equals("[]")) {
                Logger.i(TAG, "Alex is checking13" + walletloadedvalue);

                Gson gson = new Gson();
                // Uses the same wrapping as loaded value: the array becomes
                // {"walletSeatLoaded":[…]}. emkitWalletSeatLoaded holds only the latest answer,
                // while the positive entries accumulate in emkitWalletDynamicSeatsLoaded.
                String response = "{\"walletSeatLoaded\":" + res + "}";
                emkitWalletSeatLoaded = gson.fromJson(response,
                        EmkitWalletSeatLoaded.class);

                // Seats are requested one after another; the list is built once the last one has answered
                if (seatProgress == seatsIds.size()) {
                    for (int i = 0; i < emkitWalletSeatLoaded
                            .getWalletSeatLoaded().size(); i++) {
                        // An entry is kept only when its balance text parses to more than zero:
                        // "0.00" is dropped and "12.5" is kept.
                        if (emkitWalletSeatLoaded.getWalletSeatLoaded().get(i)
                                .getCurrentBalance() != null
                                && Double.parseDouble(emkitWalletSeatLoaded
                                .getWalletSeatLoaded().get(i)
                                .getCurrentBalance()) > 0) {
                            emkitWalletDynamicSeatsLoaded
                                    .add(new EmkitWalletDynamicSeatsLoaded(
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getLoadedValueID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getPortalID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getUserID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getSeatID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getInitialBalance(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getCurrentBalance(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getValidDate(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getExpirationDate(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .isActive(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getDateCreated(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getDateUpdated(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getUpdatedBy(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getExternalID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getNotes()));
                        }
                    }
                    for (int k = 0; k < emkitWalletDynamicSeatsLoaded.size(); k++) {
                        Logger.i(TAG,
                                "The total DynamicLoaded Money is:::"
                                        + emkitWalletDynamicSeatsLoaded.get(k)
                                        .getCurrentBalance());
                    }
                    // The size of the seat group depends on walletloadedvalue. Example with 3
                    // positive entries: value 0 (ticket account known) gives 3 rows, while value 1
                    // gives a single link row. With value 1 and no positive entries no group is
                    // added; with value 0 the group is added even when empty.
                    if (walletloadedvalue == 1) {
                        if (emkitWalletDynamicSeatsLoaded != null) {
                            if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                headerList
                                        .add(getResources()
                                                .getString(
                                                        R.string.emvendor_wallet_list_category2));
                                childtotallist
                                        .add(1);
                            }
                        }
                    } else {
                        headerList
                                .add(getResources()
                                        .getString(
                                                R.string.emvendor_wallet_list_category2));
                        childtotallist
                                .add(emkitWalletDynamicSeatsLoaded.size());
                    }

                    // The adapter is rebuilt over the full group lists, and every group is
                    // expanded.
                    adapter = new WalletExpandableAdapter(getActivity(),
                            emkitWalletLoadedClass, emkitWalletSeatLoaded,
                            emkitWalletDynamicSeatsLoaded,
                            walletexpandablistview, childtotallist,headerList,
                            ObjectItemData);
                    walletexpandablistview.setAdapter(adapter);
                    addbutton.setVisibility(View.GONE);
                    if (editFlag) {
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    } else {
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    }
                } else {
                    // Not the last seat: this seat's positive entries are added, and the seat at
                    // index seatProgress is requested; that index already counts this answer.
                    for (int i = 0; i < emkitWalletSeatLoaded
                            .getWalletSeatLoaded().size(); i++) {
                        if (emkitWalletSeatLoaded.getWalletSeatLoaded().get(i)
                                .getCurrentBalance() != null
                                && Double.parseDouble(emkitWalletSeatLoaded
                                .getWalletSeatLoaded().get(i)
                                .getCurrentBalance()) > 0) {
                            emkitWalletDynamicSeatsLoaded
                                    .add(new EmkitWalletDynamicSeatsLoaded(
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getLoadedValueID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getPortalID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getUserID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getSeatID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getInitialBalance(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getCurrentBalance(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getValidDate(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getExpirationDate(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .isActive(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getDateCreated(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getDateUpdated(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getUpdatedBy(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getExternalID(),
                                            emkitWalletSeatLoaded
                                                    .getWalletSeatLoaded().get(i)
                                                    .getNotes()));
                        }
                    }
                    EmkitInstance
                            .getInstance(getActivity())
                            .getWalletSeatLoadedData(getActivity(),
                                    WalletCardFragment.this,
                                    seatsIds.get(seatProgress));
                    Logger.i(TAG, "server call is still happening!!!!");
                }
            } else {
                callNextSeats();
            }
        }
    }

    /**
     * Either requests the next seat or, once every seat has answered, adds the seat group by the
     * walletloadedvalue rule and builds the list. When there are no positive seat entries, no seat
     * group is added on this path.
     */
    private void callNextSeats() {
        Logger.i(TAG, "Alex is checking14");
        if (getActivity() != null) {
            if (seatProgress == seatsIds.size()) {
                Logger.i(TAG, "Alex is checking15");
                // Branch taken when loaded value was received; its group is already in headerList.
                if (emkitWalletLoadedClass != null
                        && emkitWalletLoadedClass.getWalletLoaded().size() > 0) {
                    if (emkitWalletDynamicSeatsLoaded != null
                            && emkitWalletDynamicSeatsLoaded.size() > 0) {

                        if (walletloadedvalue == 1) {
                            if (emkitWalletDynamicSeatsLoaded != null) {
                                if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                    headerList.add(getResources().getString(R.string.emvendor_wallet_list_category2));
                                    childtotallist.add(1);
                                }
                            }
                        } else {
                            headerList
                                    .add(getResources()
                                            .getString(
                                                    R.string.emvendor_wallet_list_category2));
                            childtotallist.add(emkitWalletDynamicSeatsLoaded.size());
                        }
                    } else {
                        if (walletloadedvalue == 1) {
                            if (emkitWalletDynamicSeatsLoaded != null) {
                                if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                    headerList.add(getResources().getString(R.string.emvendor_wallet_list_category2));
                                    childtotallist.add(1);
                                }
                            }
                        }
                    }
                    adapter = new WalletExpandableAdapter(getActivity(),
                            emkitWalletLoadedClass, emkitWalletSeatLoaded,
                            emkitWalletDynamicSeatsLoaded,
                            walletexpandablistview, childtotallist,headerList,
                            ObjectItemData);
                    walletexpandablistview.setAdapter(adapter);
                    addbutton.setVisibility(View.GONE);
                    if (editFlag) {
                        Logger.i(TAG, "going to editfalg");
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    } else {
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            walletexpandablistview.expandGroup(i);
                        }
                    }
                } else {
                    // Without loaded value, positive seat entries add the seat group; without such
                    // entries, only the card group is ensured before building.
                    if (emkitWalletDynamicSeatsLoaded != null
                            && emkitWalletDynamicSeatsLoaded.size() > 0) {
                        Logger.i(TAG, "Alex is checking16");

                        if (walletloadedvalue == 1) {
                            if (emkitWalletDynamicSeatsLoaded != null) {
                                if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                    headerList.add(getResources().getString(R.string.emvendor_wallet_list_category2));
                                    childtotallist.add(1);
                                }
                            }
                        } else {

                            headerList
                                    .add(getResources()
                                            .getString(
                                                    R.string.emvendor_wallet_list_category2));
                            childtotallist
                                    .add(emkitWalletDynamicSeatsLoaded.size());
                        }
                        adapter = new WalletExpandableAdapter(getActivity(),
                                emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                emkitWalletDynamicSeatsLoaded,
                                walletexpandablistview, childtotallist,headerList,
                                ObjectItemData);
                        walletexpandablistview.setAdapter(adapter);
                        addbutton.setVisibility(View.GONE);
                        if (editFlag) {
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                walletexpandablistview.expandGroup(i);
                            }
                        } else {
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                walletexpandablistview.expandGroup(i);
                            }
                        }
                    } else {
                        Logger.i(TAG, "Alex is checking17");
                        // When cards exist and headerList already has groups, the list is built as
                        // is; an empty headerList first gets an empty card group.
                        if (ObjectItemData != null && ObjectItemData.length > 0) {
                            Logger.i(TAG, "Alex is checking18" + headerList.size());
                            if (headerList != null) {
                                if (headerList.size() > 0) {

                                    if (walletloadedvalue == 1) {
                                        if (emkitWalletDynamicSeatsLoaded != null) {
                                            if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                                headerList.add(getResources().getString(R.string.emvendor_wallet_list_category2));
                                                childtotallist.add(1);
                                            }
                                        }
                                    }


                                    adapter = new WalletExpandableAdapter(getActivity(),
                                            emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                            emkitWalletDynamicSeatsLoaded,
                                            walletexpandablistview, childtotallist,headerList,
                                            ObjectItemData);
                                    walletexpandablistview.setAdapter(adapter);
                                    addbutton.setVisibility(View.GONE);
                                    if (editFlag) {
                                        int count = adapter.getGroupCount();
                                        for (int i = 0; i < count; i++) {
                                            walletexpandablistview.expandGroup(i);
                                        }
                                    } else {
                                        int count = adapter.getGroupCount();
                                        for (int i = 0; i < count; i++) {
                                            walletexpandablistview.expandGroup(i);
                                        }
                                    }
                                } else {
                                    Logger.i(TAG, "Alex is checking19");
                                    if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                                        headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                                        childtotallist.add(0);
                                    }
                                    if (walletloadedvalue == 1) {
                                        if (emkitWalletDynamicSeatsLoaded != null) {
                                            if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                                headerList.add(getResources().getString(R.string.emvendor_wallet_list_category2));
                                                childtotallist.add(1);
                                            }
                                        }
                                    }
                                    adapter = new WalletExpandableAdapter(getActivity(),
                                            emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                            emkitWalletDynamicSeatsLoaded,
                                            walletexpandablistview, childtotallist,headerList,
                                            ObjectItemData);
                                    walletexpandablistview.setAdapter(adapter);
                                    addbutton.setVisibility(View.GONE);
                                    int count = adapter.getGroupCount();
                                    for (int i = 0; i < count; i++) {
                                        walletexpandablistview.expandGroup(i);
                                    }
                                }
                            }
                        } else {
                            Logger.i(TAG, "Alex is checking19");
                            if (!headerList.contains(getResources().getString(R.string.emvendor_wallet_card))) {
                                headerList.add(getResources().getString(R.string.emvendor_wallet_card));
                                childtotallist.add(0);
                            }
                            if (walletloadedvalue == 1) {
                                if (emkitWalletDynamicSeatsLoaded != null) {
                                    if (emkitWalletDynamicSeatsLoaded.size() > 0) {
                                        headerList.add(getResources().getString(R.string.emvendor_wallet_list_category2));
                                        childtotallist.add(1);
                                    }
                                }
                            }
                            adapter = new WalletExpandableAdapter(getActivity(),
                                    emkitWalletLoadedClass, emkitWalletSeatLoaded,
                                    emkitWalletDynamicSeatsLoaded,
                                    walletexpandablistview, childtotallist,headerList,
                                    ObjectItemData);
                            walletexpandablistview.setAdapter(adapter);
                            addbutton.setVisibility(View.GONE);
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                walletexpandablistview.expandGroup(i);
                            }
                        }
                    }
                }
            } else {
                // Not every seat has answered yet, so the seat at seatProgress is requested. If
                // starting that request fails, the failure is only logged and no further seat
                // answer arrives.
                Logger.i(TAG, "Alex is checking20");
                try {
                    EmkitInstance
                            .getInstance(getActivity())
                            .getWalletSeatLoadedData(getActivity(),
                                    WalletCardFragment.this,
                                    seatsIds.get(seatProgress));
                } catch (Exception ex) {
                    Logger.i(TAG, "exception happening while getting seat loaded data");
                }
            }
        }
    }

    /**
     * A failed seat counts as answered, so the round goes on with the next seat or finishes.
     */
    @Override
    public void onEmkitWalletSeatLoadedError() {
        Logger.i(TAG, "onEmkitWalleSeatLoadedError");
        Logger.i(TAG, "Alex is checking21");
        if (getActivity() != null) {
            seatProgress++;
            callNextSeats();
        }
    }

    /**
     * Shows a themed dialog with the given message and a single OK button that only closes it.
     */
    private void showInfoDialog(String msg) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(),
                        R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle("");
        // Setting Positive Button
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Setting Dialog Message
        alertDialog.setMessage(msg);
        // Showing Alert Message
        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * Row adapter for a plain list of card digits. It marks the default card's icon and offers to
     * make any other card the default.
     */
    public class ArrayAdapterItem extends ArrayAdapter<String> {

        Context mContext;
        int layoutResourceId;
        String[] data = null;

        /**
         * data is the array the rows are drawn from, held directly; row i shows data[i].
         */
        public ArrayAdapterItem(Context mContext, int layoutResourceId,
                                String[] data) {

            super(mContext, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            View view = convertView;
            if (view == null) {
                // The cast requires mContext to be an Activity.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                view = inflater.inflate(layoutResourceId, parent, false);
            }

            // Listeners are attached on every bind, so a recycled row acts on the position it
            // currently shows.
            ImageView imageViewItem = (ImageView) view
                    .findViewById(R.id.wallet_card_image);
            final String objectItem = data[position];
            // A row is the default when its text equals defaultLast4Digits, ignoring case. The
            // icon's tag records this as "1" or "0" for the click handler.
            if (defaultLast4Digits.equalsIgnoreCase(objectItem)) {
                imageViewItem.setVisibility(View.VISIBLE);
                imageViewItem.setTag("1");
                Picasso.with(getActivity()).load(R.drawable.emkit_vendor_card_default)
                        .into(imageViewItem);
            } else {
                imageViewItem.setVisibility(View.VISIBLE);
                imageViewItem.setTag("0");
                Picasso.with(getActivity()).load(R.drawable.emkit_vendor_card_not_selected)
                        .into(imageViewItem);
            }

            // Tapping a non-default card offers to make it the default one
            imageViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows tagged "0" react; tapping the default row does nothing.
                    if (v.getTag().toString().equalsIgnoreCase("0")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                mContext);
                        // The confirmation text is the format resource filled with this row's
                        // digits.
                        alertDialogBuilder
                                .setMessage(
                                        String.format(getActivity().getResources().getString(R.string.emvendor_wallet_set_default), data[position]))
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                // The profile id is looked up in cardHashMap by the
                                                // row's digits. The answer arrives in
                                                // onDefaultCardSuccess, which reloads the cards.
                                                EmkitInstance
                                                        .getInstance(getActivity())
                                                        .getDefaultCardData(
                                                                getActivity(),
                                                                WalletCardFragment.this,
                                                                cardHashMap.get(data[position]), "");
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
            });
            TextView textViewItem = (TextView) view
                    .findViewById(R.id.wallet_card_title);
            textViewItem.setTypeface(EmVendorUtility.htfMediumCondenced);
            textViewItem.setText(objectItem);
            return view;

        }

    }

    /**
     * Expandable adapter over the fragment's group lists: group i is titled headerList.get(i) and
     * has childtotallist.get(i) rows. Rows are drawn according to their group title as cards,
     * loaded value or seat balances. It keeps the list objects it is given, so it sees later
     * changes the fragment makes to them.
     */
    public class WalletExpandableAdapter extends BaseExpandableListAdapter {
        LayoutInflater inflater;
        private LayoutInflater mInflater;
        private RadioButton mSelectedRB;
        private GroupHolder widgetHolder = null;
        private ChildHolder childHolder = null;
        private int mSelectedPosition = -1;
        Context context;
        EmkitWalletLoadedClass emkitWalletLoadedClass;
        EmkitWalletSeatLoaded emkitWalletSeatLoaded;
        ExpandableListView el;
        ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded;
        ArrayList<Integer> childtotallist;
        ArrayList<String> headerList;
        String[] ObjectItemData;

        public WalletExpandableAdapter(Context context,
                                       EmkitWalletLoadedClass emkitWalletLoadedClass,
                                       EmkitWalletSeatLoaded emkitWalletSeatLoaded,
                                       ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded,
                                       ExpandableListView el, ArrayList<Integer> childtotallist,
                                       ArrayList<String> headerList,
                                       String[] ObjectItemData) {
            this.context = context;
            this.emkitWalletLoadedClass = emkitWalletLoadedClass;
            this.emkitWalletSeatLoaded = emkitWalletSeatLoaded;
            this.el = el;
            this.emkitWalletDynamicSeatsLoaded = emkitWalletDynamicSeatsLoaded;
            this.childtotallist = childtotallist;
            this.headerList = headerList;
            this.ObjectItemData = ObjectItemData;
        }

        @Override
        public int getGroupCount() {
            return headerList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // childtotallist must have an entry for every group index that headerList has.
            return childtotallist.get(groupPosition).intValue();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Groups and children are identified by their position only, which is why hasStableIds
            // returns false.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Binds a group header: the title, the expand arrow, and either the add-card button (card
         * group) or the info icon and balance label (other groups).
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup viewGroup) {

            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.emkit_wallet_seat_list_item, null);

            }
            // Colours are set on every bind, because header views are recycled between groups.
            convertView.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_color));
            TextView txtTitle = (TextView) convertView
                    .findViewById(R.id.title_textView);
            final TextView blance_textView = (TextView) convertView
                    .findViewById(R.id.blance_textView);
            final ImageView info_imageView = (ImageView) convertView
                    .findViewById(R.id.info_imageView);
            final TextView add_button = (TextView) convertView
                    .findViewById(R.id.add_button);
            add_button.setTypeface(EmVendorUtility.UniversLTStdCn);
            final int pos = groupPosition;

            txtTitle.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            blance_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.imageView);
            if (headerList.size() > 0) {
                // The seat group shows the loaded-value title, so both balance groups carry the
                // same heading.
                if (headerList.get(pos).equals(getResources().getString(R.string.emvendor_wallet_list_category2))) {
                    txtTitle.setText(getResources().getString(R.string.emvendor_wallet_list_category1));
                } else {
                    txtTitle.setText(headerList.get(pos));
                }
            }

            blance_textView.setText("");

            // The arrow image follows the list's current expanded state for this group.
            if (el.isGroupExpanded(pos)) {
                imageView
                        .setBackgroundResource(R.drawable.emvendor_wallet_collapse_arrow);
            } else {
                imageView
                        .setBackgroundResource(R.drawable.emvendor_wallet_normalstate_arrow);

            }
            if (headerList.size() > 0) {
                if (headerList.get(pos).equals(getResources().getString(R.string.emvendor_wallet_card))) {
                    info_imageView.setVisibility(View.GONE);
                    add_button.setVisibility(View.VISIBLE);
                    blance_textView.setVisibility(View.GONE);

                } else {
                    info_imageView.setVisibility(View.VISIBLE);
                    // The balance label shows only when a ticket account id is known.
                    if (tmId != null && !tmId.equals("")) {
                        blance_textView.setVisibility(View.VISIBLE);
                    } else {
                        blance_textView.setVisibility(View.GONE);
                    }
                    add_button.setVisibility(View.GONE);
                    blance_textView.setText(getResources().getString(R.string.emkit_wallet_balance));
                }
            }

            // The header's add button opens WalletDetails for a new card with "cart" as its from
            // argument, while the container still follows this fragment's from. If the terms are
            // not accepted, it goes to the terms screen instead.
            add_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", getActivity().MODE_PRIVATE);
                    if (pref.getString("wallet_tos", null) != null) {
                        accountprofile = null;
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        WalletDetails walletDetails = new WalletDetails();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "cart");
                        walletDetails.setArguments(bundle);
                        walletDetails.setCustomerProfileId(customerProfileId);
                        if (from != null) {
                            if (from.length() > 0 && !from.equals("null")) {
                                if (from.equals("cart")) {
                                    fragmentTransaction.replace(R.id.dialogcontent,
                                            walletDetails).addToBackStack(null)
                                            .commit();
                                } else {
                                    fragmentTransaction.replace(R.id.acctabContent,
                                            walletDetails).addToBackStack(null)
                                            .commit();
                                }
                            } else {
                                fragmentTransaction.replace(R.id.acctabContent,
                                        walletDetails).addToBackStack(null)
                                        .commit();
                            }
                        } else {
                            fragmentTransaction.replace(R.id.acctabContent,
                                    walletDetails).addToBackStack(null)
                                    .commit();
                        }
                    } else {
                        callTOS();
                    }
                }
            });
            // The info icon shows the loaded-value message for the loaded-value group and the seat
            // message for the seat group; the card group keeps the icon hidden.
            info_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (headerList.size() > 0) {
                        if (headerList.get(pos).equals(getResources()
                                .getString(R.string.emvendor_wallet_list_category1))) {
                            showInfoDialog(context.getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
                        } else if (headerList.get(pos).equals(getResources()
                                .getString(R.string.emvendor_wallet_list_category2))) {
                            showInfoDialog(context.getResources().getString(R.string.emvendor_wallet_discount_msg_food));
                        }
                    }

                }
            });
            return convertView;
        }

        /**
         * Binds one row according to its group's title. Several views are reset at the top,
         * because a recycled row may have shown a different group before.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.emkit_wallet_seat_child_list_item, null);

            }
            convertView.setBackgroundColor(getResources().getColor(R.color.emkit_white));
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.imageView);
            imageView.setVisibility(View.GONE);
            ImageView master_imageView = (ImageView) convertView
                    .findViewById(R.id.master_imageView);
            master_imageView.setVisibility(View.VISIBLE);

            final ImageView delete_image = (ImageView) convertView
                    .findViewById(R.id.delete_image);

            final TextView master_textView = (TextView) convertView
                    .findViewById(R.id.master_textView);
            master_textView.setVisibility(View.GONE);

            final ImageView info_imageView = (ImageView) convertView
                    .findViewById(R.id.info_imageView);
            info_imageView.setVisibility(View.GONE);

            final TextView txtTitle = (TextView) convertView
                    .findViewById(R.id.title_textView);
            final TextView blance_textView = (TextView) convertView
                    .findViewById(R.id.blance_textView);

            txtTitle.setTextColor(getResources().getColor(R.color.emkit_wallet_balance_color));
            txtTitle.setTypeface(EmVendorUtility.UniversLTStdCn);

            blance_textView.setTextColor(getResources().getColor(R.color.emkit_normal_text_color));
            blance_textView.setTypeface(EmVendorUtility.UniversLTStdCn);

            delete_button = (Button) convertView
                    .findViewById(R.id.delete_button);
            delete_button.setTypeface(EmVendorUtility.UniversLTStdCn);

            master_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
            delete_button.setVisibility(View.GONE);
            blance_textView.setVisibility(View.VISIBLE);
            if (headerList.size() > 0) {
                if (headerList.get(groupPosition).equals(getResources().getString(R.string.emvendor_wallet_card))) {
                    // Card rows remove the underline, show the delete cross only in edit mode, and
                    // reset the cross tag to the gray image id.
                    txtTitle.setPaintFlags(txtTitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    if (editFlag) {
                        delete_image.setVisibility(View.VISIBLE);
                    } else {
                        delete_image.setVisibility(View.GONE);
                    }
                    delete_image.setTag(R.drawable.emvendor_wallet_graycross_image);
                    txtTitle.setTextSize(20);
                    // Card text longer than 12 characters keeps only what follows the last "X", so
                    // "XXXXXXXXXXXX1234" shows the mask, then "-1234". Shorter text such as "1234"
                    // is shown whole after the mask, except the literal "string".
                    if (ObjectItemData[childPosition] != null) {
                        if (ObjectItemData[childPosition].length() > 12) {
                            txtTitle.setText(getString(R.string.emvendor_wallet_card_mask_default) + "-" + ObjectItemData[childPosition].substring(ObjectItemData[childPosition].lastIndexOf("X") + 1));
                        } else {
                            if (!ObjectItemData[childPosition].equals("string")) {
                                txtTitle.setText(getString(R.string.emvendor_wallet_card_mask_default) + "-" + ObjectItemData[childPosition]);
                            }
                        }
                    }

                    blance_textView.setVisibility(View.GONE);
                    // Type codes VS, NS, AX, DC and JC show a text label, MC shows the card image,
                    // any other code shows a blank label, and a missing code shows the card image.
                    if (ObjectCardNamesData[childPosition] != null) {
                        if (ObjectCardNamesData[childPosition].equals("VS")) {
                            master_textView.setText(getResources().getString(R.string.emvendor_wallet_vs));
                            master_textView.setVisibility(View.VISIBLE);
                            master_imageView.setVisibility(View.GONE);
                        } else if (ObjectCardNamesData[childPosition].equals("MC")) {
                            master_textView.setVisibility(View.GONE);
                            master_imageView.setVisibility(View.VISIBLE);
                            Picasso.with(context)
                                    .load(R.drawable.emvendor_mastercard)
                                    .into(master_imageView);
                        } else if (ObjectCardNamesData[childPosition].equals("NS")) {
                            master_textView.setText(getResources().getString(R.string.emvendor_wallet_ns));
                            master_textView.setVisibility(View.VISIBLE);
                            master_imageView.setVisibility(View.GONE);
                        } else if (ObjectCardNamesData[childPosition].equals("AX")) {
                            master_textView.setText(getResources().getString(R.string.emvendor_wallet_ax));
                            master_textView.setVisibility(View.VISIBLE);
                            master_imageView.setVisibility(View.GONE);
                        } else if (ObjectCardNamesData[childPosition].equals("DC")) {
                            master_textView.setText(getResources().getString(R.string.emvendor_wallet_dc));
                            master_textView.setVisibility(View.VISIBLE);
                            master_imageView.setVisibility(View.GONE);
                        } else if (ObjectCardNamesData[childPosition].equals("JC")) {
                            master_textView.setText(getResources().getString(R.string.emvendor_wallet_jc));
                            master_textView.setVisibility(View.VISIBLE);
                            master_imageView.setVisibility(View.GONE);
                        } else {
                            master_textView.setText("");
                            master_textView.setVisibility(View.VISIBLE);
                            master_imageView.setVisibility(View.GONE);
                        }
                    } else {
                        Picasso.with(context)
                                .load(R.drawable.emvendor_mastercard)
                                .into(master_imageView);
                    }


                } else if (headerList.get(groupPosition).equals(getResources().getString(R.string.emvendor_wallet_list_category1))) {
                    delete_image.setVisibility(View.GONE);
                    if (emkitWalletLoadedClass != null) {
                        blance_textView.setVisibility(View.VISIBLE);
                        txtTitle.setText("");
                        blance_textView.setText("");
                        Picasso.with(context)
                                .load(R.drawable.emvendor_loded_icon)
                                .into(master_imageView);

                        // The loaded-value row parses the expiration with the pattern
                        // yyyy-MM-dd'T'HH:mm:ss and shows it as yyyy-MM-dd after the expires
                        // label.
                        String expirydate = emkitWalletLoadedClass
                                .getWalletLoaded().get(childPosition)
                                .getExpirationDate();
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss");
                        SimpleDateFormat output = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = sdf.parse(expirydate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String formattedTime = output.format(date);
                        txtTitle.setTextSize(12);
                        txtTitle.setText(getResources().getString(R.string.emvendor_wallet_expires_text) + formattedTime);
                        if (emkitWalletLoadedClass.getWalletLoaded().get(childPosition).getCurrentBalance() != null) {
                            // The balance is shown with two decimals, so "12.5" becomes "$12.50"
                            // on every device locale.
                            blance_textView.setText("$" + String.format(Locale.US, "%.2f", Double
                                    .parseDouble(emkitWalletLoadedClass.getWalletLoaded()
                                            .get(0).getCurrentBalance())));
                        }

                    }
                } else if (headerList.get(groupPosition).equals(getResources().getString(R.string.emvendor_wallet_list_category2))) {
                    // With a ticket account, a seat row shows the seat id and its balance with two
                    // decimals, so "7.5" becomes "$7.50".
                    if (tmId != null && !tmId.equals("")) {
                        if (emkitWalletDynamicSeatsLoaded != null) {
                            txtTitle.setPaintFlags(txtTitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                            delete_image.setVisibility(View.GONE);
                            blance_textView.setVisibility(View.VISIBLE);
                            txtTitle.setTextSize(20);
                            txtTitle.setText(emkitWalletDynamicSeatsLoaded
                                    .get(childPosition).getLoadedValueID());
                            blance_textView.setText("");

                            Picasso.with(context)
                                    .load(R.drawable.emvendor_loded_icon)
                                    .into(master_imageView);
                            if (emkitWalletDynamicSeatsLoaded.get(childPosition)
                                    .getCurrentBalance() != null) {
                                txtTitle.setText(emkitWalletDynamicSeatsLoaded.get(childPosition).getSeatID());
                                blance_textView.setText("$" + String.format(Locale.US, "%.2f", Double
                                        .parseDouble(emkitWalletDynamicSeatsLoaded.get(
                                                childPosition).getCurrentBalance())));
                            } else {
                                txtTitle.setText(emkitWalletDynamicSeatsLoaded.get(childPosition).getSeatID());
                                blance_textView.setText("$" + emkitWalletDynamicSeatsLoaded.get(
                                        childPosition).getCurrentBalance());
                            }
                        }
                    } else {
                        // No ticket account linked yet: show the link as an underlined text
                        delete_image.setVisibility(View.GONE);
                        txtTitle.setText(Html.fromHtml(getResources().getString(R.string.emvendor_wallet_linktickets)));
                        txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        blance_textView.setVisibility(View.GONE);
                        master_imageView.setVisibility(View.GONE);
                    }
                }
            }

            // Only the link-tickets text reacts. It sets linkaccounts and starts an implicit
            // intent that carries only the deep-link URI. When the user comes back, the login in
            // onResume leads onLogInAppSuccess to reload the wallet.
            txtTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (txtTitle.getText().toString().equals(getResources().getString(R.string.emvendor_wallet_linktickets))) {
                        linkaccounts = 1;
                        Intent deeplinkIntent = new Intent();
                        deeplinkIntent.setData(Uri.parse("emvenueWem66EA3wZ://ticketmaster"));
                        startActivity(deeplinkIntent);
                    }
                }
            });

            // Tapping a card row opens it in WalletDetails when the block-edit flag is "1" and the
            // terms are accepted. The tapped position and the gateway profile are stored in the
            // static fields first; rows in other groups do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (headerList.size() > 0) {
                        if (headerList.get(groupPosition).equals(getResources().getString(R.string.emvendor_wallet_card))) {
                            if (getResources().getString(R.string.emkit_need_block_edit_card).equals("1")) {
                                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", getActivity().MODE_PRIVATE);
                                if (pref.getString("wallet_tos", null) != null) {
                                    position = childPosition;
                                    accountprofile = profile;
                                    Logger.i(TAG, "Alex is checking customerProfileId" + customerProfileId);
                                    Logger.i(TAG, "Alex is checking title" + title);
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    WalletDetails walletDetails = new WalletDetails();
                                    walletDetails.setCustomerProfileId(customerProfileId);
                                    Bundle args = new Bundle();
                                    args.putString("from", from);
                                    args.putString("cardHolderName", title);
                                    walletDetails.setArguments(args);
                                    if (from != null) {
                                        if (from.length() > 0 && !from.equals("null")) {
                                            if (from.equals("cart")) {
                                                fragmentTransaction.replace(R.id.dialogcontent, walletDetails).addToBackStack(null).commit();
                                            } else {
                                                fragmentTransaction.replace(R.id.acctabContent, walletDetails).addToBackStack(null).commit();
                                            }
                                        } else {
                                            fragmentTransaction.replace(R.id.acctabContent, walletDetails).addToBackStack(null).commit();
                                        }
                                    } else {
                                        fragmentTransaction.replace(R.id.acctabContent, walletDetails).addToBackStack(null).commit();
                                    }
                                } else {
                                    callTOS();
                                }
                            }
                        }
                    }

                }
            });
            // Toggles a card's delete mark; the tag holds the currently shown cross image
            delete_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (headerList.size() > 0) {
                        if (headerList.get(groupPosition).equals(getResources().getString(R.string.emvendor_wallet_card))) {

                            // The tag holds the resource id of the cross image currently shown,
                            // stored as an Integer; its string form is parsed back for the
                            // comparison.
                            int resId = Integer.parseInt(view.getTag().toString());
                            // Unmark: the card is found by its UserData1, and that index is
                            // removed from all five lists so they stay aligned. The delete button
                            // hides when no marked card remains.
                            if (resId == R.drawable.emvendor_wallet_redcross_image) {
                                Logger.i(TAG, "going to inside::" + userdata1.size());
                                delete_image.setBackground(getResources().getDrawable(R.drawable.emvendor_wallet_graycross_image));
                                delete_image.setTag(R.drawable.emvendor_wallet_graycross_image);
                                // The child position is used as an index into accountprofilelist.
                                int catPos = getCategoryPos(accountprofilelist.get(childPosition).getUserData1());
                                userId.remove(catPos);
                                profileId.remove(catPos);
                                userdata1.remove(catPos);
                                userdata2.remove(catPos);
                                userdata3.remove(catPos);
                                Logger.i(TAG, "going to inside1::" + userdata1.size());
                                if (userdata1.size() == 0) {
                                    Logger.i(TAG, "going to inside2::");
                                    deletebtn.setVisibility(View.GONE);
                                }
                            } else {
                                // Mark: the delete button appears, and the card is appended to all
                                // five lists unless its UserData1 is already there, so one card is
                                // never marked twice.
                                delete_image.setTag(R.drawable.emvendor_wallet_redcross_image);
                                deletebtn.setVisibility(View.VISIBLE);
                                delete_image.setBackground(getResources().getDrawable(R.drawable.emvendor_wallet_redcross_image));
                                if (!userdata1.contains(accountprofilelist.get(childPosition).getUserData1())) {
                                    userId.add(accountprofilelist.get(childPosition).getUserID());
                                    profileId.add("" + accountprofilelist.get(childPosition).getPaymentAccountProfileID());
                                    userdata1.add(accountprofilelist.get(childPosition).getUserData1());
                                    userdata2.add(accountprofilelist.get(childPosition).getUserData2());
                                    userdata3.add(accountprofilelist.get(childPosition).getUserData3());
                                    Logger.i(TAG, "going to inside3::" + userdata1.size());
                                }
                            }
                        }
                    }
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; row taps are handled by the click listeners set in
            // getChildView.
            return false;
        }

    }


    /**
     * Returns the index of the given UserData1 among the marked cards, or -1 when it is not
     * marked.
     */
    private int getCategoryPos(String profID) {
        int pos = -1;
        pos = userdata1.indexOf(profID);
        return pos;
    }


    public class ChildHolder {
        public TextView wallet_child_card_title;
    }

    public class GroupHolder {
        public TextView wallet_card_title;
    }
}
