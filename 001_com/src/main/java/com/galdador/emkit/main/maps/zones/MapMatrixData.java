/*
 * Serializable pair of Strings, a cell id and a coordinate, stored exactly as set; nothing here
 * parses the coordinate text.
 */
package com.galdador.emkit.main.maps.zones;

import java.io.Serializable;

public class MapMatrixData implements Serializable{
    String cellid;
    String coordinate;

    public String getCellid() {
        return cellid;
    }

    public void setCellid(String cellid) {
        this.cellid = cellid;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
