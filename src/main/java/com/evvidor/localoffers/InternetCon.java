/*
 * getInstance builds a new instance on every call, holding the ConnectivityManager of the given
 * context. isOnline asks it for the active network and is true only when one exists and reports
 * itself connected. No network at all gives false rather than an exception, which MainActivityTest
 * uses to trigger the offline dialog.
 */
package com.evvidor.localoffers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetCon {

	private ConnectivityManager connectivityManager;

	private InternetCon(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static InternetCon getInstance(Context context) {
		return new InternetCon(context);
	}

	public boolean isOnline() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
