/*
 * Pairs a level id with a list of EmkitMapDirectionDetails entries through plain getters and
 * setters, and is listed by EmkitMapDirections; both fields stay null until set.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapDirectionEscalators {
    String level_id;
    ArrayList<EmkitMapDirectionDetails> details;

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public ArrayList<EmkitMapDirectionDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<EmkitMapDirectionDetails> details) {
        this.details = details;
    }
}
