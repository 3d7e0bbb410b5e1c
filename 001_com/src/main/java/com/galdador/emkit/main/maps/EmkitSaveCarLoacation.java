package com.galdador.emkit.main.maps;

/**
 * Car parking request body that also carries the indoor level and position of the car.
 */
public class EmkitSaveCarLoacation extends EmkitSaveCarWithOutIndoor {
    private EmkitIndoorClass indoor;

    public void setIndoor(EmkitIndoorClass indoor) {
        this.indoor = indoor;
    }
}
