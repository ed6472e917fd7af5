/*
 * Holds one shop entry for a location list: its name, its distance as text and its logo bitmap.
 */
package com.evvidor.offers;

import android.graphics.Bitmap;
import android.util.Log;

public class location {

	public String shopname_loc;
	public String distance_loc;
	public Bitmap shop_logo;

	// Empty constructor
	public location() {

	}

	// constructor
	public location(String shopname_loc, String distance_loc, Bitmap shop_logo) {
		this.shopname_loc = shopname_loc;
		this.distance_loc = distance_loc;
		this.shop_logo = shop_logo;
	}

	public String getShopname_loc() {
		return this.shopname_loc;
	}

	public void setShopname_loc(String shopname_loc) {
		this.shopname_loc = shopname_loc;
	}

	public String getDistance_loc() {
		return this.distance_loc;
	}

	public void setDistance_loc(String distance_loc) {
		this.distance_loc = distance_loc;
	}

	public Bitmap get_shopLogo() {
		return this.shop_logo;
	}

	// loads the logo from the given url and keeps it
	public Bitmap set_shopLogo(String logourl) {
		try {

			Log.d(" logo url ", logourl);
			// Any exception while loading is only logged, so the method then returns the logo held
			// before, which is null if none was ever set.
			shop_logo = BitmapUtils.loadBitmap(logourl);

		} catch (Exception e) {
			Log.d("loc exp", "" + e);
		}
		return shop_logo;
	}

}
