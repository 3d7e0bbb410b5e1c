/*
 * Node for a grid graph search. It holds a cell's coordinates, a type code, a cost, a list of
 * neighbors, a parent link, and a flag that marks the node as part of a path. NodeComparator
 * orders these nodes by cost.
 */
package com.galdador.emkit.main.maps.bfs;

import java.util.ArrayList;

public class MapNode {

    /**
     * NodeComparator reads this value, so the node with the lower cost sorts first.
     */
    double cost;
    ArrayList<MapNode> neighbors = new ArrayList<>();
    MapNode parent = null;
    boolean inPath = false;

    int x;
    int y;
    int type;


    public MapNode(int x, int y, int type){
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public int getX(){
        return x;
    }
    public void setX(int x){
        this.x = x;
    }

    public int getY(){
        return y;
    }
    public void setY(int y){
        this.y = y;
    }

    public double getCost(){
        return cost;
    }
    public void setCost(double cost){
        this.cost = cost;
    }

    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }

    /**
     * Any node whose type is 3 is left out of the neighbor list.
     */
    public void addNeighbor(MapNode next){
        // nodes of type 3 are never added as neighbors
        if(next.getType() != 3) neighbors.add(next);
    }

    /**
     * Only the type codes are compared, so two nodes at different coordinates with the same type
     * return true.
     */
    public boolean isEqual(MapNode node){
        if(this.type == node.getType()) return true;
        else return false;
    }

    public ArrayList<MapNode> getNeighbors(){
        return neighbors;
    }

    public MapNode getParent(){
        return parent;
    }
    public void setParent(MapNode pparent){
        parent = pparent;
    }

    public boolean getPath(){
        return inPath;
    }
    /**
     * The flag can only be set; no method in this class clears it.
     */
    public void setPath(){
        inPath = true;
    }
}
