/*
 * Contract for search list rows; isSection separates header rows from entry rows.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;

public interface SearchItem extends Serializable {

    public boolean isSection();

    public String getTitle();
}
