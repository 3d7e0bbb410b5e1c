// Stand-in for Google Play services maps' SupportMapFragment (a support-library Fragment): holds one
// GoogleMap stand-in and shows it in a plain MapCanvas.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapCanvas(inflater.getContext(), getMap());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.canvas = null;
        }
    }

    /** The map at once; the older form of getMapAsync. */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map;
    }

    /** Hands the map to the callback on the main thread, after the current work, while attached. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    callback.onMapReady(getMap());
                }
            }
        });
    }
}
