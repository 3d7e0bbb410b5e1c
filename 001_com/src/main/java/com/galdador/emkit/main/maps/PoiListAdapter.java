/*
 * Feeds a list view with one row per hole taken from the list passed at construction. Count, item
 * and id are read straight from that list by position, and getView fills the title, subtext and
 * icon of a recycled or newly inflated row. The list is stored, not copied, so the rows follow
 * whatever the caller's list holds.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the "go to hole" list: the hole's icon, title and subtext.
 */
public class PoiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<HolePojo> holes;

    public PoiListAdapter(Context context, List<HolePojo> holes) {
        this.context = context;
        this.holes = holes;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return holes == null ? 0 : holes.size();
    }

    @Override
    public Object getItem(int position) {
        return holes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.emkit_map_search_list_item, parent, false);
        HolePojo hole = holes.get(position);
        ((TextView) v.findViewById(R.id.title_textView)).setText(hole.getTitle());
        ((TextView) v.findViewById(R.id.level_textView)).setText(hole.getSubtext());
        ImageView icon = (ImageView) v.findViewById(R.id.search_imageView);
        if (hole.getPoi_icon() != null && hole.getPoi_icon().length() > 0) {
            Picasso.with(context).load(hole.getPoi_icon()).into(icon);
        } else {
            // A recycled row may still have a load pending for an earlier hole's icon. Cancelling
            // it and clearing the image keeps that icon from showing on a hole that has none.
            Picasso.with(context).cancelRequest(icon);
            icon.setImageDrawable(null);
        }
        return v;
    }
}
