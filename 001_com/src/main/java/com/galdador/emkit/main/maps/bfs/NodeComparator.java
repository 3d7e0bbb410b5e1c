/*
 * Orders MapNode objects by ascending cost, using Double.compare on getCost.
 */
package com.galdador.emkit.main.maps.bfs;

import java.util.Comparator;

public class NodeComparator implements Comparator<MapNode> {

    @Override
    public int compare(MapNode a, MapNode b) {
        return Double.compare(a.getCost(), b.getCost());
    }
}
