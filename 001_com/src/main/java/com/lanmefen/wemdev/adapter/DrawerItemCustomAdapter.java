/*
 * Fills navigation-drawer rows from a list of HambergerMenuSubList entries. Each getView inflates
 * a new row from the layout id given to the constructor and shows the entry's value as its label.
 * A count badge appears only on the MESSAGES entry, and only when EmkitInitialization.unreadCount
 * is above zero.
 */
package com.lanmefen.wemdev.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.holder.HambergerMenuSubList;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.Utility;

import java.util.ArrayList;

public class  DrawerItemCustomAdapter extends ArrayAdapter<HambergerMenuSubList> {

    Context mContext;
    int layoutResourceId;
    ArrayList<HambergerMenuSubList> SubMenuList;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ArrayList<HambergerMenuSubList> SubMenuList) {

        super(mContext, layoutResourceId, SubMenuList);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.SubMenuList = SubMenuList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The stored context is cast to Activity to get its inflater, so the adapter must be built
        // with an Activity or this cast throws. convertView is not reused, so a fresh row is
        // inflated on every call.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View listItem = inflater.inflate(layoutResourceId, parent, false);
        ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);
        TextView cartCountText = (TextView) listItem.findViewById(R.id.cartCountText);
        cartCountText.setTypeface(Utility.AveniNextLTProRegular);
        textViewName.setTypeface(Utility.AveniNextLTProRegular);
        LinearLayout roundlayout = (LinearLayout) listItem.findViewById(R.id.roundlayout);

        // The label value also selects the badge row, and equals is called on it, so getValue must
        // not return null. With unreadCount 3 the badge is visible and shows "3". With 0 or less
        // it is GONE, as it is on every other entry.
        if(SubMenuList.get(position).getValue().equals("MESSAGES")){

            Logger.i("","unreadCount is"+EmkitInitialization.unreadCount);
            if(EmkitInitialization.unreadCount > 0){
                roundlayout.setVisibility(View.VISIBLE);
                cartCountText.setText(""+EmkitInitialization.unreadCount);
            } else {
                roundlayout.setVisibility(View.GONE);
            }
        } else {
            roundlayout.setVisibility(View.GONE);
        }

        textViewName.setText(SubMenuList.get(position).getValue());

        return listItem;
    }

}
