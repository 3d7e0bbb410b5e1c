/*
 * Builds a grid of nodes through a NodeFactory, lets the caller mark cells walkable, and finds
 * paths between cells with A*. findPath keeps open nodes in a priority queue ordered by f = g + h.
 * It relaxes the up to four side neighbours of each polled node at a fixed step cost, then follows
 * the previous links back from the goal. The g, h and previous values live on the shared nodes, so
 * each search overwrites what the last one left.
 */
package com.galdador.emkit.main.maps.path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * A width x height grid of nodes made by a NodeFactory. Cells start blocked; findPath runs an A*
 * search over the walkable ones, stepping up, down, left and right.
 */
public class Map<T extends AbstractNode> {

    private final int width;
    private final int height;
    private final T[][] nodes;

    @SuppressWarnings("unchecked")
    public Map(int width, int height, NodeFactory nodeFactory) {
        this.width = width;
        this.height = height;
        // Java cannot create a generic array, so an AbstractNode array is cast to T[][]. Each
        // factory node is cast to T unchecked, so the factory must return nodes of T's class.
        // Cells are indexed [x][y] with x below width and y below height.
        nodes = (T[][]) new AbstractNode[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                nodes[x][y] = (T) nodeFactory.createNode(x, y);
            }
        }
    }

    public void setWalkable(int x, int y, boolean bool) {
        nodes[x][y].setWalkable(bool);
    }

    public T getNode(int x, int y) {
        return nodes[x][y];
    }

    /**
     * Returns the nodes from the one after (oldX, oldY) up to (newX, newY), or an empty list when
     * no walkable path joins them.
     */
    @SuppressWarnings("unchecked")
    public final List<T> findPath(int oldX, int oldY, int newX, int newY) {
        final T start = nodes[oldX][oldY];
        final T goal = nodes[newX][newY];
        // Nodes with equal f come out in no fixed order.
        PriorityQueue<T> openList = new PriorityQueue<T>(11, (a, b) -> a.getfCosts() - b.getfCosts());
        Set<T> closedList = new HashSet<T>();
        Set<T> opened = new HashSet<T>();

        start.setPrevious(null);
        start.setgCosts(0);
        start.sethCosts(goal);
        openList.add(start);
        opened.add(start);

        while (!openList.isEmpty()) {
            T current = openList.poll();
            // Comparing by identity is enough because each cell has exactly one node object.
            if (current == goal) {
                return calcPath(start, goal);
            }
            closedList.add(current);
            for (T adj : getAdjacent(current)) {
                // A blocked goal is never opened, so the search drains the queue and returns an
                // empty list.
                if (!adj.isWalkable() || closedList.contains(adj)) {
                    continue;
                }
                int g = current.getgCosts() + AbstractNode.BASICMOVEMENTCOST;
                // The opened set, not the node's stored g, decides whether a neighbour is new in
                // this search, because g values from an earlier search stay on the nodes.
                if (!opened.contains(adj) || g < adj.getgCosts()) {
                    // PriorityQueue does not reorder an element whose cost changes, so the node is
                    // removed and added again.
                    openList.remove(adj);
                    adj.setPrevious(current);
                    adj.setgCosts(g);
                    adj.sethCosts(goal);
                    openList.add(adj);
                    opened.add(adj);
                }
            }
        }
        return new LinkedList<T>();
    }

    @SuppressWarnings("unchecked")
    private List<T> calcPath(T start, T goal) {
        List<T> path = new ArrayList<T>();
        // The start is left out and the goal is kept. For example, start (0,0) and goal (0,2)
        // through (0,1) give [(0,1),(0,2)]. When start equals goal the loop never runs and the
        // list is empty.
        for (T node = goal; node != start; node = (T) node.getPrevious()) {
            path.add(node);
        }
        Collections.reverse(path);
        return path;
    }

    private List<T> getAdjacent(T node) {
        int x = node.getxPosition();
        int y = node.getyPosition();
        List<T> adj = new ArrayList<T>(4);
        if (x > 0) adj.add(nodes[x - 1][y]);
        if (x < width - 1) adj.add(nodes[x + 1][y]);
        if (y > 0) adj.add(nodes[x][y - 1]);
        if (y < height - 1) adj.add(nodes[x][y + 1]);
        return adj;
    }
}
