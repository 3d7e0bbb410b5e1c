/*
 * Builds the offers screen from two child fragments supplied by the EmVenue library: a flipper
 * view placed in the pager frame and an offers view placed in the offers frame below it.
 * onCreateView logs a screen-view event through AppboyUtility, sets the activity's header text,
 * and adds the children only on first creation. addInnerFragment uses the child fragment manager,
 * so the children belong to this fragment and are restored along with it.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueListType;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Utility;

public class OffersFragment extends Fragment {

    View view;
    private final String TAG = getClass().getSimpleName();

    private static FragmentTransaction ft;
    private static FragmentManager fm, homefm;
    View offers_pager_frame, offer_frame;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.offers_layout, container, false);
        homefm = getActivity().getSupportFragmentManager();

        AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Offers");
        offers_pager_frame = (View)view.findViewById(R.id.offers_pager_frame);

        // The header is found through the activity's view tree, so the host layout must contain a
        // headertext view.
        TextView toolbar_title = (TextView) getActivity().findViewById(R.id.headertext);
        toolbar_title.setText(getResources().getString(R.string.offers_header));
        offer_frame = (View)view.findViewById(R.id.offers_frame);
        // After a restore, the child fragment manager already holds the flipper, and adding again
        // would stack duplicates. Only the pager frame is checked because both children are added
        // together.
        if (getChildFragmentManager().findFragmentById(R.id.offers_pager_frame) == null) {
            addInnerFragment();
        }
        return view;
    }

    public void addInnerFragment() {
        Fragment frag = EmVenue.getInstance(getActivity()).displayEmVenueInlineView(EmvenueListType.FLIPPER,
                Utility.processofMenuId(getActivity(),"offers flipper"),null);
        // The two adds are separate transactions; commit schedules them rather than running them
        // at once.
        getChildFragmentManager().beginTransaction().add(R.id.offers_pager_frame, frag).commit();


        Fragment offersfragment = EmVenue.getInstance(getActivity()).displayOffersView();
        getChildFragmentManager().beginTransaction().add(R.id.offers_frame, offersfragment).commit();
    }
}
