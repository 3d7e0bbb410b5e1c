package com.galdador.emkit.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a sightings payload: a "sightings" array of SimulationSightingObject entries plus
 * a top-level "time" string.
 */
public class SimulationSightingsMain {

    @SerializedName("sightings")
    @Expose
    private ArrayList<SimulationSightingObject> sightings = null;

    @SerializedName("time")
    @Expose
    private String time;

    public ArrayList<SimulationSightingObject> getSightings() {
        return sightings;
    }

    public void setSightings(ArrayList<SimulationSightingObject> sightings) {
        this.sightings = sightings;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
