/*
 * Wraps a list of EmkitStores. The setter stores the list reference it is given, and the getter
 * returns that same reference.
 */
package com.galdador.emkit.main.umberco.holders;

import java.util.ArrayList;

public class EmkitStoresList {
    ArrayList<EmkitStores> emkitStores;

    public ArrayList<EmkitStores> getEmkitStores() {
        return emkitStores;
    }

    public void setEmkitStores(ArrayList<EmkitStores> emkitStores) {
        this.emkitStores = emkitStores;
    }
}
