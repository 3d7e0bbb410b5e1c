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
import android.widget.Button;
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
 * Wallet tab that pages through the user's cards and, on a tap, flips to the barcode and balance
 * view. It passes itself to the EmkitInstance requests below, which is why it implements the
 * notifier interfaces.
 */
public class EmVendorWalletTabFragment extends Fragment implements Animation.AnimationListener, QrcodeNotifier, WalletNotifier, BalanceNotifier, WalletXMLNotifier, DefaultCardNotifier, EmkitWalletCardUpdateNotifier, EmkitTrueCashDataNotifier, EmkitWalletLoadedNotifier,EmkitWalletSeatLoadedNotifier {

    String TAG = EmVendorWalletFragment.class.getSimpleName();


    ArrayList<PaymentAccountProfiles> accountprofilelist;

    ViewPager pager;

    LinearLayout dots_layout;

    /**
     * Static, so every instance of this fragment shares one balance. A tap shows whatever value is
     * held at that moment.
     */
    public static Double CardCurrentBalance = 0.0;

    TextView frontlyttextview, blnce_textview;
    /**
     * Static, so the token outlives this fragment instance and carries over from the last card
     * selected.
     */
    private static String currentCardtoken = "";
    /**
     * When true, every page index is shifted by one because page 0 is the stored-value card.
     */
    private boolean defaultcardFlag = false;

    private SharedPreferences sp;

    View view;

    private Animation animation2;
    CardView barcode_card_view;
    TextView currentbalance_textview;
    Button paybtn;


