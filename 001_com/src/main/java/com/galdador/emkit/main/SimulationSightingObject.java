/*
 * Gson model for one simulated beacon sighting. @SerializedName maps the snake_case JSON keys
 * dwell_time, receiver_id, signal_strength, time and transmitter_id onto the camelCase fields.
 * @Expose marks each field for a Gson built with excludeFieldsWithoutExposeAnnotation; a default
 * Gson ignores it. Every value stays a string, so numbers such as signal strength are never parsed
 * here.
 */
package com.galdador.emkit.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

 /**
  * A key missing from the JSON leaves its field null.
  */
 public class SimulationSightingObject {

    @SerializedName("dwell_time")
    @Expose
    private String dwellTime;
    @SerializedName("receiver_id")
    @Expose
    private String receiverId;
    @SerializedName("signal_strength")
    @Expose
    private String signalStrength;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("transmitter_id")
    @Expose
    private String transmitterId;

    public String getDwellTime() {
        return dwellTime;
    }

    public void setDwellTime(String dwellTime) {
        this.dwellTime = dwellTime;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTransmitterId() {
        return transmitterId;
    }

    public void setTransmitterId(String transmitterId) {
        this.transmitterId = transmitterId;
    }

}
