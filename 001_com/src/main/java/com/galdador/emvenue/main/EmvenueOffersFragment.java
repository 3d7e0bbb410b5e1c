/*
 * Shows a combined, scrollable list of offers built from two sources: vendor offers fetched
 * through EmkitInstance and venue offers fetched by EmvenueOffersListAsyncTask. onCreateView
 * requests the server card list and then the vendor offers. Either vendor callback starts the
 * venue task, whose callbacks attach OffersRecyclerAdapter over the shared CombinedOfferslist.
 * Each entry carries a type string, "umbracooffers" or "emkitoffers", which picks its row style
 * and its tap action. A venue tap opens a deeplink after storing the offer in a static field. A
 * vendor tap opens the matching card from Cards, or asks the kit to display it by id.
 */
package com.galdador.emvenue.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitServerCardsListNotifier;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.vendor.EmVendorOffersResponse;
import com.galdador.emkit.main.vendor.EmvendorOffersList;
import com.galdador.emkit.main.vendor.EmvendorOffersNotifier;
import com.galdador.emvenue.model.EmVenueCombinedOffersList;
import com.galdador.emvenue.model.EmvenueOffers;
import com.galdador.emvenue.model.EmvenueOffersList;
import com.galdador.emvenue.plugin.asynctask.EmvenueOffersListAsyncTask;
import com.galdador.emvenue.plugin.notifier.EmvenueOffersListNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Emvenue offers Fragment
 */
