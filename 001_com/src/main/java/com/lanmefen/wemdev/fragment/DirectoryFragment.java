/*
 * Builds the directory screen. It logs a Screen_View through AppboyUtility and asks EmkitInstance
 * to load stores while EmkitInitialization.maps is still null. It then nests two child fragments
 * in their frames: a flipper from EmVenue and a category view from Emkit. The map button sets
 * Utility.progressdialog to 1 before asking Emkit for the SVG map and logging a Map screen view.
 * Child fragments are added only when the flipper frame is empty, so recreating the view after a
 * configuration change does not stack duplicates.
 */
package com.lanmefen.wemdev.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.stores.StoreDetails;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueListType;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Utility;

public class DirectoryFragment extends Fragment implements View.OnClickListener{
    private EmkitInitialization eMkit;
    View v;
    StoreDetails storesList;
    View directory_category_frame,flipper_frame;
    Button mapview_button;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        v=inflater.inflate(R.layout.directory_fragment,container,false);
        AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View","Screen_Name","Directory");
        // A null maps field triggers the store request on each view creation; once maps is set,
        // the request is skipped.
        if(EmkitInitialization.maps==null) {
            EmkitInstance.getInstance(getActivity().getApplicationContext()).onResumeStoresCall(getActivity().getApplicationContext());
        }
        flipper_frame=v.findViewById(R.id.directory_flipper_frame);
        mapview_button=(Button) v.findViewById(R.id.mapview_button);
        directory_category_frame=v.findViewById(R.id.directory_category_frame);
        mapview_button.setTypeface(Utility.AveniNextLTProRegular);
        mapview_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call SVG map
                Utility.progressdialog=1;
                // The flag is assigned first, so it already holds 1 by the time callingSvgMap
                // runs.
                EmkitInstance.getInstance(getActivity().getApplicationContext()).callingSvgMap(getActivity().getApplicationContext());
                AppboyUtility.getInstance(getActivity()).updatingAppBoyProperties("Screen_View","Screen_Name","Map");
            }
        });
        // hideFlowView is static on MainActivity, so no activity reference is needed to call it.
        MainActivity.hideFlowView();
        // The child fragment manager restores its children across recreation. Checking only the
        // flipper frame relies on both children being added together, as addInnerFragment does.
        if(getChildFragmentManager().findFragmentById(R.id.directory_flipper_frame)==null) {
            addInnerFragment();
        }
        return v;
    }
    public void addInnerFragment(){
        // flipper
        Fragment fragment= EmVenue.getInstance(getActivity()).displayEmVenueInlineView(EmvenueListType.FLIPPER, Utility.processofMenuId(getActivity(),"directory flipper"),null);
        // Each child goes in its own transaction. commit is asynchronous, so both fragments appear
        // after their transactions run, not when this method returns.
        getChildFragmentManager().beginTransaction().add(R.id.directory_flipper_frame,fragment).commit();
        //category
        Fragment categoriesfragment= EmkitInstance.getInstance(getActivity()).emkitInlineView();
        getChildFragmentManager().beginTransaction().add(R.id.directory_category_frame,categoriesfragment).commit();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the shared Emkit instance and also stores it in the eMkit field.
     */
    private EmkitInitialization getEmkit(Context ctx){
        eMkit= EmkitInstance.getInstance(ctx);
        return eMkit;
    }

}
