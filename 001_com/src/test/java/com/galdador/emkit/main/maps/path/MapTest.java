/*
 * Checks Map's path search on a 3 by 3 grid of ExampleNode cells made by ExampleFactory and
 * addressed as (x, y).
 */
package com.galdador.emkit.main.maps.path;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapTest {

    /**
     * A 3 x 3 grid: all walkable but (1,0) and (1,1), so (0,0) to (2,0) must go round through row
     * 2.
     */
    private Map<ExampleNode> grid() {
        Map<ExampleNode> map = new Map<ExampleNode>(3, 3, new ExampleFactory());
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                map.setWalkable(x, y, true);
            }
        }
        map.setWalkable(1, 0, false);
        map.setWalkable(1, 1, false);
        return map;
    }

    @Test
    public void findsTheShortestWalkAroundBlockedCells() {
        // The path leaves out the start and ends on the goal: (0,1), (0,2), (1,2), (2,2), (2,1),
        // (2,0), six cells in all.
        List<ExampleNode> path = grid().findPath(0, 0, 2, 0);
        assertEquals(6, path.size());
        ExampleNode last = path.get(path.size() - 1);
        assertEquals(2, last.getxPosition());
        assertEquals(0, last.getyPosition());
        int x = 0, y = 0;
        for (ExampleNode node : path) {
            assertTrue(node.isWalkable());
            // Each step changes x or y by exactly one, never both, so there are no diagonal moves.
            assertEquals(1, Math.abs(node.getxPosition() - x) + Math.abs(node.getyPosition() - y));
            x = node.getxPosition();
            y = node.getyPosition();
        }
    }

    @Test
    public void noWalkWhenTheGoalIsWalledOff() {
        Map<ExampleNode> map = grid();
        // Blocking (1,2) walls off the whole column x = 1, so no route exists and the list is
        // empty.
        map.setWalkable(1, 2, false);
        assertTrue(map.findPath(0, 0, 2, 0).isEmpty());
    }
}
