/*
 * Shows a list of venue opening hours as spinner rows, one row per EmvenueHoursList entry. getView
 * inflates a fresh row each time and fills it from the entry at that position. The day label joins
 * the day name with the output of getTheTimeFormateData, which turns a year-month-day date string
 * into a month name and day. The hours text is normalised so that "NOON" becomes "12 PM", the
 * whole word "to" becomes a dash, and periods are dropped.
 */
package com.galdador.emvenue.main;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.model.EmvenueHoursList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EmvenueSpinnerBaseAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<EmvenueHoursList> emvenueHoursList;
    TextView hours_day_textView, hours_time_textView, hours_date_textView;

    /**
     * The list is held by reference, not copied, so the count and items follow later changes made
     * by the caller. The context must be an Activity, because getView casts it to get its
     * inflater.
     */
    public EmvenueSpinnerBaseAdapter(Context mContext, ArrayList<EmvenueHoursList> emvenueHoursList) {
        this.mContext=mContext;
        this.emvenueHoursList=emvenueHoursList;
    }

    @Override
    public int getCount() {
        return emvenueHoursList.size();
    }

    @Override
    public Object getItem(int i) {
        return emvenueHoursList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are only stable while the list order stays
        // unchanged.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        LayoutInflater inflater=((Activity)mContext).getLayoutInflater();
        View view1=inflater.inflate(R.layout.emvenue_hours_spinner_list_item,viewGroup,false);
        hours_day_textView=(TextView)view1.findViewById(R.id.hours_day_textView);
        hours_time_textView=(TextView)view1.findViewById(R.id.hours_time_textView);
        hours_date_textView=(TextView)view1.findViewById(R.id.hours_date_textView);
        hours_time_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        hours_day_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        hours_date_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);

        // The date view is always hidden, because the date is already appended to the day label
        // below.
        hours_date_textView.setVisibility(View.GONE);
        // The separator is a comma and two spaces; when the date is missing or cannot be parsed,
        // the label ends in that separator.
        hours_day_textView.setText(emvenueHoursList.get(position).getDay()+",  "+getTheTimeFormateData(emvenueHoursList.get(position).getDate()));

        // When todayHours is null, the time view keeps whatever text the layout gives it.
        if(emvenueHoursList.get(position).getTodayHours()!=null)
        {
            if(emvenueHoursList.get(position).getTodayHours().contains("NOON"))
            {

                  String resultHours= emvenueHoursList.get(position).getTodayHours().replace("NOON","12 PM");
                // This replaces every "to" that stands as a whole word.
                resultHours=resultHours.replaceAll("\\bto\\b","-");
               // Periods are stripped after the replacements, so "11 A.M. to NOON" becomes "11
               // A.M. to 12 PM", then "11 A.M. - 12 PM", then "11 AM - 12 PM".
               String finalres=resultHours.replace(".","");
                hours_time_textView.setText(finalres);

            }

            else
            {
                String finalres=emvenueHoursList.get(position).getTodayHours().replaceAll("\\bto\\b","-").replace(".","");
               hours_time_textView.setText(finalres);
            }

        }



        return view1;
    }

    /**
     * Returns an empty string for null or empty input, and also when parsing fails, since the
     * exception is caught and res keeps its initial value.
     */
    private String getTheTimeFormateData(String actualDate) {

        String res="";
        if(actualDate!=null&&!actualDate.equals("")){
            try
            {
                String monthName="";
                // The English locale keeps month names the same whatever the device language is.
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);

                // The input must be in year-month-day form with dashes, or parse throws and the
                // result stays empty.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(actualDate);
                         monthName = month_date.format(date);
                System.out.println("Month :"+monthName);

                String day = (String) DateFormat.format("dd",  date);


                if(day!=null&& !day.equals("")){
                    res=  monthName;
                }else{
                    res=  monthName;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            res="";
        }

        return res;
    }
}
