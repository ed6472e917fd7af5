// Stand-in for a class of Google's maps library, which makes its map through Google Play
// services on the phone (README): only the members this app calls. It draws no map; it records
// the markers and the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera;

    /**
     * Only records the marker; the real map draws it.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    /**
     * Null until moveCamera is called, unlike the real map, which always reports its current
     * camera.
     */
    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The stand-in's record of the markers added, for tests. */
    public List<Marker> getMarkers() {
        return markers;
    }
}
