/*
 * Holds one offer row's shop name, offer name, cost and logo bitmap; Offer_fragment's background
 * task fills it and OffersAdapter reads it.
 */
package com.evvidor.offers;

import android.graphics.Bitmap;

public class Offer {

    public String shopname, offername, cost;
    public Bitmap shop_logo;

	/**
	 * 
	 * Creates a new offer object
	 * 
	 */
	public Offer() {

	}

	public Offer(String shopname,String offername, String cost,Bitmap shop_logo) {
		this.shopname=shopname;
		this.offername= offername;
		this.cost = cost;
		this.shop_logo = shop_logo;

	}
    //to get shop name
	public String getShopname()
	{
		return shopname;
	}
	public void setShopname(String shopname)
	{
		this.shopname=shopname;
	}
	//to get offer name
	public String getOffername() {
		return offername;
	}

	public void setOffername(String offername) {
		this.offername = offername;
	}
	//to get cost offer
	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	//to get offers logo
	public Bitmap getLogo() {
		return shop_logo;
	}

	/**
	 * Downloads and decodes the logo through BitmapUtils.loadBitmap, so it belongs off the main
	 * thread. Any exception is swallowed, leaving the previous logo (null for a new object), which
	 * is also what is returned.
	 */
	public Bitmap setLogo(String logourl) {

		try {
			shop_logo = BitmapUtils.loadBitmap(logourl);
        } catch (Exception e) {
        }
        return shop_logo;

	}

	/**
	 * The shop name serves as the text form of the object.
	 */
	public String toString() {
		return shopname;
	}


}
