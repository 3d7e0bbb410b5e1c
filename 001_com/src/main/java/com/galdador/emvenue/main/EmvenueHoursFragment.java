/*
 * Shows a list of dated opening hours that is fetched when the view is created. onCreateView
 * records a screen view, sets fonts, wires the button to the attractions deep link, and starts
 * EmvenueHoursAsyncTask with today's year, month and day. The notifier callback wraps the returned
 * JSON array, parses it with Gson into EmvenueHours and hands its list to HoursRecyclerAdapter.
 * Each row shows the raw date, the day name with a "Month dd" date, and the hours text with "to"
 * and the dots rewritten.
 */
package com.galdador.emvenue.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galdador.emvenue.model.EmvenueHours;
import com.galdador.emvenue.model.EmvenueHoursList;
import com.galdador.emvenue.plugin.asynctask.EmvenueHoursAsyncTask;
import com.galdador.emvenue.plugin.notifier.EmvenueHoursNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.facebook.login.widget.ProfilePictureView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EmvenueHoursFragment extends Fragment implements EmvenueHoursNotifier{

    View view;
    /**
     * Holds the result of the last successful parse. Each success replaces it, together with
     * emvenueHoursList.
     */
    EmvenueHours emvenueHours;
    ArrayList<EmvenueHoursList> emvenueHoursList;
    RecyclerView hours_recycler_view;
    HoursRecyclerAdapter hoursRecyclerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emvenue_hours_fragment, container, false);

        EmVenueUtility emvenueUtility = new EmVenueUtility();
        // Before any view setup, the utility is given two resource strings and the screen name
        // "Hours".
        emvenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view),getResources().getString(R.string.emvenue_screen_name), "Hours");

        TextView hours_msg_textview = (TextView) view.findViewById(R.id.hours_msg_textview);
        Button view_hours_button = (Button) view.findViewById(R.id.view_hours_button);
        TextView hours_title_textview = (TextView) view.findViewById(R.id.hours_title_textview);

        // The typefaces are static fields of EmVenueUtility, read at the moment these lines run.
        hours_msg_textview.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        view_hours_button.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        hours_title_textview.setTypeface(EmVenueUtility.AveniNextLTProMedium);

        hours_recycler_view = (RecyclerView) view.findViewById(R.id.hours_recycler_view);
        hours_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        hours_recycler_view.setLayoutManager(layoutManager);

        view_hours_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent attractionsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                attractionsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), getString(R.string.emvenue_attractions_deeplink))));
                startActivity(attractionsdeeplinkIntent);
            }
        });

        // Calendar.MONTH starts at zero, so 1 is added below: for a day in March the month
        // argument is "3", not "2".
        Calendar newCalendar = Calendar.getInstance();
        EmvenueHoursAsyncTask task = new EmvenueHoursAsyncTask(this, getActivity());
        // Arguments go in this order: two fixed values, then the year, the 1-based month and the
        // day of the month, each as an unpadded decimal string (day 5 is "5").
        task.execute("1349", newCalendar.get(Calendar.YEAR)+"", (newCalendar.get(Calendar.MONTH) + 1)+"", newCalendar.get(Calendar.DAY_OF_MONTH)+"", "7");
        return view;
    }



    @Override
    public void emvenueHoursNotifierSuccess(String response) {
        Logger.i(ProfilePictureView.TAG, "emvenueHoursNotifierSuccess response is" + response);
        if(response != null && !response.equals("")){
            Gson gson = new Gson();
            Logger.i(ProfilePictureView.TAG, "emvenueHoursNotifierSuccess response is1");
            // The bare array is wrapped under the key emvenueHouresList, the name the EmvenueHours
            // list is read from, so Gson can parse it as an object.
            String hoursres = "{\"emvenueHouresList\":"+response+"}";
            emvenueHours = gson.fromJson(hoursres, EmvenueHours.class);
            if(emvenueHours != null){
                Logger.i(ProfilePictureView.TAG, "emvenueHoursNotifierSuccess response is2");
                emvenueHoursList = emvenueHours.getEmvenueHouresList();
                // A missing or empty list leaves the recycler without an adapter, so nothing is
                // shown.
                if(   emvenueHoursList != null &&  emvenueHoursList.size() > 0){
                    Logger.i(ProfilePictureView.TAG, "emvenueHoursNotifierSuccess response is3" +  emvenueHoursList.size());
                    hoursRecyclerAdapter = new HoursRecyclerAdapter(getActivity(), emvenueHoursList);
                    hours_recycler_view.setAdapter(hoursRecyclerAdapter);

                }

            }
        }
    }

    @Override
    public void emvenueHoursNotifierFailure() {
        // Failure is only logged; the recycler keeps whatever adapter it already had, or none.
        Logger.i(ProfilePictureView.TAG, "emvenueHoursNotifierFailure response ");
    }

    /**
     * Adapter for the day rows. getItemCount calls size() directly, and the fragment builds it
     * only with a non-empty list.
     */
    public class HoursRecyclerAdapter extends RecyclerView.Adapter<HoursRecyclerAdapter.ViewHolder> {
        ArrayList<EmvenueHoursList> emvenueHoursList;
        private Activity activity;

        public HoursRecyclerAdapter(Activity activity, ArrayList<EmvenueHoursList> emvenueHoursList){
            this.activity = activity;
            this.emvenueHoursList = emvenueHoursList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows are inflated through the activity given to the constructor, not through the
            // parent's context.
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvenue_hours_list_item, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder(view);
            Logger.i(ProfilePictureView.TAG, "emvenueHoursadapter is calling ");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.hours_date_textView.setText(emvenueHoursList.get(position).getDate());
            // The day name is followed by two spaces and the formatted date, so a date with month
            // 03 and day 05 ends the row with "March 05". If the date cannot be parsed, the row
            // ends in ",  " with nothing after it.
            holder.hours_day_textView.setText(emvenueHoursList.get(position).getDay()+",  "+getTheTimeFormateData(emvenueHoursList.get(position).getDate()));

            if(emvenueHoursList.get(position).getTodayHours() != null){
                // "10 a.m. to NOON" becomes "10 am - 12 PM". Every "to" that stands as a whole
                // word turns into "-", and every dot is dropped.
                if(emvenueHoursList.get(position).getTodayHours().contains("NOON")){
                    String val2 = emvenueHoursList.get(position).getTodayHours().replace("NOON", "12 PM").replaceAll("\\bto\\b", "-").replace(".", "");
                    holder.hours_time_textView.setText(val2);
                }else {
                    // The same rewrite without the NOON step. Because of the word boundaries, "to"
                    // inside a longer word is left alone.
                    String val1 = emvenueHoursList.get(position).getTodayHours().replaceAll("\\bto\\b", "-").replace(".", "");
                    holder.hours_time_textView.setText(val1);
                }

            }else {
                // The text is cleared on purpose: a recycled holder would otherwise still show the
                // hours of an earlier row.
                holder.hours_time_textView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return emvenueHoursList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView hours_date_textView, hours_time_textView, hours_day_textView;

            public ViewHolder(View itemView) {
                super(itemView);

                hours_date_textView = (TextView) itemView.findViewById(R.id.hours_date_textView);
                hours_time_textView = (TextView) itemView.findViewById(R.id.hours_time_textView);
                hours_day_textView = (TextView) itemView.findViewById(R.id.hours_day_textView);

                hours_day_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);
                hours_date_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);
                hours_time_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);

            }
        }
    }


    //getting the date and month format
    private String getTheTimeFormateData(String actualDate) {
        // Turns a yyyy-MM-dd string into the full English month name and a two-digit day. It
        // returns "" for null or empty input, and also when parsing throws, because the exception
        // is caught while res is still "".
        String res = "";
        if(actualDate != null && !actualDate.equals("")){
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                String month_name;

                final String inputPattern = "yyyy-MM-dd";

                // This uses the default locale, and SimpleDateFormat is lenient by default, so
                // out-of-range fields such as month 13 roll over instead of failing.
                SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
                Date date = null;
                date = sdf.parse(actualDate);

                month_name = month_date.format(date);
                System.out.println("Month :" + month_name);

                String day = (String) DateFormat.format("dd", date);
                if (day != null && !day.equals("")) {
                    res = month_name + "";
                } else {
                    res = month_name + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            res = "";
        }
        return res;
    }


}
