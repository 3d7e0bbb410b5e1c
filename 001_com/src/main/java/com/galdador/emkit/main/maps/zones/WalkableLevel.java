/*
 * Serializable record of one level: a String id, a list of MapMatrixData and an int grid. The
 * accessors store and return the same references without copying, so editing a returned list or
 * array changes this object.
 */
package com.galdador.emkit.main.maps.zones;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkableLevel implements Serializable{
    String level_id;
    ArrayList<MapMatrixData> drawable_path_matrix;
    /**
     * May be null or jagged; nothing here checks its shape.
     */
    int[][] map_matrix;

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public ArrayList<MapMatrixData> getDrawable_path_matrix() {
        return drawable_path_matrix;
    }

    public void setDrawable_path_matrix(ArrayList<MapMatrixData> drawable_path_matrix) {
        this.drawable_path_matrix = drawable_path_matrix;
    }

    public int[][] getMap_matrix() {
        return map_matrix;
    }

    public void setMap_matrix(int[][] map_matrix) {
        this.map_matrix = map_matrix;
    }
}
