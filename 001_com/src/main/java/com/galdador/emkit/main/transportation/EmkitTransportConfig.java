/*
 * Target object for the transport JSON parsed by Gson. destinationAddress supplies the GPS
 * coordinates used in deep links, and transportServices supplies the rows shown and matched by
 * service_type_id.
 */
package com.galdador.emkit.main.transportation;

import java.util.ArrayList;

public class EmkitTransportConfig {

    EmkitDestinationConfig destinationAddress;
    ArrayList<EmkitTransportDataConfig> transportServices;

    public EmkitDestinationConfig getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(EmkitDestinationConfig destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public ArrayList<EmkitTransportDataConfig> getTransportServices() {
        return transportServices;
    }

    public void setTransportServices(ArrayList<EmkitTransportDataConfig> transportServices) {
        this.transportServices = transportServices;
    }

}
