/*
 * Transport configuration holder pairing one destination address object with a list of transport
 * service entries, each with a plain getter and setter that store and return references.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmvenueTransportConfig {
    /**
     * A single object rather than a list; null until setDestinationAddress is called.
     */
    EmvenueDestinationConfig destinationAddress;
    ArrayList<EmvenueTransportDataConfig> transportServices;

    public EmvenueDestinationConfig getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(EmvenueDestinationConfig destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public ArrayList<EmvenueTransportDataConfig> getTransportServices() {
        return transportServices;
    }

    public void setTransportServices(ArrayList<EmvenueTransportDataConfig> transportServices) {
        this.transportServices = transportServices;
    }
}
