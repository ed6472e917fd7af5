/*
 * Declares the MAPS_RECEIVE permission name as a string constant for code to use.
 */
package com.veldalix.locusoffers;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.veldalix.locusoffers.permission.MAPS_RECEIVE";
    }
}