    public class WalletViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }

    /**
     * Page adapter for the card images. Each page's root must be a LinearLayout, because
     * isViewFromObject and destroyItem cast the page object to that type.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        int[] images;
        LayoutInflater inflater;
        ArrayList<PaymentAccountProfiles> accountprofilelist;
        boolean flag;

        public ViewPagerAdapter(final Context context, ArrayList<PaymentAccountProfiles> accountprofilelist, final boolean flag) {
            Logger.i(TAG, "onWalletRes ViewPagerAdapter is");
            this.context = context;
            this.accountprofilelist = accountprofilelist;
            this.flag = flag;


        }

        @Override
        public int getCount() {
            // With the default card shown, the stored-value card takes the first page
            return (accountprofilelist != null) ? (defaultcardFlag ? accountprofilelist.size() + 1 : accountprofilelist.size()) : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Logger.i(TAG, "the item is calling as instantiateItem");
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without attaching to the container, since addView below attaches it.
            // Inflating with attachToRoot true as well would give the view a parent before addView
            // runs.
            View itemView = inflater.inflate(R.layout.emvendor_wallet_viewpager_item, container, false);

            ImageView ski_card_img_bck = (ImageView) itemView.findViewById(R.id.ski_card_img_bck);


            // With the default card shown, page 0 is the stored-value card and page n is
            // accountprofilelist entry n-1. Otherwise page n is entry n.
            if (defaultcardFlag) {
                if (position == 0) {
                    Picasso.with(context).load(EmVendorUtility.getResourceId("vendor_member_storedvalue", EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                } else {
                    PaymentAccountProfiles paymentAccountProfileDetails = accountprofilelist.get(position - 1);
                    if (paymentAccountProfileDetails.getUserData1() != null) {
                        Picasso.with(context).load(EmVendorUtility.getResourceId(paymentAccountProfileDetails.getUserData1(), EmVendorWalletTabFragment.this.getActivity())).into(ski_card_img_bck);
                    } else {
                        Picasso.with(context).load(EmVendorUtility.getResourceId("wallet_notavailable", EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                    }
                }
            } else {
                PaymentAccountProfiles paymentAccountProfileDetails = accountprofilelist.get(position);
                if (paymentAccountProfileDetails.getUserData1() != null) {
                    Picasso.with(context).load(EmVendorUtility.getResourceId(paymentAccountProfileDetails.getUserData1(), EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                } else {
                    Picasso.with(context).load(EmVendorUtility.getResourceId("wallet_notavailable", EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                }
            }

            RelativeLayout ski_card_bck_lyt = (RelativeLayout) itemView.findViewById(R.id.ski_card_bck_lyt);
            // The listener keeps the position captured when this page was built. If the list
            // changes without the pages being rebuilt, a tap reads a different entry.
            ski_card_bck_lyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "setOnClickListener ski_card_bck_lyt ");
                    // Flips to the back face: the front text is hidden, the balance is shown, and
                    // the pay button becomes the cancel button.
                    frontlyttextview.setVisibility(View.GONE);
                    currentbalance_textview.setVisibility(View.VISIBLE);
                    blnce_textview.setVisibility(View.VISIBLE);
                    paybtn.setText(getResources().getString(R.string.emkit_skidata_cancel));

                    if (defaultcardFlag) {

                        if (position == 0) {
                            // Uses the QR card id from the shared preferences, or an empty id if
                            // none was saved.
                            EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getQRData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, sp.getString("QRcardId", ""), 0);
                            // Formats to two decimals with the default locale, so 12.5 shows as
                            // "$12.50". Some locales print a decimal comma instead.
                            currentbalance_textview.setText("$" + String.format("%.2f", CardCurrentBalance));
                        } else {
                            if (accountprofilelist != null) {

                                SharedPreferences pref = EmVendorWalletTabFragment.this.getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
                                System.out.println("card userdata present: " + (savedcardList != null));
                                EmkitLocalCardList savedList = null;
                                String token = "";
                                // A stored literal "null" counts as no saved list, the same as a
                                // missing key.
                                if (savedcardList != null && !savedcardList.equals("null")) {
                                    try {
                                        // Any failure while parsing or matching is swallowed, and
                                        // token keeps whatever it held at that point.
                                        savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
                                        Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());
                                        for (int i = 0; i < savedList.getBalanceList().size(); i++) {
                                            Logger.i(TAG, "the saved card getGatewayPaymentProfileID" + accountprofilelist.get(position - 1).getGatewayPaymentProfileID());
                                            Logger.i(TAG, "the saved card CustomerPaymentProfileId" + savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
                                            // A saved card matches when its customer profile id
                                            // equals the profile's gateway id. If several match,
                                            // the last one wins.
                                            if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(accountprofilelist.get(position - 1).getGatewayPaymentProfileID())) {
                                                token = savedList.getBalanceList().get(i).getTruCashToken();
                                                Logger.i(TAG, "The Token Is::[hidden]");

                                            }
                                        }

                                    } catch (Exception e) {
                                    }

                                }
                                // When UserData3 is null, currentCardtoken keeps the previous
                                // card's value, and that value is what gets sent in the call
                                // below.
                                if (accountprofilelist.get(position - 1).getUserData3() != null) {
                                    currentCardtoken = accountprofilelist.get(position - 1).getUserData3();
                                }
                                Logger.i(TAG, "The Token Is::" + (token.isEmpty() ? "" : "[hidden]"));

                                EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getDefaultCardData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + accountprofilelist.get(position - 1).getPaymentAccountProfileID(), "");


                                EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getWalletTrueCashData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
                            }
                        }
                    } else {
                        if (accountprofilelist != null) {

                            SharedPreferences pref = EmVendorWalletTabFragment.this.getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
                            System.out.println("card userdata present: " + (savedcardList != null));
                            EmkitLocalCardList savedList = null;
                            String token = "";
                            // Same lookup as the default-card branch, but with the page position
                            // used directly as the list index.
                            if (savedcardList != null && !savedcardList.equals("null")) {
                                try {
                                    savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
                                    Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());
                                    for (int i = 0; i < savedList.getBalanceList().size(); i++) {
                                        Logger.i(TAG, "the saved card getGatewayPaymentProfileID" + accountprofilelist.get(position).getGatewayPaymentProfileID());
                                        Logger.i(TAG, "the saved card CustomerPaymentProfileId" + savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
                                        if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(accountprofilelist.get(position).getGatewayPaymentProfileID())) {
                                            token = savedList.getBalanceList().get(i).getTruCashToken();
                                            Logger.i(TAG, "The Token Is::[hidden]");

                                        }
                                    }

                                } catch (Exception e) {
                                }

                            }
                            // Same rule as above: a null UserData3 leaves the earlier token in
                            // place for the request below.
                            if (accountprofilelist.get(position).getUserData3() != null) {
                                currentCardtoken = accountprofilelist.get(position).getUserData3();
                            }
                            Logger.i(TAG, "The Token Is::" + (token.isEmpty() ? "" : "[hidden]"));

                            EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getDefaultCardData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + accountprofilelist.get(position).getPaymentAccountProfileID(), "");


                            EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getWalletTrueCashData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
                        }
                    }

                    // Clears any earlier animation first so the flip restarts on every tap.
                    ski_card_img_bck.clearAnimation();
                    ski_card_img_bck.setAnimation(animation2);
                    ski_card_img_bck.startAnimation(animation2);
                    // Only one face stays visible. The pager and its dots are hidden while the
                    // barcode card is shown.
                    barcode_card_view.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                    dots_layout.setVisibility(View.GONE);
                }
            });


            // Add the item view to the ViewPager
            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        /**
         * The cast requires the page root to be a LinearLayout. Any other root type throws a
         * ClassCastException when the page is removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the item view from the ViewPager
            ((ViewPager) container).removeView((LinearLayout) object);

        }
    }
}
