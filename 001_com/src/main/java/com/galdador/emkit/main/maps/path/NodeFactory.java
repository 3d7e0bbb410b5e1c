package com.galdador.emkit.main.maps.path;

/**
 *
 * Interface to use with Map for creating new nodes.
 *
 */
public interface NodeFactory {

    /**
     *
     * Creates a new node with the specified coordinates.
     *
     * @param xPosition the x position within the map.
     * @param yPosition the y position within the map.
     *
     * @return an instance of type AbstractNode.
     *
     */
    AbstractNode createNode(int xPosition, int yPosition);

}
