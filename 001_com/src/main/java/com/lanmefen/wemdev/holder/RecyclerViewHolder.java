/*
 * View holder for an emvenue_item_row row. It looks up its title and image views once, so binding
 * sets them without repeated findViewById calls.
 */
package com.lanmefen.wemdev.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.wemdev.R;

/**
 * Row of the emvenue_item_row layout: a title and an image.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView imageview;

    public RecyclerViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        imageview = (ImageView) view.findViewById(R.id.image);
    }
}
