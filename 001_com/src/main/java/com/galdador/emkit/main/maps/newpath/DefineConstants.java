/*
 * Sentinel distance meaning BFS never reached the destination.
 */
package com.galdador.emkit.main.maps.newpath;

final class DefineConstants {
    public static final int INT_NO_PATH = 9999999;
}
