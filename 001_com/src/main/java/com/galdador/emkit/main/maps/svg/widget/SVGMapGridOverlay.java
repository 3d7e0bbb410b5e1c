package com.galdador.emkit.main.maps.svg.widget;

import com.galdador.emkit.main.maps.svg.overlay.GridOverlay;

/**
 * The grid overlay under the name the map screens use.
 */
public class SVGMapGridOverlay extends GridOverlay {
    public SVGMapGridOverlay(SVGMapView mapMainView) {
        super(mapMainView);
    }
}
