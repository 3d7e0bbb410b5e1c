/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.lanmefen.wemdev;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
        "com.wem.permission.C2D_MESSAGE";
    }
}
