/*
 * Groups three image variant lists, for low resolution, standard resolution and thumbnail, each
 * with its own getter and setter. All three stay null until they are set, and Low_Resolution
 * declares no fields.
 */
package com.lanmefen.wemdev.holder;

import java.util.ArrayList;

public class Images {

    ArrayList<Low_Resolution> low_resolution;
    ArrayList<Standard_Resolution> standard_resolution;
    ArrayList<Thumbnail> thumbnail;

    public ArrayList<Low_Resolution> getLow_resolution() {
        return low_resolution;
    }

    public void setLow_resolution(ArrayList<Low_Resolution> low_resolution) {
        this.low_resolution = low_resolution;
    }

    public ArrayList<Thumbnail> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ArrayList<Thumbnail> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ArrayList<Standard_Resolution> getStandard_resolution() {
        return standard_resolution;
    }

    public void setStandard_resolution(ArrayList<Standard_Resolution> standard_resolution) {
        this.standard_resolution = standard_resolution;
    }
}
