/*
 * Hosts the events screen as two child fragments from EmVenue and logs an Event List screen view.
 * A flipper goes in the pager frame and an events view goes below it. onCreateView adds the
 * children only when both frames are empty, so a recreated view reuses the restored children. An
 * inner recycler adapter makes each of its three rows a tap target. A tap replaces the activity's
 * main frame with EventDetailsFragment and pushes the change onto the back stack.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueListType;
import com.galdador.emvenue.utils.Logger;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Utility;

public class EventFragment extends Fragment {
    /**
     * fm and ft are overwritten on every row tap, so they only ever hold the latest manager and
     * transaction.
     */
    private FragmentManager fm,homefm;
    private FragmentTransaction ft;
    EventsRecyclerAdapter eventsRecyclerAdapter;
    View view;
    View event_pager_frame,events_frame;

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        view=inflater.inflate(R.layout.events_layout,container,false);
        event_pager_frame=view.findViewById(R.id.event_pager_frame);
        events_frame=view.findViewById(R.id.events_frame);
        // Both frames must be empty; if only one of them holds a restored child, neither fragment
        // is added again.
        if(getChildFragmentManager().findFragmentById(R.id.event_pager_frame)==null&&getChildFragmentManager().findFragmentById(R.id.events_frame)==null){
            addInnerFragment();
        }
        AppboyUtility.getInstance(getActivity()).updatingAppBoyProperties("Screen_View","Screen_Name","Event List");
        return view;
    }
    public void addInnerFragment(){
        //flipper
        Fragment fragment= EmVenue.getInstance(getActivity()).displayEmVenueInlineView(EmvenueListType.FLIPPER,Utility.processofMenuId(getActivity(),"event flipper"),null);
        getChildFragmentManager().beginTransaction().add(R.id.event_pager_frame,fragment).commit();
        //events
        Fragment eventsfragment=EmVenue.getInstance(getActivity()).displayEventsView();
        getChildFragmentManager().beginTransaction().add(R.id.events_frame,eventsfragment).commit();
    }
    public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerAdapter.ViewHolder>{
        private Activity activity;

        public EventsRecyclerAdapter(Activity activity){
            this.activity=activity;
        }
        @Override
        public EventsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = activity.getLayoutInflater().inflate(R.layout.event_recycler, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // Logs with an empty tag each time a new row view is created, not on each bind.
            Logger.i("","coming to adapter");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(EventsRecyclerAdapter.ViewHolder viewHolder, int i) {
            // A fresh listener is set on every bind, replacing the one from any earlier binding of
            // this recycled holder.
            viewHolder.events_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity fa = getActivity();
                    fm =fa.getSupportFragmentManager();
                    ft =fm.beginTransaction();
                    EventDetailsFragment fr=new EventDetailsFragment();
                    // Uses the activity's manager, so replace swaps out whatever occupies
                    // R.id.frame there, not this fragment's child frames.
                    ft.replace(R.id.frame,fr);
                    // addToBackStack lets Back restore the previous content.
                    // commitAllowingStateLoss commits even after the activity has saved its state,
                    // so this change may be lost if the activity is restored.
                    ft.addToBackStack(null).commitAllowingStateLoss();
                }
            });
        }
        @Override
        public int getItemCount(){
            return 3;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            LinearLayout events_layout;
            ImageView event_image;
            TextView event_name, event_des, event_date;

            public ViewHolder(View itemView){
                super(itemView);
                events_layout = (LinearLayout)itemView.findViewById(R.id.events_layout);
                event_image=(ImageView)itemView.findViewById(R.id.event_image);
                event_name = (TextView)itemView.findViewById(R.id.event_name);
                event_des = (TextView)itemView.findViewById(R.id.event_des);
                event_date = (TextView)itemView.findViewById(R.id.event_date);
                // Typefaces are applied once per holder at creation rather than on every bind.
                event_name.setTypeface(Utility.AveniNextLTProRegular);
                event_des.setTypeface(Utility.AveniNextLTProRegular);
                event_date.setTypeface(Utility.AveniNextLTProRegular);
            }
        }
    }
}
