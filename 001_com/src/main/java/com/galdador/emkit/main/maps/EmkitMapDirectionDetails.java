/*
 * Holds one id plus entry and exit X and Y values, all as strings, behind plain getters and
 * setters; EmkitMapDirectionElevators and EmkitMapDirectionEscalators each keep a list of these
 * under a level id.
 */
package com.galdador.emkit.main.maps;

public class EmkitMapDirectionDetails {
    String id;
    String entry_X;
    String entry_Y;
    String exit_X;
    String exit_Y;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntry_X() {
        return entry_X;
    }

    public void setEntry_X(String entry_X) {
        this.entry_X = entry_X;
    }

    public String getEntry_Y() {
        return entry_Y;
    }

    public void setEntry_Y(String entry_Y) {
        this.entry_Y = entry_Y;
    }

    public String getExit_X() {
        return exit_X;
    }

    public void setExit_X(String exit_X) {
        this.exit_X = exit_X;
    }

    public String getExit_Y() {
        return exit_Y;
    }

    public void setExit_Y(String exit_Y) {
        this.exit_Y = exit_Y;
    }
}
