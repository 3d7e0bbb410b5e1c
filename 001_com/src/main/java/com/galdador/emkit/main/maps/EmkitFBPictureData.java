/*
 * Wraps one EmkitFBPictureDetails in a public field named data, with a plain getter and setter.
 */
package com.galdador.emkit.main.maps;

public class EmkitFBPictureData {

    public EmkitFBPictureDetails data;

    public EmkitFBPictureDetails getData() {
        return data;
    }

    public void setData(EmkitFBPictureDetails data) {
        this.data = data;
    }

}
