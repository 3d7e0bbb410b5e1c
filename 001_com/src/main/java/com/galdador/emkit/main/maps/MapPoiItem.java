/*
 * Serializable row type shared by POI section headers and entries, told apart by isSection.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;

public interface MapPoiItem extends Serializable {

    public boolean isSection();
    public String getTitle();

}
