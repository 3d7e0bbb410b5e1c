package com.galdador.emvenue.model;

import com.galdador.emkit.main.transportation.EmkitDestinationConfig;

/**
 * The venue's transport destination, as the kit's transport screens read it.
 */
public class EmvenueDestinationConfig extends EmkitDestinationConfig {
}
