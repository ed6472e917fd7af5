/*
 * Puts one shop on a Google map. onCreate starts two things at once: the map fragment's async
 * setup, which ends in onMapReady, and LoadLocation, which posts NewfeedActivity's static city and
 * shop names and reads lati and longi from the first "users" entry. Both results are stored on the
 * main thread and each calls showShop. showShop draws only once both exist, so the marker appears
 * when the second one arrives.
 */
package com.locusoffers.localoffersmenu;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.veldalix.locusoffers.R;
import com.evvidor.newfeed.NewfeedActivity;
import com.evvidor.offers.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Shows the feed's current shop (NewfeedActivity.shop_name in NewfeedActivity.city_name) on the
 * map: a marker titled with its name, with the camera on it.
 */
public class LocationDataActivity extends Activity implements OnMapReadyCallback {

	private static final String LOCATION_URL = "http://www.offerfinder.example/app2/get_locationAll.php";

	private GoogleMap map;
	/**
	 * Null until LoadLocation succeeds; after a failure it stays null and the map shows no marker.
	 */
	private LatLng shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_data);
		((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
		new LoadLocation().execute();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		showShop();
	}

	// The map and the shop's position arrive in either order; the marker waits for both.
	private void showShop() {
		if (map != null && shop != null) {
			map.addMarker(new MarkerOptions().position(shop).title(NewfeedActivity.shop_name));
			// Centres the camera on the shop at zoom level 15; the test checks that the camera
			// target equals the marker's position.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(shop, 15));
		}
	}

	private class LoadLocation extends AsyncTask<String, String, LatLng> {

		@Override
		protected LatLng doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("city_name", NewfeedActivity.city_name));
			// Taken from NewfeedActivity's static fields rather than intent extras, so they must
			// be set before this activity starts.
			params.add(new BasicNameValuePair("subcat_name", NewfeedActivity.shop_name));
			try {
				JSONObject c = new JSONParser().makeHttpRequest(LOCATION_URL, "POST", params)
						.getJSONArray("users").getJSONObject(0);
				// A null reply, an empty array, or a missing or non-numeric key throws into the
				// catch below and gives null.
				return new LatLng(c.getDouble("lati"), c.getDouble("longi"));
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(LatLng position) {
			// Runs on the main thread, as onMapReady does, so the two fields are never written
			// concurrently.
			shop = position;
			showShop();
		}
	}
}
