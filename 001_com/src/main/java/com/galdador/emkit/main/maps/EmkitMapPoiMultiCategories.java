package com.galdador.emkit.main.maps;

import java.io.Serializable;

/**
 * One of the categories a POI belongs to.
 */
public class EmkitMapPoiMultiCategories implements Serializable {
    String category_id, category_name;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
