package com.galdador.emkit.main.maps.path;

/**
 * A cell of a Map for the A* search: its position, whether it can be walked on, the cost from the
 * start (g), the estimated cost to the end (h) and the node it was reached from.
 */
public abstract class AbstractNode {

    /** Cost of one step to a side neighbour. */
    protected static final int BASICMOVEMENTCOST = 10;

    private final int xPosition;
    private final int yPosition;
    private boolean walkable;
    private AbstractNode previous;
    private int gCosts;
    private int hCosts;

    public AbstractNode(int xPosition, int yPosition) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }

    public int getxPosition() {
        return xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public boolean isWalkable() {
        return walkable;
    }

    public void setWalkable(boolean walkable) {
        this.walkable = walkable;
    }

    public AbstractNode getPrevious() {
        return previous;
    }

    public void setPrevious(AbstractNode previous) {
        this.previous = previous;
    }

    public int getgCosts() {
        return gCosts;
    }

    public void setgCosts(int gCosts) {
        this.gCosts = gCosts;
    }

    public int gethCosts() {
        return hCosts;
    }

    protected void sethCosts(int hCosts) {
        this.hCosts = hCosts;
    }

    public int getfCosts() {
        return gCosts + hCosts;
    }

    /**
     * Sets the estimated cost from this node to the end node.
     */
    public abstract void sethCosts(AbstractNode endNode);
}
