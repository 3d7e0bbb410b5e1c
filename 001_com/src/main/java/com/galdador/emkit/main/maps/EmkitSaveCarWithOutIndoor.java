package com.galdador.emkit.main.maps;

/**
 * Body of the car parking request: the user and the car's GPS position.
 */
public class EmkitSaveCarWithOutIndoor {
    private String emp2_user_id, latitude, longitude;

    public void setEmp2_user_id(String emp2_user_id) {
        this.emp2_user_id = emp2_user_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
