package com.galdador.emkit.main.stores;

import com.galdador.emkit.main.maps.Map_Position;

/**
 * A store's position on its level image; it has the fields of a map POI's position.
 */
public class StoresPosition extends Map_Position {
}
