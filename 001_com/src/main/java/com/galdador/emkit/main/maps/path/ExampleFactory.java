/*
 * NodeFactory that builds an ExampleNode at each requested grid position.
 */
package com.galdador.emkit.main.maps.path;

public class ExampleFactory implements NodeFactory {

    @Override
    public AbstractNode createNode(int xPosition, int yPosition) {
        return new ExampleNode(xPosition, yPosition);
    }

}
