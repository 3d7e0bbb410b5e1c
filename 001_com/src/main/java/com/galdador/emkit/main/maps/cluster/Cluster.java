package com.galdador.emkit.main.maps.cluster;

import java.util.List;

/**
 * A group of nearby items drawn as one marker.
 */
public class Cluster<T extends Clusterable> {
    private final List<T> items;

    public Cluster(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
