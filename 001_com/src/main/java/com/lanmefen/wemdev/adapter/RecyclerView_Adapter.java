/*
 * Binds a RecyclerView to HomeStreamMenuSubList entries and shows only each entry's icon.
 * onCreateViewHolder inflates the shared emvenue_item_row layout into a RecyclerViewHolder.
 * onBindViewHolder then has Picasso load the entry's icon into that holder's image view, leaving
 * the holder's title untouched.
 */
package com.lanmefen.wemdev.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.galdador.emvenue.plugin.holder.HomeStreamMenuSubList;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private ArrayList<HomeStreamMenuSubList> subLists;
    private Context context;

    public RecyclerView_Adapter(Context context,ArrayList<HomeStreamMenuSubList> subLists) {

        this.context = context;
        this.subLists = subLists;

    }

    @Override
    public int getItemCount() {

        // A null list is reported as zero items, so no bind is ever requested against it.
        return (null != subLists ? subLists .size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Get Model Class from the ArrayList at position.
        HomeStreamMenuSubList model = subLists.get(position);
        RecyclerViewHolder mainHolder = holder;

        // Picasso loads the icon asynchronously. On a recycled holder, the new request replaces
        // any earlier one aimed at the same image view.
        Picasso.with(context).load(model.getIcon()).into(mainHolder.imageview);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate our row_item xml as a view.
        ViewGroup convert_view = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.emvenue_item_row, viewGroup, false);

        //Create new  RecyclerViewHolder using the View that we created above.
        RecyclerViewHolder listHolder = new RecyclerViewHolder(convert_view);

        return listHolder;
    }

}
