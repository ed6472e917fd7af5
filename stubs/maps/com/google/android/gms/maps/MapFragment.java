// Stand-in for a class of Google's maps library, which makes its map through Google Play
// services on the phone (README): only the members this app calls. It draws no map; it records
// the markers and the camera.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.rgb(0xCF, 0xE8, 0xC8));
        return view;
    }

    /**
     * Calls back at once on the caller's thread, unlike the library, which calls back later on the
     * main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
