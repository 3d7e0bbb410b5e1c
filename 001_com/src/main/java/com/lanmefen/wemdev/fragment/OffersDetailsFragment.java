/*
 * Builds the offer detail screen: it inflates the layout, finds the price, name, description and
 * date texts, the image and the save button, and gives every text view and the button the shared
 * regular typeface. No content is filled in here.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.Utility;

public class OffersDetailsFragment extends Fragment {

    View view;
    TextView offers_details_price, offers_details_name, offers_details_des, offers_details_date;
    ImageView offers_details_image;
    Button offers_details_save_bt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.offers_details_fragment, container, false);
        offers_details_price = (TextView) view.findViewById(R.id.offers_details_price);
        offers_details_name = (TextView) view.findViewById(R.id.offers_details_name);
        offers_details_des = (TextView) view.findViewById(R.id.offers_details_des);
        offers_details_date = (TextView) view.findViewById(R.id.offers_details_date);

        offers_details_image = (ImageView) view.findViewById(R.id.offers_details_image);
        offers_details_save_bt = (Button) view.findViewById(R.id.offers_details_save_bt);

        // Utility.AveniNextLTProRegular is a static field read at this point, so it must be loaded
        // before this view is created, or these views get whatever value it holds then.
        offers_details_price.setTypeface(Utility.AveniNextLTProRegular);
        offers_details_name.setTypeface(Utility.AveniNextLTProRegular);
        offers_details_des.setTypeface(Utility.AveniNextLTProRegular);
        offers_details_date.setTypeface(Utility.AveniNextLTProRegular);
        offers_details_save_bt.setTypeface(Utility.AveniNextLTProRegular);
        return view;
    }
}
