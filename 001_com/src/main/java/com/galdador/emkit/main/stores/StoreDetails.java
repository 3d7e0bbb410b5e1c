/*
 * The top-level Gson target for the store directory: one directory list of StoreMapDetails, which
 * is null when the key is absent.
 */
package com.galdador.emkit.main.stores;

import java.util.ArrayList;

public class StoreDetails {
    ArrayList<StoreMapDetails> directory;

    public ArrayList<StoreMapDetails> getDirectory() {
        return directory;
    }

    public void setDirectory(ArrayList<StoreMapDetails> directory) {
        this.directory = directory;
    }
}
