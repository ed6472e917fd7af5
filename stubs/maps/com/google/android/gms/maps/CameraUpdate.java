// Stand-in for a class of Google's maps library, which makes its map through Google Play
// services on the phone (README): only the members this app calls. It draws no map; it records
// the markers and the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
