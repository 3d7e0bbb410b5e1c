package com.galdador.emkit.main.stores;

import com.galdador.emkit.main.maps.Map_Thumbnail;

/**
 * One thumbnail image of a store; it has the fields of a map POI's thumbnail.
 */
public class StoresThumbnailImages extends Map_Thumbnail {
}
