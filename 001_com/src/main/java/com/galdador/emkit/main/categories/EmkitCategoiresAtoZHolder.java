package com.galdador.emkit.main.categories;

import java.util.Comparator;

/**
 * One store of the A-Z list: its tenant id and display name.
 */
public class EmkitCategoiresAtoZHolder {
    String id;
    String name;

    /**
     * Orders by name, ignoring case.
     */
    public static final Comparator<EmkitCategoiresAtoZHolder> atoZComparator = new Comparator<EmkitCategoiresAtoZHolder>() {
        @Override
        public int compare(EmkitCategoiresAtoZHolder a, EmkitCategoiresAtoZHolder b) {
            return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
