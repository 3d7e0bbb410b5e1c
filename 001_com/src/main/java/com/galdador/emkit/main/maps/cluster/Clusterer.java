package com.galdador.emkit.main.maps.cluster;

/**
 * Groups Clusterable items into Clusters. The outdoor map declares one but clusters its markers
 * with the maps-utils ClusterManager.
 */
public class Clusterer<T extends Clusterable> {
}
