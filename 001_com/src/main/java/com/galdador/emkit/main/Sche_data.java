package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * The schedule data an event row may carry.
 */
public class Sche_data implements Serializable {
}
