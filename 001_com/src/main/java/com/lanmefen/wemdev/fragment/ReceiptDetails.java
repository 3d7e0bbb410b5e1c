/*
 * Shows receipt details: it inflates the receipt layout, finds the status, store, date and amount
 * text views and sets each one to the shared medium typeface. The values themselves are not filled
 * in here.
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

public class ReceiptDetails extends Fragment {
    View v;
    TextView text_status,text_store,text_date,text_amount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.emvendor_receipt_details_fragment,container,false);
        text_status = (TextView)v.findViewById(R.id.text_status);
        text_store = (TextView)v.findViewById(R.id.text_store);
        text_date = (TextView)v.findViewById(R.id.text_date);
        text_amount = (TextView)v.findViewById(R.id.text_amount);
        // The typeface is a static field on Utility, so it must be loaded before this view is
        // created.
        text_status.setTypeface(Utility.AveniNextLTProMedium);
        text_store.setTypeface(Utility.AveniNextLTProMedium);
        text_date.setTypeface(Utility.AveniNextLTProMedium);
        text_amount.setTypeface(Utility.AveniNextLTProMedium);
        return v;
    }
}
