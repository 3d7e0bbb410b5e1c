/*
 * Array adapter that shows each DataModel's bitmap in one camera_row_item image row, and reuses
 * recycled rows instead of inflating new ones.
 */
package com.lanmefen.wemdev.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanmefen.wemdev.R;

import java.util.ArrayList;

/**
 * Preview list of the captured receipt images, one camera_row_item per image.
 */
public class CustomAdapter extends ArrayAdapter<DataModel> {

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.camera_row_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound as it is. Only a fresh row is inflated, with parent passed but
        // not attached so that the list can add the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.camera_row_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.camera_image);
        // A null bitmap leaves the image empty.
        image.setImageBitmap(getItem(position).getBitmap());
        return convertView;
    }
}
