/*
 * The map calls getInfoWindow first. Its null return makes the map keep its default window frame
 * and ask getInfoContents for the inner view.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galdador.emkit.main.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the hole markers: the marker's title and snippet inside the map's default frame.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Activity activity;

    public CustomInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view is inflated for each marker with no parent, since the map renders it itself
        // rather than adding it to a layout.
        View v = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
        ((TextView) v.findViewById(R.id.title)).setText(marker.getTitle());
        ((TextView) v.findViewById(R.id.snippet)).setText(marker.getSnippet());
        return v;
    }
}
