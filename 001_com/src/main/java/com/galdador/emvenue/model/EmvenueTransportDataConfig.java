package com.galdador.emvenue.model;

import com.galdador.emkit.main.transportation.EmkitTransportDataConfig;

/**
 * One transport service of the venue, as the kit's transport screens read it.
 */
public class EmvenueTransportDataConfig extends EmkitTransportDataConfig {
}
