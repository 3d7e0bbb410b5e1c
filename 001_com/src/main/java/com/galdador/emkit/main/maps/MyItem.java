package com.galdador.emkit.main.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A player marker for the cluster manager. The snippet holds the image URL the marker draws, and
 * the deeplink travels on the marker's tag.
 */
public class MyItem implements ClusterItem {
    private final LatLng mPosition;
    private final String title, snippet, image, deeplink;

    public MyItem(double lat, double lng, String title, String snippet, String image) {
        this(lat, lng, title, snippet, image, null);
    }

    public MyItem(double lat, double lng, String title, String snippet, String image, String deeplink) {
        mPosition = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
        this.image = image;
        this.deeplink = deeplink;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
