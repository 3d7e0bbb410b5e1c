/*
 * Builds a fixed 122 by 229 walkable grid from the first level of the walkable data that
 * EmkitSvgFragment holds statically. It then asks Map for a path from (0, 0) to (53, 175) and
 * prints a number for each node.
 */
package com.galdador.emkit.main.maps.path;

import com.galdador.emkit.main.maps.svg.fragment.EmkitSvgFragment;
import com.galdador.emkit.main.maps.zones.WalkableData;

import java.util.List;

public class ExampleUsage {



    private WalkableData walkData = null;
    private int width;
    private int height;

    public ExampleUsage() {
        // The static field is read once, at construction, so it must already be loaded when this
        // object is created.
        this.walkData = EmkitSvgFragment.walkableData;
    }

    public void getPathData(int width, int height) {
        this.width = width;
        this.height = height;

        System.out.println( "Halvard getpathdata "+walkData.getLevels().size() );

        // Create a 122 x 229 map.
        Map<ExampleNode> myMap = new Map<ExampleNode>(122, 229, new ExampleFactory());

        // Cells marked 1 in the first level's matrix are walkable.
        for(int i = 0; i < walkData.getLevels().get(0).getMap_matrix().length; i++){
            for(int j = 0; j < walkData.getLevels().get(0).getMap_matrix()[i].length; j++){
                // Only cells with value 1 are made walkable; cells with any other value are left
                // as Map created them.
                if(walkData.getLevels().get(0).getMap_matrix()[i][j] == 1){
                    myMap.setWalkable(i, j, true);
                }
            }
        }

        // Find the nodes between the start point of (0, 0) and the end point of (53, 175).
        List<ExampleNode> path = myMap.findPath(0, 0, 53, 175);

        for(int i = 0; i < path.size(); i++){

            // The printed number is x times y, so a node at (53, 175) prints 9275.
            System.out.println( "Halvard nodeid "+path.get(i).getxPosition()*path.get(i).getyPosition() );
        }
    }
}
