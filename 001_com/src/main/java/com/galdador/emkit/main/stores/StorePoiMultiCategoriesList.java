package com.galdador.emkit.main.stores;

import com.galdador.emkit.main.maps.EmkitMapPoiMultiCategories;

/**
 * One of the categories a store belongs to; it has the fields of a map POI's category.
 */
public class StorePoiMultiCategoriesList extends EmkitMapPoiMultiCategories {
}
