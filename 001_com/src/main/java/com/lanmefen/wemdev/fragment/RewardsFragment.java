/*
 * Builds the rewards screen: a card image that flips to a barcode, and six buttons set in the
 * shared regular typeface. onCreateView hides the main activity's floating button and flow view,
 * loads two animations and adds a generated barcode view to barcode_img. Two click listeners then
 * swap the card and the barcode: tapping the card hides it and plays animation1 on the barcode,
 * and tapping the barcode shows the card again with animation2 attached to it. Both listeners
 * share the same two Animation objects, created once per view.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.utility.Utility;

public class RewardsFragment extends Fragment {
    View v;

    Button redeempoints_button,manage_fav_points,account_his_button,faq_button,benfits_button,howtoearn_button;
    private Animation animation1;

    private Animation animation2;

    ImageView image_tap;

    LinearLayout barcode_img;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.reward_fragment,container,false);

        // Static calls on MainActivity, so they act on shared activity state rather than on this
        // fragment's host reference.
        MainActivity.hideFloatingButton();
        MainActivity.hideFlowView();

        image_tap = (ImageView) v.findViewById(R.id.image_tap);
        redeempoints_button = (Button)v.findViewById(R.id.redeempoints_button);
        manage_fav_points = (Button)v.findViewById(R.id.manage_fav_points);
        account_his_button = (Button)v.findViewById(R.id.account_his_button);
        barcode_img = (LinearLayout) v.findViewById(R.id.barcode_img);
        faq_button = (Button)v.findViewById(R.id.faq_button);
        benfits_button = (Button)v.findViewById(R.id.benfits_button);
        howtoearn_button = (Button)v.findViewById(R.id.howtoearn_button);

        faq_button.setTypeface(Utility.AveniNextLTProRegular);
        benfits_button.setTypeface(Utility.AveniNextLTProRegular);
        howtoearn_button.setTypeface(Utility.AveniNextLTProRegular);
        redeempoints_button.setTypeface(Utility.AveniNextLTProRegular);
        account_his_button.setTypeface(Utility.AveniNextLTProRegular);
        manage_fav_points.setTypeface(Utility.AveniNextLTProRegular);

        // Loaded once and reused on every tap instead of being reloaded per click.
        animation1 = AnimationUtils.loadAnimation(getActivity(),R.anim.to_middle);
        animation2 = AnimationUtils.loadAnimation(getActivity(),R.anim.from_middle);
        // The barcode is built once, with a fixed value and fixed size arguments, and stays inside
        // barcode_img; the listeners only toggle its visibility.
        barcode_img.addView(Utility.generateBarCodeView(getActivity(), "62", 600, 180));

        // tapping the card image flips it over to show the barcode
        image_tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearAnimation drops any animation left from the previous flip. setAnimation
                // only attaches animation1, while startAnimation plays it on the barcode at once.
                image_tap.clearAnimation();
                image_tap.setAnimation(animation1);
                barcode_img.startAnimation(animation1);
                image_tap.setVisibility(View.GONE);
                barcode_img.setVisibility(View.VISIBLE);
            }
        });

        // tapping the barcode flips back to the card image
        barcode_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // animation2 is attached to the card just before it becomes visible again. The
                // barcode is hidden straight away, with no animation.
                image_tap.clearAnimation();
                image_tap.setAnimation(animation2);
                barcode_img.setVisibility(View.GONE);
                image_tap.setVisibility(View.VISIBLE);
            }
        });


        return v;
    }
}
