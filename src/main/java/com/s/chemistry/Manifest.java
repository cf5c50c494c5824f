/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant for code that refers to it.
 */
package com.s.chemistry;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.s.chemistry.permission.C2D_MESSAGE";
    }
}
