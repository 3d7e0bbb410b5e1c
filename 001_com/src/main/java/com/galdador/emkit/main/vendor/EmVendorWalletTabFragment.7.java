package com.galdador.emkit.main.vendor;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

/**
 * The fragment passes itself as the callback to EmkitInstance requests, which is why it implements
 * every notifier interface.
 */
public class EmVendorWalletTabFragment extends Fragment implements Animation.AnimationListener, QrcodeNotifier, WalletNotifier, BalanceNotifier, WalletXMLNotifier, DefaultCardNotifier, EmkitWalletCardUpdateNotifier, EmkitTrueCashDataNotifier, EmkitWalletLoadedNotifier, EmkitWalletSeatLoadedNotifier {

    /**
     * These static fields hold the payment choice made in "cart" mode. Being static, they outlive
     * this fragment instance and persist across selections.
     */
    public static int selectedPaymentAccountProfile = 0;
    public static int walletCompleted = 0;
    public static String lodedId = "";
    public static String seatId = "";
    public static String walletTYPE = "";
    private static String currentCardtoken = "";
    TextView accountanstext;
    ArrayList<PaymentAccountProfiles> accountprofilelist;
    TextView accounttext;
    private Animation animation1;
    View backpage_another_view;
    View backpage_view;
    TextView balanceanstext;
    TextView balancetext;
    CardView barcode_card_view;
    RelativeLayout barcode_layout;
    TextView confirm_textview_type1;
    LinearLayout dots_layout;
    EmkitWalletLoadedClass emkitWalletLoadedClass;
    TextView front_accountanstext;
    TextView front_accounttext;
    TextView front_balanceanstext;
    TextView front_balancetext;
    View frontpage_view;
    LinearLayout load_layout_type1;
    ImageView master_back_imageview;
    ImageView master_imageview;
    TextView mywallet_back_another_textview;
    TextView mywallet_back_textview;
    TextView mywallet_front_textview;
    ViewPager pager;
    TextView pay_textview_type1;
    String TAG = EmVendorWalletFragment.class.getSimpleName();
    String from = "";
    ArrayList<EmVendorWalletItem> walletItems = new ArrayList<>();
    String copy_text = "";

    public class WalletViewPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        Context context;
        EmkitWalletLoadedClass emkitWalletLoadedClass;
        ArrayList<EmVendorWalletItem> walletItems;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Logger.i(TAG, "the item is calling as instantiateItem");
            // The adapter's context must be set before the pager requests its first page.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = null;
            // Only "wallet" uses the wallet page layout. Every other value of from, including
            // "cart", uses the in-app purchase layout.
            if (from.equals("wallet")) {
                itemView = inflater.inflate(R.layout.emvendor_wallet_viewpager_item, container,
                        false);
            } else {
                itemView = inflater.inflate(R.layout.emvendor_inapppurchase_wallet_viewpager_item, container,
                        false);
            }
            final ImageView ski_card_img_bck = (ImageView) itemView.findViewById(R.id.ski_card_img_bck);
            TextView cardnumber_textview = (TextView) itemView.findViewById(R.id.cardnumber_textview);
            TextView cardname_textview = (TextView) itemView.findViewById(R.id.cardname_textview);
            // This reads the adapter's own walletItems field, which hides the fragment field of
            // the same name. The position must be within that list.
            final EmVendorWalletItem item = walletItems.get(position);

