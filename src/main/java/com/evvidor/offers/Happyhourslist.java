/*
 * Holds one happy-hours row: the shop name, offer name, cost and time as strings, plus a logo
 * bitmap. setlogo loads the bitmap from a string through BitmapUtils.loadBitmap. If loading fails,
 * the error is swallowed and the earlier logo, or null if none, is kept and returned.
 */
package com.evvidor.offers;

import android.graphics.Bitmap;

public class Happyhourslist {


	public String shopname_hh;
	public String offername_hh;
	public String cost_hh;
	public String time_hh;
	public Bitmap logo_hh;
	
	public Happyhourslist(){
		
	}
	/**
	 * The parameters take time before cost, which differs from the field order, so callers must
	 * pass them in that order.
	 */
	public Happyhourslist(String shopname,String offername,String time,String cost,Bitmap logo){
		this.shopname_hh =shopname;
		this.offername_hh=offername ;
		this.cost_hh=cost;
		this.time_hh=time;
		this.logo_hh=logo;
	}

	public String getshopname(){
		return this.shopname_hh;
	}
	public void setshopname(String shopname){
		this.shopname_hh=shopname;
	}
	public String getoffername(){
		return this.offername_hh;
	}
	public void setoffername(String offername){
		this.offername_hh=offername;
	}
	public String getcost(){
		return this.cost_hh;
	}
	public void setcost(String cost){
		this.cost_hh=cost;
	}
	public String gettime(){
		return this.time_hh;
	}
	public void settime(String time){
		this.time_hh=time;
	}
	public Bitmap getlogo(){
		return logo_hh;
	}
	/**
	 * Returns the bitmap now held: the new one if loading succeeded, otherwise the previous value.
	 */
	public Bitmap setlogo(String logo){
		try {
			this.logo_hh=BitmapUtils.loadBitmap(logo);
		} catch (Exception e) {
			
		}
		
		return logo_hh;
	}
}
