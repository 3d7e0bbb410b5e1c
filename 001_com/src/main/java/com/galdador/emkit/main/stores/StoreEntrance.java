package com.galdador.emkit.main.stores;

import java.io.Serializable;

/**
 * A mall entrance associated with a store.
 */
public class StoreEntrance implements Serializable {
}
