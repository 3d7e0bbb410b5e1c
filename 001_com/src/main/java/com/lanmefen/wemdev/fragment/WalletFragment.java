/*
 * Switches the wallet screen between two states with two buttons: points shows first_layout and
 * scans hides it. The lookups and listeners are set up on each onCreateView, and the layout's
 * starting visibility decides what shows before any tap.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.wemdev.R;

public class WalletFragment extends Fragment {

    View view;
    Button points_bt,scans_bt;
    LinearLayout first_layout,date_list_layout;
    TextView date_text;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.wallet_fragment, container, false);
        points_bt = (Button)view.findViewById(R.id.points_bt);
        scans_bt = (Button)view.findViewById(R.id.scans_bt);
        first_layout = (LinearLayout)view.findViewById(R.id.first_layout);

        points_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping points while first_layout is already shown changes nothing.
                first_layout.setVisibility(View.VISIBLE);
            }
        });

        scans_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE takes first_layout out of the layout so the views below it move up, and the
                // scans button itself stays visible.
                first_layout.setVisibility(View.GONE);
                scans_bt.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }
}
