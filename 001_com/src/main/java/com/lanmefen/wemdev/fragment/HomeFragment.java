/*
 * Home tab screen. It inflates home_layout, reports a Home screen view, and sets the activity's
 * header text. On first creation it places EmVenue's staggered-grid inline view into home_frame,
 * for the menu id looked up by the "Home Stream" label.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueListType;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Utility;

/**
 * Home tab: the venue's home stream, EmVenue's staggered grid of the "Home Stream" menu, in
 * home_frame.
 */
public class HomeFragment extends Fragment {

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_layout, container, false);
        AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Home");
        // headertext lives in the hosting activity's layout, so this runs only once the fragment
        // is attached, and a host without that view fails with a null pointer.
        TextView toolbar_title = (TextView) getActivity().findViewById(R.id.headertext);
        toolbar_title.setText(getResources().getString(R.string.home_headertext));
        // The child fragment manager restores its fragments after recreation, so the grid is added
        // only while home_frame is empty; otherwise a second copy would stack on top of the first.
        if (getChildFragmentManager().findFragmentById(R.id.home_frame) == null) {
            Fragment frag = EmVenue.getInstance(getActivity()).displayEmVenueInlineView(EmvenueListType.STAGGERED_GRIDVIEW,
                    Utility.processofMenuId(getActivity(), "Home Stream"), null);
            getChildFragmentManager().beginTransaction().add(R.id.home_frame, frag).commit();
        }
        return view;
    }
}
