/*
 * Shows a vertical list of events loaded in the background and opens an event's detail screen when
 * its row is tapped. onCreateView inflates the layout, sets up the RecyclerView and starts
 * EmvenueEventsListAsyncTask with this fragment as its notifier. The JSON reply comes back through
 * EventsListSuccess. That method parses it with Gson into EmvenueEventList and attaches a new
 * EventsRecyclerAdapter only when the list has items. The adapter binds each row's image, split
 * title and date range, formatting dates with getTheTimeFormateData and getDayOfMonthSuffix.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class EmVenueEventFragment extends Fragment implements EmvenueEventsListNotifier {

    View view;
    RecyclerView event_recyclerview;
    EventsRecyclerAdapter eventsRecyclerAdapter;
    /**
     * Holds the last parsed reply; null until EventsListSuccess receives a non-empty response.
     */
    EmvenueEventList emvenueEventList;
    ArrayList<EmvenueEvents> emvenueEvents;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emvenue_event_fragment, container, false);
        EmVenueUtility emvenueUtility = new EmVenueUtility();
        emvenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view), getResources().getString(R.string.emvenue_screen_name), "Event List");
        event_recyclerview = (RecyclerView) view.findViewById(R.id.event_recyclerview);
        // Item changes won't change the RecyclerView's own size, so it can skip a full relayout
        // when the adapter updates.
        event_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        event_recyclerview.setLayoutManager(layoutManager);


        // A new task starts every time the view is created, for example when the fragment returns
        // from the back stack. Its result arrives in EventsListSuccess or EventsListFailure, which
        // rely on event_recyclerview being set above.
        EmvenueEventsListAsyncTask EmvenueeventsListAsyncTask = new EmvenueEventsListAsyncTask(this, getActivity());
        EmvenueeventsListAsyncTask.execute();

        return view;
    }

    @Override
    public void EventsListSuccess(String res) {
        Logger.i(TAG, "EventsListSuccess response is" + res);
        // A null or empty reply is only logged, and the list keeps whatever adapter it already
        // had, or none.
        if (res != null && !res.equals("")) {
            Logger.i(TAG, "EventsListSuccess response is1");

            Gson gson = new Gson();
            emvenueEventList = gson.fromJson(res, EmvenueEventList.class);

            if (emvenueEventList != null) {

                emvenueEvents = emvenueEventList.getEventList();
                // An empty list leaves the RecyclerView without an adapter, so nothing is drawn.
                // Each successful reply builds a fresh adapter instead of updating the old one.
                if (emvenueEvents != null && emvenueEvents.size() > 0) {
                    eventsRecyclerAdapter = new EventsRecyclerAdapter(getActivity(), emvenueEvents);
                    event_recyclerview.setAdapter(eventsRecyclerAdapter);
                }
            }

        } else {
            Logger.i(TAG, "EventsListSuccess response is3");
        }
    }

    @Override
    public void EventsListFailure() {

    }

    /**
     * Binds the list it was given, by reference, to rows inflated from emvenue_events_list_item.
     * Being an inner class lets it call the fragment's getTheTimeFormateData, getResources and
     * startActivity.
     */
    public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerAdapter.ViewHolder> {
        private Activity activity;

        ArrayList<EmvenueEvents> emvenueEvents;
        public EventsRecyclerAdapter(Activity activityObj, ArrayList<EmvenueEvents> emvenueEventsObj) {
            activity = activityObj;
            emvenueEvents = emvenueEventsObj;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout events_layout;
            ImageView event_image;
            TextView event_name, event_des, event_date;

            /**
             * Looks up the row views and sets their fonts once per holder, so binding only changes
             * text and images.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                events_layout = (LinearLayout) itemView.findViewById(R.id.events_layout);
                event_image = (ImageView) itemView.findViewById(R.id.event_image);
                event_name = (TextView) itemView.findViewById(R.id.event_name);
                event_des = (TextView) itemView.findViewById(R.id.event_des);
                event_date = (TextView) itemView.findViewById(R.id.event_date);


                event_name.setTypeface(EmVenueUtility.AvenirNextLTProDemi);
                event_des.setTypeface(EmVenueUtility.AveniNextLTProRegular);
                event_date.setTypeface(EmVenueUtility.AvenirNextLTProDemiIt);

            }
        }

        @Override
        public EventsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvenue_events_list_item, viewGroup, false);
            EventsRecyclerAdapter.ViewHolder viewHolder = new EventsRecyclerAdapter.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // A missing or blank image value falls through to the default background below.
            if (emvenueEvents.get(position).getEventImage1() != null && !emvenueEvents.get(position).getEventImage1().equals("")) {
                Logger.i("", "the event image is:::" + emvenueEvents.get(position).getEventImage1());

                if (emvenueEvents.get(position).getEventImage1().contains("width")) {
                    Picasso.with(activity).load("http://" + emvenueEvents.get(position).getEventImage1() + "150").into(holder.event_image);
                } else {
                    Picasso.with(activity).load("http://" + emvenueEvents.get(position).getEventImage1()).into(holder.event_image);
                }


            } else {
                // Rows are recycled, so any Picasso load still pending for this ImageView from an
                // earlier event is cancelled first. Otherwise it could finish later and cover the
                // default background.
                Picasso.with(activity).cancelRequest(holder.event_image);
                holder.event_image.setImageResource(R.drawable.emv_default_bg);
            }

            if (emvenueEvents.get(position).getEventTitle() != null && !emvenueEvents.get(position).getEventTitle().equals("")) {
                // "Match: Preview" shows "Match" as the name and "Preview" (trimmed) as the
                // description. Text after a second colon is dropped. A title without a colon goes
                // whole into the name, and event_des is cleared.
                if (emvenueEvents.get(position).getEventTitle().contains(":")) {
                    String[] split = emvenueEvents.get(position).getEventTitle().split(":", -1);
                    holder.event_name.setText(split[0]);
                    holder.event_des.setText(split[1].trim());
                } else {
                    holder.event_name.setText(emvenueEvents.get(position).getEventTitle());
                    holder.event_des.setText("");
                }
            }


            // Start and end are compared as formatted month-day-suffix text, so times and years
            // are ignored. Two dates on the same month and day show one value. Dates that both
            // fail to parse become "" and also show one value. Otherwise the row shows "start  -
            // end". A missing end date shows the start alone.
            if (emvenueEvents.get(position).getEventEndDate() != null && !emvenueEvents.get(position).getEventEndDate().equals("")) {
                if (getTheTimeFormateData(emvenueEvents.get(position).getEventStartDate()).equals(
                        getTheTimeFormateData(emvenueEvents.get(position).getEventEndDate()))) {
                    holder.event_date.setText(getTheTimeFormateData(emvenueEvents.get(position).getEventStartDate()));
                } else {
                    holder.event_date.setText(getTheTimeFormateData(emvenueEvents.get(position).getEventStartDate()) + "  -  " + getTheTimeFormateData(emvenueEvents.get(position).getEventEndDate()));
                }

            } else {
                holder.event_date.setText(getTheTimeFormateData(emvenueEvents.get(position).getEventStartDate()));
            }

            holder.events_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Wraps only the tapped event in a new EmvenueEventList and logs it as JSON.
                    // The detail screen itself is opened through the deep link below.
                    EmvenueEventList emvenueEventList = new EmvenueEventList();
                    EmvenueEvents event = emvenueEvents.get(position);
                    ArrayList<EmvenueEvents> emvenueEvents = new ArrayList<>();
                    emvenueEvents.add(event);
                    emvenueEventList.setEventList(emvenueEvents);
                    Gson gson = new Gson();
                    String eventdetailsJson = gson.toJson(emvenueEventList);
                    Logger.i(TAG, "the response of eventdetailsJson json is::: " + eventdetailsJson);


                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                    // The emvenue_deeplink resource is a format string whose first argument
                    // receives "Event Details/" plus the event ID. ACTION_VIEW lets any activity
                    // that handles the resulting URI open it.
                    deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), "Event Details/" + event.getEventId())));
                    startActivity(deeplinkIntent);


                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor.
            return emvenueEvents.size();

        }

    }


    /**
     * Turns a "yyyy-MM-dd hh:mm:ss" timestamp into an English month name, a two-digit day and an
     * ordinal suffix. Null, empty or unparseable input returns "", because the exception is only
     * printed and res keeps its starting value.
     */
    private String getTheTimeFormateData(String actualDate) {
        String res = "";

        if (actualDate != null && !actualDate.equals("")) {
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date date = sdf.parse(actualDate);
                String month_name = month_date.format(date);
                System.out.println("Month :" + month_name);
                // Reads the day back as two digits: "03" parses to 3, which gets the suffix "rd"
                // and produces text such as "March 03rd".
                String day = (String) DateFormat.format("dd", date);
                if (day != null && !day.equals("")) {
                    res = month_name + getDayOfMonthSuffix(Integer.parseInt(day));
                } else {
                    res = "" + month_name;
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
     * Days 11 to 13 are checked first so they get "th" instead of following the last-digit rule.
     * For every other number the last digit decides: 21 gives "st", 22 "nd", 23 "rd", and 24 or 30
     * "th".
     */
    public String getDayOfMonthSuffix(final int n) {
        String s = "";
        if (n >= 11 && n <= 13) {
            s = "th";
        } else {
            switch (n % 10) {
                case 1:
                    s = "st";
                    break;
                case 2:
                    s = "nd";
                    break;
                case 3:
                    s = "rd";
                    break;
                default:
                    s = "th";
                    break;
            }
        }
        return s;
    }

    /**
     * An instance field initialised at construction, so it is set before onCreateView or any
     * callback uses it, even though it is declared last.
     */
    String TAG = EmVenueEventFragment.class.getSimpleName();

}