public class EmvenueOffersFragment extends Fragment implements
        EmvenueOffersListNotifier,EmvendorOffersNotifier,EmkitServerCardsListNotifier {
    /**
     * Last venue offer list parsed by emvenueOffersListSuccess; each entry is also wrapped into
     * CombinedOfferslist.
     */
    ArrayList<EmvenueOffers> emvenueOffers;
    OffersRecyclerAdapter offersRecyclerAdapter;
    EmvenueOffersList emvenueOffersList;
    RecyclerView offers_recyclerview;
    /**
     * Static holder for the venue offer last tapped, set just before the deeplink intent starts;
     * the intent itself carries only the screen label.
     */
    public static EmvenueOffers finalemvenueOffers;
    String TAG = EmvenueOffersFragment.class.getSimpleName();
    /**
     * Shared by both offer callbacks and the adapter. The adapter keeps this same list reference,
     * so this field is the adapter's data.
     */
    ArrayList<EmVenueCombinedOffersList> CombinedOfferslist = new ArrayList<>();
    /**
     * Server cards from onEmkitServerCardsListSuccess, searched by card id when a vendor offer is
     * tapped.
     */
    ArrayList<CardDetails> Cards = new ArrayList<>();
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields outlive the view, so onCreateView can run again on the same instance; that is
        // why the list is cleared further down.
        view = inflater.inflate(R.layout.emvenue_offers_fragment, container, false);
        EmVenueUtility emVenueUtility = new EmVenueUtility();
        emVenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view), getResources().getString(R.string.emvenue_screen_name), "Offers List");
        offers_recyclerview = (RecyclerView) view.findViewById(R.id.offers_recyclerview);
        offers_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        offers_recyclerview.setLayoutManager(layoutManager);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // 'T' and 'z' are quoted, so both are literal letters, not a zone designator, e.g.
        // "...T14:05:09z". Combined with the default zone below, this gives the device's local
        // time as the query time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'z'");
        // Started before the offers request so that Cards is usually filled by the time a vendor
        // offer is tapped.
        EmkitInstance.getInstance(getActivity()).getServerCardsDataList(getActivity(),this);
        sdf.setTimeZone(TimeZone.getDefault());
        System.out.println(sdf.format(calendar.getTime()));
        Logger.i(TAG,"the current time is::"+sdf.format(calendar.getTime()));
        // Without this clear, a recreated view would append every offer again next to the old
        // entries.
        if(CombinedOfferslist != null){
            CombinedOfferslist.clear();
        }
        // Vendor offers are asked for with the local timestamp and a category id from resources;
        // the reply arrives in onEmvendorOffersSuccess or onEmvendorOffersFailure.
        EmkitInstance.getInstance(getActivity()).getOffersList(getActivity(),this,sdf.format(calendar.getTime()),getResources().getString(R.string.emvenue_offercs_catid));
        return view;
    }

    /**
     * onEmvendorOffersSuccess
     * @param response
     */
    @Override
    public void onEmvendorOffersSuccess(String response) {
         // Both the success and failure paths start the venue offers task, so venue offers load
         // whether or not the vendor call worked. Vendor entries parsed below are added to
         // CombinedOfferslist, but they only show once the venue offers call returns and the
         // adapter is built.
         EmvenueOffersListAsyncTask emvenueOffersListAsyncTask = new EmvenueOffersListAsyncTask(this,getActivity());
         emvenueOffersListAsyncTask.execute();
        Logger.i(TAG,"onEmvendorOffersSuccess"+response);
        Gson gson = new Gson();
        Logger.i(TAG,"emvenueOffersListSuccess response is1");
        // The reply is a bare JSON array, so it is wrapped in an object whose key matches the list
        // field Gson fills in EmVendorOffersResponse. A "null" reply yields a null list, which the
        // check below skips.
        String offersres = "{\"emvendorOffersLists\":"+response+"}";
        EmVendorOffersResponse emVendorOffersResponse = gson.fromJson(offersres, EmVendorOffersResponse.class);
        if(emVendorOffersResponse.getEmvendorOffersLists() != null && emVendorOffersResponse.getEmvendorOffersLists().size()>0){
            for(int k = 0; k< emVendorOffersResponse.getEmvendorOffersLists().size(); k++){
                EmVenueCombinedOffersList combinedOffersList = new EmVenueCombinedOffersList();

                combinedOffersList.setName(emVendorOffersResponse.getEmvendorOffersLists().get(k).getCardName());
                // Desc is set only when a description object exists; a null value inside it
                // becomes "" so Html.fromHtml in the adapter gets a string.
                if(emVendorOffersResponse.getEmvendorOffersLists().get(k).getDetails().getDescription() != null)
                    combinedOffersList.setDesc(emVendorOffersResponse.getEmvendorOffersLists().get(k).getDetails().getDescription().getValue() == null?"":emVendorOffersResponse.getEmvendorOffersLists().get(k).getDetails().getDescription().getValue());
                combinedOffersList.setImage(emVendorOffersResponse.getEmvendorOffersLists().get(k).getCardThumbnailImage());
                combinedOffersList.setType("emkitoffers");
                // The expiry time goes into the start date slot; the card row prints it after the
                // "expires" label.
                combinedOffersList.setStartDate(emVendorOffersResponse.getEmvendorOffersLists().get(k).getExpiry_time());
                // The card id is the key matched against Cards when the row is tapped.
                combinedOffersList.setId(emVendorOffersResponse.getEmvendorOffersLists().get(k).getCardId());
                CombinedOfferslist.add(combinedOffersList);
            }

        }


    }

    @Override
    public void onEmvendorOffersFailure() {
        // With no vendor entries, only venue offers end up in the list.
        EmvenueOffersListAsyncTask emvenueOffersListAsyncTask = new EmvenueOffersListAsyncTask(this,getActivity());
        emvenueOffersListAsyncTask.execute();
    }

    @Override
    public void onEmkitServerCardsListSuccess(ArrayList<CardDetails> CardRes) {
        // A null or empty reply leaves Cards empty, so vendor taps on offers_layout find no match.
        // A non-empty reply replaces the list by reference.
        if(Cards != null){
            Cards.clear();
        }
        if(CardRes != null && CardRes.size()>0){
             Cards = CardRes;
            Logger.i(TAG,"onEmkitServerCardsListSuccess"+ CardRes.get(0).getCardId());
        }
    }

    /**
     * On error Cards stays as it was; nothing is retried.
     */
    @Override
    public void onEmkitServercardListError() {

    }

    /**
     * emvenueOffersListSuccess
     *
     * @param res
     */
    @Override
    public void emvenueOffersListSuccess(String res) {
        // Venue callback, reached after either vendor callback. It appends venue entries after any
        // vendor entries, so vendor offers come first in the list.
        String response = res;
        Logger.i(TAG,"emvenueOffersListSuccess response is"+res);
        // A null or empty reply skips parsing, but showCombinedOffers below still runs, so vendor
        // offers alone can still be shown.
        if(response != null && !response.equals("")){
            Gson gson = new Gson();
            Logger.i(TAG,"emvenueOffersListSuccess response is1");
            // Same array wrapping as for vendor offers, keyed to the offersList field of
            // EmvenueOffersList.
            response = "{\"offersList\":"+response+"}";
            emvenueOffersList =  gson.fromJson(response, EmvenueOffersList.class);
            if(emvenueOffersList != null){
                emvenueOffers = emvenueOffersList.getOffersList();
                if(emvenueOffers != null && emvenueOffers.size()>0){
                    for(int k = 0; k<emvenueOffers.size(); k++){
                        EmVenueCombinedOffersList combinedOffersList = new EmVenueCombinedOffersList();
                        combinedOffersList.setName(emvenueOffers.get(k).getNodeName());
                        combinedOffersList.setDesc(emvenueOffers.get(k).getDescription());
                        combinedOffersList.setImage(emvenueOffers.get(k).getEventImage());
                        combinedOffersList.setStartDate(emvenueOffers.get(k).getStartDate());
                        combinedOffersList.setEndDate(emvenueOffers.get(k).getEndDate());
                        // The full venue offer is kept so a tap can hand it to finalemvenueOffers.
                        combinedOffersList.setOffers(emvenueOffers.get(k));
                        combinedOffersList.setType("umbracooffers");
                        // Venue entries are opened by deeplink, not by card id, so the id is left
                        // empty.
                        combinedOffersList.setId("");
                        CombinedOfferslist.add(combinedOffersList);
                    }
                    // The adapter is created here when the venue list has at least one offer.
                    // Otherwise showCombinedOffers shows the vendor offers already in
                    // CombinedOfferslist.
                    if(CombinedOfferslist != null && CombinedOfferslist.size()>0){
                        offersRecyclerAdapter = new OffersRecyclerAdapter(getActivity(), CombinedOfferslist);
                        offers_recyclerview.setAdapter(offersRecyclerAdapter);
                    }
                }
            }
        }else{
            Logger.i(TAG,"emvenueOffersListSuccess response is3");
        }
        showCombinedOffers();

    }

    /**
     * Sets an adapter only if none is attached yet, so after a successful venue load with entries
     * this call does nothing. It covers the case of vendor entries only.
     */
    private void showCombinedOffers() {
        if(offers_recyclerview.getAdapter() == null && CombinedOfferslist != null && CombinedOfferslist.size()>0){
            offersRecyclerAdapter = new OffersRecyclerAdapter(getActivity(), CombinedOfferslist);
            offers_recyclerview.setAdapter(offersRecyclerAdapter);
        }
    }
    /**
     * emvenueOffersListFailure
     */
    @Override
    public void emvenueOffersListFailure() {
        // If no vendor entries were parsed either, the list stays without an adapter and shows
        // nothing.
        showCombinedOffers();
    }

    /**
     * Offers RecyclerAdapter for displaying the list of offers.
     */
    public class OffersRecyclerAdapter extends RecyclerView.Adapter<OffersRecyclerAdapter.ViewHolder> {
        /**
         * Holds the fragment's CombinedOfferslist itself, so item positions map straight onto that
         * shared list.
         */
        private Activity activity;
        ArrayList<EmVenueCombinedOffersList> emvenueOffers;

        public OffersRecyclerAdapter(Activity activity, ArrayList<EmVenueCombinedOffersList > emvenueOffers) {
            this.activity = activity;
            this.emvenueOffers = emvenueOffers;
        }

        /**
         * One row layout holds two sets of views: offers_* for every row and card_* inside
         * card_offer_layout, which is shown only for non-venue entries.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView offers_image;
            TextView offers_date, offers_price, offers_des, card_offers_price, card_offers_des, card_offers_date;
            LinearLayout offers_layout,card_offer_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                offers_date = (TextView) itemView.findViewById(R.id.offers_date);
                offers_price = (TextView) itemView.findViewById(R.id.offers_price);
                offers_des = (TextView) itemView.findViewById(R.id.offers_des);
                offers_date = (TextView) itemView.findViewById(R.id.offers_date);

                card_offers_price = (TextView) itemView.findViewById(R.id.card_offers_price);
                card_offers_des = (TextView) itemView.findViewById(R.id.card_offers_des);
                card_offers_date = (TextView) itemView.findViewById(R.id.card_offers_date);
                offers_image = (ImageView) itemView.findViewById(R.id.offers_image);
                offers_layout = (LinearLayout) itemView.findViewById(R.id.offers_layout);
                card_offer_layout = (LinearLayout)itemView.findViewById(R.id.card_offer_layout);

                offers_date.setTypeface(EmVenueUtility.AvenirNextLTProDemiIt);
                offers_price.setTypeface(EmVenueUtility.AvenirNextLTProDemi);
                offers_des.setTypeface(EmVenueUtility.AveniNextLTProRegular);

                card_offers_price.setTypeface(EmVenueUtility.AvenirNextLTProDemi);
                card_offers_des.setTypeface(EmVenueUtility.AveniNextLTProRegular);
                card_offers_date.setTypeface(EmVenueUtility.AvenirNextLTProDemiIt);

            }
        }

        /**
         * Only one layout is inflated; the row kind is chosen per bind by visibility, not by view
         * type.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvenue_offers_recyclerview_list, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * onBindViewHolder
         * @param viewHolder
         * @param i
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            // Any type other than "umbracooffers" takes the card branch. Venue images are relative
            // and get the prefix from wem_offerslist_imageformat; card images are loaded as given.
            if(emvenueOffers.get(i).getType().equals("umbracooffers")) {
                viewHolder.card_offer_layout.setVisibility(View.GONE);
                if(emvenueOffers.get(i).getImage() != null && !emvenueOffers.get(i).getImage().equals(""))
                {
                    Logger.i("","the event image is:::"+emvenueOffers.get(i).getImage());
                    // Scale is reset to 1 because a recycled holder may still carry the 0.75 scale
                    // set for the icon fallback.
                    viewHolder.offers_image.setScaleX(1f);
                    viewHolder.offers_image.setScaleY(1f);
                    Picasso.with(activity).load(getResources().getString(R.string.wem_offerslist_imageformat) + emvenueOffers.get(i).getImage()).into(viewHolder.offers_image);
                }else{
                    try{
                        // With no image, the app icon is shown shrunk to 0.75. Any failure is
                        // swallowed, leaving whatever drawable the recycled view had.
                        Drawable d = getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());
                        viewHolder.offers_image.setImageDrawable(d);
                        viewHolder.offers_image.setScaleX((float)0.75);
                        viewHolder.offers_image.setScaleY((float)0.75);
                    }catch(Exception e){

                    }

                }
            }else{
                viewHolder.card_offer_layout.setVisibility(View.VISIBLE);
                if(emvenueOffers.get(i).getImage() != null && !emvenueOffers.get(i).getImage().equals(""))
                {
                    viewHolder.offers_image.setScaleX(1f);
                    viewHolder.offers_image.setScaleY(1f);
                    Picasso.with(activity).load(emvenueOffers.get(i).getImage()).into(viewHolder.offers_image);
                }else{
                    try{
                        Drawable d = getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());
                        viewHolder.offers_image.setImageDrawable(d);
                        viewHolder.offers_image.setScaleX((float)0.75);
                        viewHolder.offers_image.setScaleY((float)0.75);
                    }catch(Exception e){

                    }

                }
            }


            // Picks the date text. Both dates present: one date if they format the same, otherwise
            // "start - end". Only one present: that one alone. Neither: empty text. For example,
            // start on the 1st and end on the 5th of the same month give "... 01st - ... 05th".
            if(emvenueOffers.get(i).getStartDate() != null && !emvenueOffers.get(i).getStartDate().equals("")){
                if(emvenueOffers.get(i).getEndDate() != null && !emvenueOffers.get(i).getEndDate().equals("")){
                    if(getMonthDate(emvenueOffers.get(i).getStartDate()).equals(getMonthDate(emvenueOffers.get(i).getEndDate()))){
                        viewHolder.offers_date.setText(getMonthDate(emvenueOffers.get(i).getStartDate()));
                    }else{
                        viewHolder.offers_date.setText(getMonthDate(emvenueOffers.get(i).getStartDate())+ " - " + getMonthDate(emvenueOffers.get(i).getEndDate()));
                    }
                }else{
                    viewHolder.offers_date.setText(getMonthDate(emvenueOffers.get(i).getStartDate()));
                }
            }else if(emvenueOffers.get(i).getEndDate() != null && !emvenueOffers.get(i).getEndDate().equals("")){
                viewHolder.offers_date.setText(getMonthDate(emvenueOffers.get(i).getEndDate()));
            }else{
                viewHolder.offers_date.setText("");
            }



            // Only the text before the first colon goes into offers_price, e.g. "Half price:
            // weekdays" shows "Half price"; the card row below gets the whole name.
            if(emvenueOffers.get(i).getName() != null && !emvenueOffers.get(i).getName().equals("")) {
                if (emvenueOffers.get(i).getName().contains(":")) {
                    String[] split = emvenueOffers.get(i).getName().split(":");
                    viewHolder.offers_price.setText(split[0]);
                } else {
                    viewHolder.offers_price.setText(emvenueOffers.get(i).getName());
                }
            }
            if(emvenueOffers.get(i).getDesc() != null){
                // Descriptions are HTML, so markup is rendered as styled text in both description
                // views.
                viewHolder.offers_des.setText(Html.fromHtml(emvenueOffers.get(i).getDesc()));
                viewHolder.card_offers_des.setText(Html.fromHtml(emvenueOffers.get(i).getDesc()));
            }

            viewHolder.card_offers_price.setText(emvenueOffers.get(i).getName());
            // Uses the start date, which for vendor entries holds the expiry time; an empty or
            // unparseable value leaves just the label and tab.
            viewHolder.card_offers_date.setText(getResources().getString(R.string.emvenue_offers_expires) + "\t" + getMonthDate(emvenueOffers.get(i).getStartDate()) );
            viewHolder.offers_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position i is captured when the row is bound and read again at tap time to
                    // pick the entry.
                    if(emvenueOffers.get(i).getType().equals("umbracooffers")) {
                        finalemvenueOffers = emvenueOffers.get(i).getOffers();
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        // The deeplink pattern from resources is filled with the "Offers Details"
                        // screen label and opened as ACTION_VIEW.
                        deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), "Offers Details")));
                        startActivity(deeplinkIntent);
                    }else{
                        // Tapping the main area of a vendor row opens the card only when a
                        // matching id is in Cards; there is no fallback here, unlike the card area
                        // below.
                        if(Cards != null && Cards.size()>0){
                            for(int k = 0; k<Cards.size(); k++){
                                if(Cards.get(k).getCardId().equals(emvenueOffers.get(i).getId())) {
                                    Logger.i(TAG,"onclick2::"+emvenueOffers.get(i).getId());
                                    IniteMkitDetails idetails = new IniteMkitDetails();
                                    idetails.openCard(activity, Cards.get(k));
                                    break;
                                }
                            }
                        }

                    }
                }
            });
            viewHolder.card_offer_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same venue handling as the main area; vendor rows differ only in the
                    // fallback when no card matches.
                    if(emvenueOffers.get(i).getType().equals("umbracooffers")) {
                        finalemvenueOffers = emvenueOffers.get(i).getOffers();
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), "Offers Details")));
                        startActivity(deeplinkIntent);
                    }else {
                        // Records whether a matching server card was found, so the fallback below
                        // runs only when none was.
                        boolean isopencard = false;
                        Logger.i(TAG,"the card ids:::"+emvenueOffers.get(i).getId());
                        if (Cards != null && Cards.size()>0) {
                            for(int k= 0;k<Cards.size();k++) {
                                Logger.i(TAG,"the card ids1:::"+Cards.get(k).getCardId());
                                if (Cards.get(k).getCardId().equals(emvenueOffers.get(i).getId())) {
                                    isopencard = true;
                                    Logger.i(TAG,"the card ids2::"+Cards.get(k).getCardId());
                                        IniteMkitDetails idetails = new IniteMkitDetails();
                                        idetails.openCard(activity, Cards.get(k));

                                    break;
                                }
                            }

                            }
                        // Card not in the server list: let the kit display it by id
                        if (!isopencard) {
                                openingCard(emvenueOffers.get(i).getId());
                            }
                        }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it always equals the number of combined entries.
            return emvenueOffers.size();
        }
    }

    /**
     * Posts a display request for the card id 100 ms later on the Handler of the calling thread,
     * the UI thread when reached from a tap. Exceptions from the kit are printed and ignored.
     */
    private void openingCard(final String cardId) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    EmkitInitialization emkitInstance = EmkitInstance.getInstance(getActivity());
                    emkitInstance.displayCard(getActivity(), cardId);
                } catch (Exception c) {
                    c.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Returns month name and year, e.g. "March 2021" style, from a text that starts with
     * yyyy-MM-dd. It returns "" for null, empty or unparseable input, because res starts as "" and
     * the catch leaves it unchanged.
     */
    private String getTheTimeFormateData(String actualDate){
        String res = "";
        if(actualDate != null && !actualDate.equals("")) {
            SimpleDateFormat month_date;
            try {
                month_date = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dt = sdf.parse(actualDate);
                String month_name = month_date.format(dt);
                System.out.println("Month :" + month_name);
                String currentDate = (String) DateFormat.format("dd", dt);
                if (currentDate != null && !currentDate.equals("")) {
                    res = "" + month_name.replace(" ", " ");
                } else {
                    res = "" + month_name.replace(" ", " ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            res = "";
        }
        return res;
    }

    /**
     * Turns a text starting with yyyy-MM-dd into month name, two-digit day and ordinal suffix. For
     * a day of 22 it yields "... 22nd". SimpleDateFormat.parse ignores trailing text, so a value
     * with a time part after the date, such as an expiry time, still parses. Null, empty or
     * unparseable input gives "".
     */
    private String getMonthDate(String actualDate){
        String res = "";
        if(actualDate != null && !actualDate.equals("")) {
            SimpleDateFormat month_date;
            try {
                month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dt = sdf.parse(actualDate);
                String month_name = month_date.format(dt);
                System.out.println("Month :" + month_name);
                // "dd" gives a zero-padded day, e.g. "05"; parseInt turns it into 5, so the suffix
                // is "th" and the text ends in "05th".
                String currentDate = (String) DateFormat.format("dd", dt);
                if (currentDate != null && !currentDate.equals("")) {
                    res = month_name + getDayOfMonthSuffix(Integer.parseInt(currentDate));
                } else {
                    res = "" + month_name.replace(" ", " ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            res = "";
        }
        return res;
    }

    /**
     * Returns the English ordinal suffix for a day number: 1 gives "st", 2 "nd", 3 "rd", 22 "nd",
     * 23 "rd", 30 "th".
     */
    public String getDayOfMonthSuffix(final int n) {
        String suffix;
        // 11 to 13 are checked before the last digit, since otherwise 11, 12 and 13 would get
        // "st", "nd" and "rd".
        if(n >= 11 && n <= 13){
            return "th";
        }
        switch (n % 10) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
            default:
                suffix = "th";
                break;
        }
        return suffix;
    }
}
