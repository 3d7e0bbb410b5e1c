package com.galdador.emkit.main.stores;

import java.io.Serializable;

/**
 * A mall exit associated with a store.
 */
public class StoreExit implements Serializable {
}
