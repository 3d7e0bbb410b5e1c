/*
 * Inflates the event details layout, looks up its five text views and applies Utility's medium
 * typeface to each. It fills in no text, so the views show what the layout defines.
 * EventFragment's adapter swaps this screen into the activity's main frame when an event row is
 * tapped.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.Utility;

public class EventDetailsFragment extends Fragment {
    View v;
    TextView event_name,event_des_text,event_timing,event_weakndate,event_info_text;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        v=inflater.inflate(R.layout.event_details_fragment, container, false);
        event_name=(TextView)v.findViewById(R.id.event_name);
        event_des_text=(TextView)v.findViewById(R.id.event_des_text);
        event_weakndate=(TextView)v.findViewById(R.id.event_weakndate);
        event_timing=(TextView)v.findViewById(R.id.event_timing);
        event_info_text=(TextView)v.findViewById(R.id.event_info_text);
        // All five views read the same typeface field, so one change in Utility restyles the whole
        // screen.
        event_name.setTypeface(Utility.AveniNextLTProMedium);
        event_des_text.setTypeface(Utility.AveniNextLTProMedium);
        event_weakndate.setTypeface(Utility.AveniNextLTProMedium);
        event_timing.setTypeface(Utility.AveniNextLTProMedium);
        event_info_text.setTypeface(Utility.AveniNextLTProMedium);
        return v;
    }
}
