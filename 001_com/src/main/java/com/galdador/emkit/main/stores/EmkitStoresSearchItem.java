package com.galdador.emkit.main.stores;

import java.io.Serializable;

/**
 * This interface is an interface for an entry or section item in the list
 */
public interface EmkitStoresSearchItem extends Serializable {
    /**
     * Separates section headers from entries in a mixed list.
     */
    public boolean isSection();
    public String getTitle();
}
