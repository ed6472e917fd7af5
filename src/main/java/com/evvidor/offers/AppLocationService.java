/*
 * Wraps the system LocationManager. getLocation returns the provider's last known fix only while
 * that provider is enabled, so a disabled provider, or one without a fix yet, gives null for the
 * caller to check. It never requests updates.
 */
package com.evvidor.offers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last fix a location provider has, or null when it has none or is off.
 */
public class AppLocationService {

	private LocationManager locationManager;

	public AppLocationService(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLocation(String provider) {
		if (locationManager.isProviderEnabled(provider)) {
			return locationManager.getLastKnownLocation(provider);
		}
		return null;
	}
}
