/*
 * Checks GlobalMembers' grid path search, in which cells of 1 are walkable and cells of 0 are
 * walls. Points are row (x) and column (y), and the result lists "row|col" strings from the
 * destination back to the source, followed by null. The later tests reuse one instance to show
 * that a second search is not disturbed by the first.
 */
package com.galdador.emkit.main.maps.newpath;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GlobalMembersTest {

    private static PathPoint point(int x, int y) {
        PathPoint point = new PathPoint();
        point.setX(x);
        point.setY(y);
        return point;
    }

    @Test
    public void pathRunsBackFromTheDestinationRoundTheWallToTheSource() {
        GlobalMembers search = new GlobalMembers();
        // Two rows of three cells; the top middle cell is a wall.
        search.setMatrixSize(2, 3);
        String[] path = search.getPathInfo(new int[][]{{1, 0, 1}, {1, 1, 1}}, point(0, 0), point(0, 2));
        // Arrays.copyOf pads with null, so the sixth slot is null whether the path array ends
        // there or carries a null after the source.
        assertArrayEquals(new String[]{"0|2", "1|2", "1|1", "1|0", "0|0", null}, Arrays.copyOf(path, 6));
    }

    @Test
    public void aWalledOffDestinationGivesNoPath() {
        GlobalMembers search = new GlobalMembers();
        // One row of three cells; the middle cell is a wall.
        search.setMatrixSize(1, 3);
        assertNull(search.getPathInfo(new int[][]{{1, 0, 1}}, point(0, 0), point(0, 2))[0]);
    }

    @Test
    public void aPathOfOverAHundredAndFiftyCellsThenAShorterOneOnTheSameInstance() {
        GlobalMembers search = new GlobalMembers();
        // One row of two hundred walkable cells.
        search.setMatrixSize(1, 200);
        int[][] mat = new int[1][200];
        Arrays.fill(mat[0], 1);
        String[] path = search.getPathInfo(mat, point(0, 0), point(0, 199));
        assertEquals("0|199", path[0]);
        assertEquals("0|0", path[199]);
        path = search.getPathInfo(mat, point(0, 197), point(0, 199));
        // Only three cells and then null, so nothing of the 200-cell path is left behind.
        assertArrayEquals(new String[]{"0|199", "0|198", "0|197", null}, Arrays.copyOf(path, 4));
    }

    @Test
    public void theSamePointsSearchedAgainGiveTheSamePath() {
        GlobalMembers search = new GlobalMembers();
        search.setMatrixSize(1, 3);
        int[][] mat = {{1, 1, 1}};
        PathPoint src = point(0, 0);
        PathPoint dest = point(0, 2);
        search.getPathInfo(mat, src, dest);
        // A second search from the same point objects gives the same three cells.
        assertArrayEquals(new String[]{"0|2", "0|1", "0|0", null}, Arrays.copyOf(search.getPathInfo(mat, src, dest), 4));
    }
}
