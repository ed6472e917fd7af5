/*
 * A plain holder with public fields and accessors. Unlike the other setters, setShoplogo takes a
 * URL and downloads the image itself through BitmapUtils. It therefore blocks and belongs off the
 * main thread, as in Profile's background task.
 */
package com.evvidor.offers;

import android.graphics.Bitmap;

/**
 * Row data for the shop list: name, address and logo.
 */
public class Shopitem {

	public String shopname, address;
	public Bitmap shop_logo;

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Bitmap getShoplogo() {
		return shop_logo;
	}

	// loads the logo from the given url; on failure the logo held before is kept
	public Bitmap setShoplogo(String logourl) {
		// Any failure is swallowed, so the logo stays as it was: null if this was the first
		// attempt.
		try {
			shop_logo = BitmapUtils.loadBitmap(logourl);
		} catch (Exception e) {
		}
		return shop_logo;
	}
}
