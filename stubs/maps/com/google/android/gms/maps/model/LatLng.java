// Stand-in for a class of Google's maps library, which makes its map through Google Play
// services on the phone (README): only the members this app calls. It draws no map; it records
// the markers and the camera.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Keeps values unchanged, unlike the library, which clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
