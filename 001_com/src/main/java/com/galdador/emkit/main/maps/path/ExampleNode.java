package com.galdador.emkit.main.maps.path;

/**
 * A Map cell whose estimate to the end is the Manhattan distance times the step cost.
 */
public class ExampleNode extends AbstractNode {

    public ExampleNode(int xPosition, int yPosition) {
        super(xPosition, yPosition);
    }

    @Override
    public void sethCosts(AbstractNode endNode) {
        sethCosts((Math.abs(getxPosition() - endNode.getxPosition())
                + Math.abs(getyPosition() - endNode.getyPosition())) * BASICMOVEMENTCOST);
    }
}
