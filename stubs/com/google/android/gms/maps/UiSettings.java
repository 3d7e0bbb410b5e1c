// Stand-in for Google Play services maps' UiSettings.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    boolean zoomControlsEnabled;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        map.refresh();
    }
}
