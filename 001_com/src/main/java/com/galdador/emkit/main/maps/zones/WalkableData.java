/*
 * Serializable wrapper around one list of WalkableLevel; the getter returns the same list the
 * setter stored.
 */
package com.galdador.emkit.main.maps.zones;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkableData  implements Serializable{

    ArrayList<WalkableLevel> levels;

    public ArrayList<WalkableLevel> getLevels() {
        return levels;
    }

    public void setLevels(ArrayList<WalkableLevel> levels) {
        this.levels = levels;
    }
}
