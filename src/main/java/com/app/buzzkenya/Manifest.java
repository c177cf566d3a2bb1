/*
 * Holds the package's custom permission name as a string constant.
 */
package com.app.buzzkenya;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.app.buzzkenya.permission.C2D_MESSAGE";
    }
}
