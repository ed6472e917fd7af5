// Stand-in for a class of Google's maps library, which makes its map through Google Play
// services on the phone (README): only the members this app calls. It draws no map; it records
// the markers and the camera.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * The library's public constructor also takes tilt and bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
