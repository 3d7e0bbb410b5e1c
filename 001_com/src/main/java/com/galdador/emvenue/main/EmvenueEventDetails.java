/*
 * Shows the details of one event in a fragment. When the view is created it styles the views,
 * shows a progress dialog and starts EmvenueEventsListAsyncTask with itself as the
 * EmvenueEventsListNotifier. The success callback parses the JSON event list with Gson and looks
 * for the event whose id equals the "eventdetailsPos" argument. On a match it fills the title,
 * description, image, day range and hour range; when no id matches it shows a dialog whose OK
 * button finishes the activity. The chosen event is kept in a field, so the button's click handler
 * can later open its web URL through a deep link.
 */
package com.galdador.emvenue.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emvenue.model.EmvenueEventList;
import com.galdador.emvenue.model.EmvenueEvents;
import com.galdador.emvenue.plugin.asynctask.EmvenueEventsListAsyncTask;
import com.galdador.emvenue.plugin.notifier.EmvenueEventsListNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EmvenueEventDetails extends Fragment implements EmvenueEventsListNotifier
{
    View v;
    /**
     * Holds the whole parsed response from the most recent success callback; emvenueEvents is then
     * replaced by its event list.
     */
    EmvenueEventList emvenueEventList;
ArrayList<EmvenueEvents> emvenueEvents = new ArrayList<EmvenueEvents>();

    ImageView eventdetail_imageView;
    TextView  event_name,event_des_text,event_weakndate,event_timing,event_info_text,headertext;
    /**
     * Set only when an id match is found in EventsListSuccess. The button listener reads it, so a
     * click before a match does nothing.
     */
    EmvenueEvents event;
    Button stores_directory;

    /**
     * Holds the value compared with each event's getEventId(), not a list index.
     */
    String eventdetailsPos;
    String TAG = EmvenueEventDetails.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v =    inflater.inflate(R.layout.emvenue_event_details_fragment,container,false);
        final EmVenueUtility emvenueUtility = new EmVenueUtility();
        emvenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view),getResources().getString(R.string.emvenue_screen_name),"Event Title");
        // Looked up in the host activity rather than in v, so the event title is written to the
        // activity's header and is later used as the dialog title.
        headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setTypeface(EmVenueUtility.AvenirNextLTProDemi);
        eventdetail_imageView = (ImageView) v.findViewById(R.id.eventdetail_imageView);
        event_name =(TextView) v.findViewById(R.id.event_name);
        event_des_text = (TextView) v.findViewById(R.id.event_des_text);
        event_weakndate =(TextView) v.findViewById(R.id.event_weakndate);
        event_timing = (TextView) v.findViewById(R.id.event_timing);
        event_info_text = (TextView) v.findViewById(R.id.event_info_text);
        stores_directory = (Button) v.findViewById(R.id.stores_directory);

        event_name.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        event_des_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        event_weakndate.setTypeface(EmVenueUtility.AvenirNextLTProDemiIt);
        event_timing.setTypeface(EmVenueUtility.AvenirNextLTProDemiIt);
        event_info_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        stores_directory.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        // Both notifier callbacks hide this dialog, so it stays up until the task reports success
        // or failure.
        EmVenueUtility.showProgressDlg(getActivity(), null);
        EmvenueEventsListAsyncTask emvenueEventsListAsyncTask = new EmvenueEventsListAsyncTask(this,getActivity());
        emvenueEventsListAsyncTask.execute();
        if (getArguments()!=null)
        {
            eventdetailsPos = getArguments().getString("eventdetailsPos");

        }
        stores_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a selected event with a non-empty URL. Otherwise the click is ignored.
                if(event != null &&event.getWebUrl() != null && !event.getWebUrl().equals(""))
                {
                    // The URL travels through the static EmVenue.weburl field. The deep link only
                    // carries the "Webview Details" name, formatted into the emvenue_deeplink
                    // resource.
                    EmVenue.weburl = event.getWebUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), "Webview Details")));
                    startActivity(intent);

                }
            }
        });

        return v;
    }

    @Override
    public void EventsListSuccess(String response) {
        EmVenueUtility.hideProgressDlg();
        Logger.i(TAG,"EventsListSuccess response is"+response);
        // A null or empty response is only logged. Nothing is shown and no "not available" dialog
        // appears.
        if(response != null && !response.equals(""))
        {
            Logger.i(TAG,"EventsListSuccess response is1");
            Gson gson = new Gson();
            emvenueEventList = gson.fromJson(response,EmvenueEventList.class);
            if(emvenueEventList != null)
            {
                emvenueEvents =  emvenueEventList.getEventList();
                if(emvenueEvents != null)
                {


                    // If the list is empty or no id argument was given, the views stay blank and
                    // no dialog is shown.
                    if(emvenueEvents.size()>0 && eventdetailsPos != null && !eventdetailsPos.equals(""))
                    {
                        // Each non-matching event sets the flag and a match clears it before
                        // breaking, so it ends true only when no id matched. For ids [a, b, c] and
                        // target b, a sets true, b resets it to false and the loop stops, so there
                        // is no dialog.
                        boolean displayflag = false;
                        for(int i=0;i<emvenueEvents.size();i++)
                        {
                            if(emvenueEvents.get(i).getEventId().equals(eventdetailsPos))
                            {
                                displayflag = false;

                                event = emvenueEvents.get(i);
                                if(event != null)
                                {
                                    // The split uses limit -1, so a title with a colon always
                                    // yields at least two parts. "Sale: Big Day" gives "Sale" as
                                    // the header and name and "Big Day" as the description. "A: B:
                                    // C" drops "C", and without a colon the description view is
                                    // left unchanged.
                                    if (event.getEventTitle().contains(":")) {
                                        String[] titleArray = event.getEventTitle().split(":", -1);

                                        headertext.setText(titleArray[0]);
                                        event_name.setText(titleArray[0]);
                                        event_des_text.setText(titleArray[1].trim());
                                    }
                                    else {
                                        headertext.setText(event.getEventTitle());
                                        event_name.setText(event.getEventTitle());
                                    }
                                    event_info_text.setText(Html.fromHtml(event.getEventDescriptionHTML()) );
                                    if(event.getEventImage1() != null && !event.getEventImage1().equals(""))
                                    {
                                        Logger.i("","the event image is:::"+event.getEventImage1());
                                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                                        // Refills metrics from the default display, so widthPixels
                                        // is the window's screen width in pixels.
                                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                        int screenWidth = metrics.widthPixels;
                                        if(event.getEventImage1().contains("width"))
                                        {
                                            Picasso.with(getActivity()).load("http://"+event.getEventImage1()+screenWidth).into(eventdetail_imageView);
                                        }
                                        else
                                        {
                                            Picasso.with(getActivity()).load("http://"+event.getEventImage1()).into(eventdetail_imageView);
                                        }

                                    }
                                    // The web button is visible only when there is a URL for its
                                    // click handler to open.
                                    if (event.getWebUrl()!=null && event.getWebUrl().length()>0){
                                        stores_directory.setVisibility(View.VISIBLE);
                                    }else {
                                        stores_directory.setVisibility(View.GONE);
                                    }
                                    // With an end date on the same formatted day, only one day is
                                    // shown, for example "May 01st". Otherwise a range is shown,
                                    // such as "May 01st  -  May 03rd".
                                    if(event.getEventEndDate() != null && !event.getEventEndDate().equals(""))
                                    {
                                        if(getTheTimeFormateData(event.getEventStartDate()).equals(getTheTimeFormateData(event.getEventEndDate())))
                                        {
                                            event_weakndate.setText(getTheTimeFormateData(event.getEventStartDate()));
                                            event_timing.setText("From "+getSpecifiedTimeFormat(event.getEventStartDate())+" - "+getSpecifiedTimeFormat(event.getEventEndDate()));
                                        }
                                        else
                                        {
                                            event_weakndate.setText(getTheTimeFormateData(event.getEventStartDate())+"  -  "+getTheTimeFormateData(event.getEventEndDate()));
                                            event_timing.setText("From "+getSpecifiedTimeFormat(event.getEventStartDate())+" - "+getSpecifiedTimeFormat(event.getEventEndDate()));
                                        }

                                    }
                                    else
                                    {
                                        event_weakndate.setText(getTheTimeFormateData(event.getEventStartDate()));
                                        // Without an end date the second hour formats as "",
                                        // giving for example "From 09 AM - ".
                                        event_timing.setText("From "+getSpecifiedTimeFormat(event.getEventStartDate())+" - "+getSpecifiedTimeFormat(event.getEventEndDate()));
                                    }

                                }
                                break;
                            }
                            else
                            {
                                displayflag = true;
                            }
                        }

                        if (displayflag)
                        {
                            displayInfoDialog("This event is not available");
                        }

                    }

                }

            }


        }
        else
        {
            Logger.i(TAG,"EventsListSuccess response is3");
        }

    }

    @Override
    public void EventsListFailure() {
        // On failure only the progress dialog is hidden. The views keep their layout defaults and
        // no message is shown.
        EmVenueUtility.hideProgressDlg();

    }
    /**
     * Turns a "yyyy-MM-dd hh:mm:ss" string into the month name, the two-digit day and an ordinal
     * suffix. For example "2020-05-01 09:30:00" gives "May 01st". Null or empty input, or a parse
     * failure, gives "".
     */
    private String getTheTimeFormateData(String date){
        String finalDate = "";
        if(date == null || date.equals(""))
        {
            return "";
        }

        try {
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
            String pattern = "yyyy-MM-dd hh:mm:ss";
            // The parser uses the default locale and the 1-12 hour field, unlike the 0-23 field in
            // getSpecifiedTimeFormat. Only the day is used from the result.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date1 = sdf.parse(date);
            String month_name = month_date.format(date1);
            System.out.println("Month :" + month_name);
            String str_date=(String) DateFormat.format("dd",date1);
            if(str_date != null && !str_date.equals(""))
            {
                // The day string "01" parses to 1, so "st" is appended to the already zero-padded
                // "May 01".
                finalDate = month_name+getDayOfMonthSuffix(Integer.parseInt(str_date));

            }
            else
            {
                finalDate = ""+month_name;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Keeps only the 1-12 hour and AM/PM and drops the minutes. For example, "2020-05-01 09:30:00"
     * gives "09 AM". Null, empty or unparseable input gives "".
     */
    private String getSpecifiedTimeFormat(String date){
        if(date == null || date.equals(""))
        {
            return "";
        }
        String time = "";
        try {
            SimpleDateFormat fromTime = new SimpleDateFormat("hh a", Locale.ENGLISH);
            // Reads the hour as 0-23, so "2020-05-01 15:00:00" formats as "03 PM".
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date1 = sdf.parse(date);
            String formattedTime = fromTime.format(date1);
            System.out.println("formatted time :" + formattedTime);
            time = formattedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
    AlertDialog alertDialog;
    /**
     * The dialog cannot be dismissed by back or outside taps. Only its OK button closes it.
     */
    public void displayInfoDialog( String message) {
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(headertext.getText().toString())
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getString(com.galdador.emkit.main.R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes the whole host activity, not just this fragment, because the
                        // requested event was not found.
                        getActivity().finish();
                    }
                })
                .show();
    }
    /**
     * Returns the English ordinal suffix for a day number, for example 1 gives "st", 22 gives
     * "nd", 23 gives "rd" and 12 gives "th".
     */
    public String getDayOfMonthSuffix(final int n) {
        String suffix;
        // 11, 12 and 13 take "th" even though their last digits are 1 to 3, so they are checked
        // before the last-digit switch.
        if (n >= 11 && n <= 13) {
            suffix = "th";
        } else {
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

        }

        return  suffix;
    }
}
