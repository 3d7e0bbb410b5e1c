/*
 * Shows a store's details screen by inflating its layout and applying the shared
 * Utility.AveniNextLTProMedium typeface to the text views and the directory button. It also sets
 * the toolbar title and hides the floating button and flow view through MainActivity's static
 * members. The heart icon starts tinted red, and each tap switches its tint between white and red,
 * with the flag field recording the current state.
 */
package com.lanmefen.wemdev.fragment;

import android.graphics.Color;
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
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.utility.Utility;

public class StoreDetailsFragment extends Fragment {


    View v;
    ImageView store_image, store_logo, heart_image;
    Button stores_directory;
    TextView storephone_number,mallentrance_text,mallentrance_info_text,mallent_timings_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.store_details_fragment, container, false);
        heart_image = (ImageView) v.findViewById(R.id.heart_image);
        store_image = (ImageView) v.findViewById(R.id.store_image);
        store_logo = (ImageView) v.findViewById(R.id.store_logo);
        storephone_number = (TextView) v.findViewById(R.id.storephone_number);
        stores_directory = (Button) v.findViewById(R.id.stores_directory);
        mallentrance_text = (TextView)v.findViewById(R.id.mallentrance_text);
        mallentrance_info_text = (TextView)v.findViewById(R.id.mallentrance_info_text);
        mallent_timings_text = (TextView)v.findViewById(R.id.mallent_timings_text);
        stores_directory.setHintTextColor(getResources().getColor(R.color.white));


        storephone_number.setTypeface(Utility.AveniNextLTProMedium);
        stores_directory.setTypeface(Utility.AveniNextLTProMedium);
        mallentrance_text.setTypeface(Utility.AveniNextLTProMedium);
        mallentrance_text.setTypeface(Utility.AveniNextLTProMedium);
        mallent_timings_text.setTypeface(Utility.AveniNextLTProMedium);
        mallentrance_info_text.setTypeface(Utility.AveniNextLTProMedium);

        // MainActivity.toolbar_title is static and shared, so this screen's title replaces
        // whatever the previous screen set.
        MainActivity.toolbar_title.setText(getResources().getString(R.string.simons_headertext));
        MainActivity.hideFloatingButton();
        MainActivity.hideFlowView();
        MainActivity.hideFloatingButton();
        // The red start matches flag being true, which means the next tap turns the heart white.
        int color = Color.parseColor("#fd413c");
        heart_image.setColorFilter(color);
        heart_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flag true, the first tap sets white and flips flag to false; the second tap
                // sets red and flips it back to true.
                if(flag){
                    int whitecolor = Color.parseColor("#ffffff");
                    heart_image.setColorFilter(whitecolor);
                }else {
                    int color = Color.parseColor("#fd413c");
                    heart_image.setColorFilter(color);
                }
                flag = !flag;

            }
        });
        return v;
    }

    /**
     * Initialised with the instance, before any click can happen; true means the heart is
     * currently red.
     */
    boolean flag = true;
}
