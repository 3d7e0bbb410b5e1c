package com.galdador.emkit.main.transportation;

/**
 * Gson target for one of the transportServices: its type (see EmkitTransportType) and image.
 */
public class EmkitTransportDataConfig {
    int service_type_id;
    String service_type_image_url;

    public int getService_type_id() {
        return service_type_id;
    }

    public String getService_type_image_url() {
        return service_type_image_url;
    }
}