            // Every element of walletItems must be an EmvendorWalletEntryItem. Any other
            // EmVendorWalletItem throws ClassCastException here.
            final EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) item;
            cardnumber_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
            cardname_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

            if (ei.category.equals("walletcards")) {
                if (ei.accountprofilelist != null) {

                    // A value longer than 8 characters is taken as a full masked number, and only
                    // the part after the last 'X' is kept, so "XXXXXXXX1234" shows as the mask
                    // plus "1234". With no 'X', lastIndexOf gives -1 and the whole value is kept.
                    // Shorter values are shown as they are, except the literal "string", which
                    // leaves the layout's own text.
                    if (ei.accountprofilelist.getLast4Digits() != null && ei.accountprofilelist.getLast4Digits().length() > 8) {
                        cardnumber_textview.setText(getString(R.string.emvendor_wallet_card_mask) + ei.accountprofilelist.getLast4Digits().substring(ei.accountprofilelist.getLast4Digits().lastIndexOf("X") + 1));
                    } else if (ei.accountprofilelist.getLast4Digits() != null && !ei.accountprofilelist.getLast4Digits().equals("string")) {
                        cardnumber_textview.setText(getString(R.string.emvendor_wallet_card_mask) + ei.accountprofilelist.getLast4Digits());
                    }
                    if (position == 0 && "MC".equals(ei.accountprofilelist.getUserData2())) {
                    }
                    Logger.i(TAG, "resourse ID" + ei.accountprofilelist.getTitle());
                    // Card artwork is chosen by the card brand code
                    if (ei.accountprofilelist.getUserData2() != null) {
                        if (ei.accountprofilelist.getUserData2().equals("VS")) {
                            cardname_textview.setText("");
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            // A resource id of 0 is treated as not found, and the image view then
                            // keeps its previous content. The image is scaled to fit inside
                            // 519x340 without changing its aspect ratio.
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("MC")) {
                            cardname_textview.setText("");
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_mastercard", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("NS")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_ns));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("DC")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_dc));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("AX")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_ax));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("JC")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_jc));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else {
                            cardname_textview.setText("");
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        }
                    } else if (ei.accountprofilelist.getUserData1() != null) {
                        int resourceID = EmVendorUtility.getResourceId(ei.accountprofilelist.getUserData1(), getActivity());
                        if (resourceID != 0)
                            Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
                        else {
                            int resourceID1 = EmVendorUtility.getResourceId("wallet_notavailable", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        }
                    } else {
                        Logger.i(TAG, "it is coming to here...");
                        int resourceID = EmVendorUtility.getResourceId("wallet_notavailable", getActivity());
                        if (resourceID != 0)
                            Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
                    }
                }
            } else if (ei.category.equals("loaded")) {
                // Loaded and seat-loaded entries share the same artwork and show no card number.
                // An entry with any other category keeps the layout's defaults.
                cardnumber_textview.setText("");
                int resourceID = EmVendorUtility.getResourceId("vendor_member_lodedvalue", getActivity());
                if (resourceID != 0)
                    Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
            } else if (ei.category.equals("seatloaded")) {
                cardnumber_textview.setText("");
                int resourceID = EmVendorUtility.getResourceId("vendor_member_lodedvalue", getActivity());
                if (resourceID != 0)
                    Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
            }
            Logger.i(TAG, "here is coming2");
            RelativeLayout ski_card_bck_lyt = (RelativeLayout) itemView.findViewById(R.id.ski_card_bck_lyt);
            // What a tap does depends on from: "cart" records a payment choice, and anything else
            // flips to the card's back side.
            ski_card_bck_lyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (from.equals("cart")) {
                        // Picking a payment source for the cart
                        walletCompleted = 1;
                        if (from.equals("cart")) {
                            if (ei.category.equals("walletcards")) {
                                Logger.i(TAG, "the walletTYPE value is::" + ei.accountprofilelist.getUserData2());
                                // Only wallet cards finish the activity here. Loaded and
                                // seat-loaded choices instead start an EmkitInstance request with
                                // this fragment as the notifier.
                                walletTYPE = ei.accountprofilelist.getUserData2();
                                selectedPaymentAccountProfile = ei.accountprofilelist.getPaymentAccountProfileID();
                                getActivity().finish();
                            } else if (ei.category.equals("loaded")) {
                                walletTYPE = "LV";
                                // These selection fields are static and keep their values between
                                // taps, so the seat id is cleared to stop an earlier seat choice
                                // from pairing with this loaded value.
                                seatId = "";
                                // As in the display path, this assumes getWalletLoaded() holds at
                                // least one entry and uses the first one.
                                lodedId = ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getLoadedValueID();
                                EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), EmVendorWalletTabFragment.this);
                            } else if (ei.category.equals("seatloaded")) {
                                walletTYPE = "LV";
                                lodedId = ei.walletDynamicSeatsLoadeds.getLoadedValueID();
                                seatId = ei.walletDynamicSeatsLoadeds.getSeatID();
                                EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID());
                            }
                        }
                    } else {
                        // Show the back side of the selected card
                        front_balancetext.setText("");
                        front_balanceanstext.setText("");
                        front_accounttext.setText("");
                        front_accountanstext.setText("");
                        // The current animation is cleared first so that a repeated tap restarts
                        // the flip from the beginning.
                        barcode_layout.clearAnimation();
                        barcode_layout.setAnimation(animation1);
                        barcode_layout.startAnimation(animation1);
                        barcode_card_view.setVisibility(View.VISIBLE);
                        balancetext.setVisibility(View.VISIBLE);
                        balanceanstext.setVisibility(View.VISIBLE);
                        accounttext.setVisibility(View.VISIBLE);
                        accountanstext.setVisibility(View.VISIBLE);

                        // The pager is hidden while the back side of the card is shown.
                        pager.setVisibility(View.GONE);
                        dots_layout.setVisibility(View.VISIBLE);
                        pay_textview_type1.setVisibility(View.GONE);
                        load_layout_type1.setVisibility(View.VISIBLE);
                        confirm_textview_type1.setVisibility(View.VISIBLE);

                        if (ei.category.equals("walletcards")) {
                            if (from.equals("wallet")) {
                                // All brand codes except MC get the same back content, and MC
                                // differs only in the order of the same calls. A missing or
                                // unknown code leaves copy_text unset and master_imageview's
                                // visibility unchanged.
                                if ("VS".equals(ei.accountprofilelist.getUserData2()) || "NS".equals(ei.accountprofilelist.getUserData2()) || "DC".equals(ei.accountprofilelist.getUserData2()) || "AX".equals(ei.accountprofilelist.getUserData2()) || "JC".equals(ei.accountprofilelist.getUserData2())) {
                                    mywallet_back_textview.setVisibility(View.VISIBLE);
                                    backpage_view.setVisibility(View.VISIBLE);
                                    mywallet_front_textview.setVisibility(View.GONE);
                                    mywallet_back_textview.setText(copy_text);
                                    frontpage_view.setVisibility(View.GONE);


                                    master_imageview.setVisibility(View.GONE);
                                    master_back_imageview.setVisibility(View.VISIBLE);
                                } else if ("MC".equals(ei.accountprofilelist.getUserData2())) {
                                    mywallet_back_textview.setVisibility(View.VISIBLE);
                                    backpage_view.setVisibility(View.VISIBLE);
                                    mywallet_front_textview.setVisibility(View.GONE);
                                    frontpage_view.setVisibility(View.GONE);
                                    mywallet_back_textview.setText(copy_text);
                                    master_imageview.setVisibility(View.GONE);
                                    master_back_imageview.setVisibility(View.VISIBLE);
                                } else {
                                    mywallet_back_textview.setVisibility(View.VISIBLE);
                                    backpage_view.setVisibility(View.VISIBLE);
                                    mywallet_front_textview.setVisibility(View.GONE);
                                    frontpage_view.setVisibility(View.GONE);

                                    master_back_imageview.setVisibility(View.GONE);

                                }
                            }
                            // The back-side labels are cleared so values from a previously tapped
                            // card don't stay on screen while the requests are pending.
                            balancetext.setText("");
                            balanceanstext.setText("");
                            accounttext.setText("");
                            accountanstext.setText("");

                            // The requests below depend on the fragment-level accountprofilelist
                            // being set, not on the entry's own profile.
                            if (accountprofilelist != null) {

                                // Cached card metadata is parsed from preferences, and a missing
                                // value or the text "null" skips the lookup. Cards are matched
                                // where the cached CustomerPaymentProfileId equals this card's
                                // GatewayPaymentProfileID, and when several match, the last one
                                // wins. Any parse or lookup exception is swallowed.
                                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
                                System.out.println("card userdata " + (savedcardList != null));
                                EmkitLocalCardList savedList;
                                String token = "";
                                if (savedcardList == null || savedcardList.equals("null")) {
                                } else {

                                    try {
                                        savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
                                        Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());

                                        for (int i = 0; i < savedList.getBalanceList().size(); i++) {
                                            Logger.i(TAG, "the saved card getGatewayPaymentProfileID" + ei.accountprofilelist.getGatewayPaymentProfileID());
                                            Logger.i(TAG, "the saved card CustomerPaymentProfileId" + savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
                                            if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(ei.accountprofilelist.getGatewayPaymentProfileID())) {

                                                token = savedList.getBalanceList().get(i).getTruCashToken();
                                                Logger.i(TAG, "The Token Is found::" + (token != null));
                                            }
                                        }

                                    } catch (Exception E) {
                                    }
                                }
                                if (ei.accountprofilelist.getUserData3() != null)
                                    currentCardtoken = ei.accountprofilelist.getUserData3();
                                Logger.i(TAG, "The Token Is found::" + (token != null && !token.isEmpty()));
                                // The first argument is the current time in milliseconds as a
                                // decimal string. The credentials come from string resources.
                                EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(getActivity(), EmVendorWalletTabFragment.this, System.currentTimeMillis() + "", getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
                                // The profile ID is sent as a string, with an empty last argument.
                                EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(), EmVendorWalletTabFragment.this, ei.accountprofilelist.getPaymentAccountProfileID() + "", "");
                            }
                        } else if (ei.category.equals("loaded")) {
                            if (from.equals("wallet")) {
                                master_back_imageview.setVisibility(View.GONE);
                                mywallet_back_textview.setVisibility(View.VISIBLE);
                                mywallet_back_textview.setText(getResources().getString(R.string.emvendor_mywallet_back_msg));
                                backpage_view.setVisibility(View.VISIBLE);
                                mywallet_front_textview.setVisibility(View.GONE);
                                frontpage_view.setVisibility(View.GONE);


                                master_imageview.setVisibility(View.GONE);
                            } else {
                                mywallet_back_another_textview.setVisibility(View.VISIBLE);
                                backpage_another_view.setVisibility(View.VISIBLE);
                            }

                            // Only the first entry of getWalletLoaded() is used, so the list must
                            // not be empty. The balance must parse as a number, and "12.5" becomes
                            // " $12.50". String.format uses the default locale, so the decimal
                            // separator can be a comma.
                            if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null)
                                balanceanstext.setText(" $" + String.format("%.2f", Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance())));

                            balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
                            // The ticket row is filled only when the first loaded entry has a
                            // non-empty seat id. Otherwise it is blanked.
                            if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null && !ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals("")) {
                                accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
                                accountanstext.setText(" " + ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
                            } else {
                                accounttext.setText("");
                                accountanstext.setText("");
                            }

                            // Loaded values request QR data with an empty seat id, while
                            // seat-loaded entries pass their seat id.
                            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, "", 1);
                        } else if (ei.category.equals("seatloaded")) {

                            if (from.equals("wallet")) {
                                master_back_imageview.setVisibility(View.GONE);
                                mywallet_back_textview.setVisibility(View.VISIBLE);
                                backpage_view.setVisibility(View.VISIBLE);
                                mywallet_front_textview.setVisibility(View.GONE);
                                frontpage_view.setVisibility(View.GONE);


                                master_imageview.setVisibility(View.GONE);
                            } else {
                                mywallet_back_another_textview.setVisibility(View.VISIBLE);
                                backpage_another_view.setVisibility(View.VISIBLE);
                            }
                            // This back message is set whatever the value of from, even when the
                            // "another" back view is the one shown.
                            mywallet_back_textview.setText(getResources().getString(R.string.emvendor_mywallet_back_msg));
                            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID(), 1);

                            if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null)
                                balanceanstext.setText(" $" + String.format("%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
                            accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
                            balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
                            accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
                        }
                    }
                }
            });


            ((ViewPager) container).addView(itemView);

            // The returned view is the page key the pager compares against. It was already added
            // to the container just above.
            return itemView;
        }

}
}
