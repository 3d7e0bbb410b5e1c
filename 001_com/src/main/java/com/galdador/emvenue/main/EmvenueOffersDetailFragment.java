/*
 * Shows the details of one offer. The offer is found by matching the "offerdetailsPos" argument
 * against each event id in the static EmVenue.emvenueOffersList. When that argument is missing or
 * empty, the offer comes from the static EmvenueOffersFragment.finalemvenueOffers, so one of these
 * must be filled before the fragment is shown. The fragment then fills in the text, dates and
 * images, and it hides the location, phone and website rows whose values are empty. A location tap
 * passes the tenant id to EmkitInstance.callingSvgMap. A phone tap places a call once CALL_PHONE
 * is granted. A website tap stores the URL in EmVenue.weburl and fires a deep link.
 */
package com.galdador.emvenue.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.model.EmvenueOffers;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EmvenueOffersDetailFragment extends Fragment {


    TextView offers_details_price, offers_details_time, offers_details_des, offers_details_date, offers_details_location, offers_details_ph, offers_details_web;
    ImageView emvenue_offer_details_imageView, offers_details_image;
    /**
     * Holds an event id read from the arguments, which is compared against getEventId() of each
     * offer in the list.
     */
    String offerdetailsPos;
    /**
     * Stays null when no event id matches; the null checks below protect the UI from that case.
     */
    EmvenueOffers offers;
    Button offers_details_save_bt;
    View view;
    TextView headertext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable  ViewGroup container,@Nullable  Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.emvenue_offers_details_fragment, container, false);
        if(getArguments()!=null){
            offerdetailsPos = getArguments().getString("offerdetailsPos");
        }
        if(offerdetailsPos!= null && !offerdetailsPos.equals("")){
            if(EmVenue.emvenueOffersList!= null && EmVenue.emvenueOffersList.getOffersList()!= null && EmVenue.emvenueOffersList.getOffersList().size()>0){
                for(int i =0;i<EmVenue.emvenueOffersList.getOffersList().size();i++){
                    // The loop does not break on a match, so if event ids are duplicated the last
                    // match wins.
                    if(EmVenue.emvenueOffersList.getOffersList().get(i).getEventId().equals(offerdetailsPos)){
                        offers = EmVenue.emvenueOffersList.getOffersList().get(i);
                    }
                }
            }
        }else{
            // Fallback used when no event id was passed.
            offers= EmvenueOffersFragment.finalemvenueOffers;
        }

        offers_details_price = (TextView) view.findViewById(R.id.offers_details_price);
        offers_details_time = (TextView) view.findViewById(R.id.offers_details_time);
        offers_details_des = (TextView) view.findViewById(R.id.offers_details_des);
        offers_details_date = (TextView) view.findViewById(R.id.offers_details_date);
        offers_details_image = (ImageView) view.findViewById(R.id.offers_details_image);
        offers_details_save_bt = (Button) view.findViewById(R.id.offers_details_save_bt);
        emvenue_offer_details_imageView = (ImageView) view.findViewById(R.id.emvenue_offer_details_imageView);
        offers_details_location = (TextView) view.findViewById(R.id.offers_details_location);
        offers_details_ph = (TextView) view.findViewById(R.id.offers_details_ph);
        offers_details_web = (TextView) view.findViewById(R.id.offers_details_web);
        // headertext is looked up in the host activity's layout, not in this fragment's view, so
        // the host activity must contain that view.
        headertext = (TextView)getActivity().findViewById(R.id.headertext);

        // The typefaces are static fields that are read here, so they must be loaded before this
        // view is created.
        headertext.setTypeface(EmVenueUtility.AvenirNextLTProDemi);
        offers_details_price.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_time.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_des.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_date.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_save_bt.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_location.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_ph.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        offers_details_web.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        // The location row is underlined as a link only when a tenant id exists, because a
        // location tap sends that tenant id.
        if(offers != null && offers.getTenantId() != null && offers.getTenantId().length() > 0) {
            System.out.println("Jordan offer tenantid "+ offers.getTenantId());
            offers_details_location.setPaintFlags(offers_details_web.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        offers_details_ph.setPaintFlags(offers_details_web.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        offers_details_web.setPaintFlags(offers_details_web.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        offers_details_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (offers == null) {
                    return;
                }
                EmkitInstance.getInstance(getActivity()).callingSvgMap(getActivity().getApplicationContext(), offers.getTenantId(),"plottenant");
            }
        });

        offers_details_ph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the permission is missing, this tap only requests it with request code 1 and
                // places no call; a later tap after the permission is granted places the call.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The dialed number is read from the displayed text, which holds
                    // getEventPhoneNumber() when the row is visible.
                    callIntent.setData(Uri.parse("tel:" + offers_details_ph.getText().toString()));
                    startActivity(callIntent);
                }

            }
        });
        offers_details_web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (offers == null) {
                    return;
                }
                // As in the hotel list, the URL is passed through the static EmVenue.weburl, and
                // the deep-link intent carries only the "Webview Details" formatted resource.
                EmVenue.weburl = offers.getEventWebsite();
                Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink),"Webview Details")));
                startActivity(deeplinkIntent);
            }
        });
        if (offers != null) {
            Logger.i("GifHeaderParser","finalemvenueOffers response is coming" +offers.getEventImage());
            if (offers.getNodeName() != null && !offers.getNodeName().equals("")) {
                // A node name with a colon shows only the text before the first colon, for example
                // "Spa:Level 2" becomes "Spa". The screen-view properties are sent only when the
                // node name has no colon.
                if (offers.getNodeName().contains(":")) {
                    String[] split = offers.getNodeName().split(":");
                    offers_details_price.setText(split[0]);

                } else {
                    offers_details_price.setText(offers.getNodeName());
                    EmVenueUtility emvenueUtility = new EmVenueUtility();
                    emvenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view), "Offer_Detail", offers.getNodeName());
                }
            }

            offers_details_des.setText(Html.fromHtml(offers.getDescription()));
            if (offers.getStartDate() != null && !offers.getStartDate().equals("")) {
                if (offers.getEndDate() != null && !offers.getEndDate().equals("")) {

                    // Start and end dates that format to the same string are shown once. Otherwise
                    // they are shown as "start - end". When only one of the two dates is present,
                    // that date is shown alone.
                    if (getMonthDate(offers.getStartDate()).equals(getMonthDate(offers.getEndDate()))) {
                        offers_details_date.setText(getMonthDate(offers.getStartDate()));
                    } else {
                        offers_details_date.setText(getMonthDate(offers.getStartDate()) + " - " + getMonthDate(offers.getEndDate()));
                    }


                } else {
                    offers_details_date.setText(getMonthDate(offers.getStartDate()));
                }
            } else if (offers.getEndDate() != null && !offers.getEndDate().equals("")) {
                offers_details_date.setText(getMonthDate(offers.getEndDate()));
            }

            // The start time is shown exactly as received, with no formatting.
            offers_details_time.setText(offers.getStartTime());
            // The image URL is the wem_offerslist_imageformat resource prefix followed by
            // getEventImage(), and the same image is loaded into both image views.
            Picasso.with(getActivity()).load(getResources().getString(R.string.wem_offerslist_imageformat) + offers.getEventImage()).into(emvenue_offer_details_imageView);
            Picasso.with(getActivity()).load(getResources().getString(R.string.wem_offerslist_imageformat) + offers.getEventImage()).into(offers_details_image);
            if (offers.getEventLocation() != null && !offers.getEventLocation().equals("")) {
                offers_details_location.setText(offers.getEventLocation());
            } else {
                offers_details_location.setVisibility(View.GONE);
            }
            if (offers.getEventPhoneNumber() != null && !offers.getEventPhoneNumber().equals("")) {
                offers_details_ph.setText(offers.getEventPhoneNumber());
            } else {
                offers_details_ph.setVisibility(View.GONE);
            }
            if (offers.getEventWebsite() != null && !offers.getEventWebsite().equals("")) {

                offers_details_web.setText(offers.getEventWebsite());
            } else {
                offers_details_web.setVisibility(View.GONE);
            }


        }
        return view;
    }


    /**
     * Parses a yyyy-MM-dd string and returns the English month name and year. It returns "" for
     * empty input or on a parse error, which is caught and printed.
     */
    private String getTheTimeFormateData(String actualDate) {

        String res = "";
        if (actualDate != null && !actualDate.equals("")) {
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;

                date = sdf.parse(actualDate);
                String month_name = month_date.format(date);
                System.out.println("Month :" + month_name);
                String day = (String) android.text.format.DateFormat.format("dd", date);
                if (day != null && !day.equals("")) {
                    res = "" + month_name.replace(" ", " ");
                } else {
                    res = "" + month_name.replace(" ", " ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            res = "";
        }

        return res;
    }
    /**
     * Parses yyyy-MM-dd in the default locale and formats the result as the English month name
     * plus a two-digit day, then appends the ordinal suffix. For example, day "05" is parsed to 5
     * and gives "<month> 05th". Empty input, or a parse error, which is caught and printed,
     * returns "".
     */
    private String getMonthDate(String actualDate) {

        String res = "";
        if (actualDate != null && !actualDate.equals("")) {
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Date date = sdf.parse(actualDate);
                String month_name = month_date.format(date);
                System.out.println("Month :" + month_name);
                // DateFormat "dd" always yields two digits, so Integer.parseInt receives values
                // from "01" to "31".
                String day = (String) android.text.format.DateFormat.format("dd", date);
                if (day != null && !day.equals("")) {
                    res = "" + month_name + getDayOfMonthSuffix(Integer.parseInt(day));

                } else {
                    res = ""+month_name.replace(" ", " ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            res = "";
        }

        return res;
    }
    /**
     * Returns the English ordinal suffix for a day of the month. The range 11 to 13 is checked
     * first because n % 10 alone would give "st", "nd" or "rd" for them: 12 gives "th", 22 gives
     * "nd", 23 gives "rd" and 31 gives "st".
     */
    public String getDayOfMonthSuffix(final int n) {
        String s;
        if (n >= 11 && n <= 13) {
            s ="th";
        } else {
            switch (n % 10) {
                case 1:
                    s= "st";
                    break;
                case 2:
                    s= "nd";
                    break;
                case 3:
                    s= "rd";
                    break;
                default:
                    s="th";

            }
        }
        return s;
    }


}
