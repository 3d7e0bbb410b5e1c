/*
 * Groups the escalator and elevator lists, each entry a level id with its
 * EmkitMapDirectionDetails, behind plain getters and setters; both lists stay null until set.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapDirections {
    ArrayList<EmkitMapDirectionEscalators> escalators;
    ArrayList<EmkitMapDirectionElevators> elevators;

    public ArrayList<EmkitMapDirectionEscalators> getEscalators() {
        return escalators;
    }

    public void setEscalators(ArrayList<EmkitMapDirectionEscalators> escalators) {
        this.escalators = escalators;
    }

    public ArrayList<EmkitMapDirectionElevators> getElevators() {
        return elevators;
    }

    public void setElevators(ArrayList<EmkitMapDirectionElevators> elevators) {
        this.elevators = elevators;
    }
}
