/*
 * Holds one shop row for the list: its name, its distance text and a logo bitmap, all read by
 * CustomUsersAdapter.
 */
package com.ixrabex.distance;

import android.graphics.Bitmap;
import android.util.Log;

import com.evvidor.offers.BitmapUtils;

public class location {

    public String shopname_loc;
    public String distance_loc;
    public Bitmap shop_logo;

    public location() {
    }

    public location(String shopname_loc, String distance_loc, Bitmap shop_logo) {
        this.shopname_loc = shopname_loc;
        this.distance_loc = distance_loc;
        this.shop_logo=shop_logo;
    }

    public String getShopname_loc() {
        return shopname_loc;
    }

    public void setShopname_loc(String shopname_loc) {
        this.shopname_loc = shopname_loc;
    }

    public String getDistance_loc() {
        return distance_loc;
    }

    public void setDistance_loc(String distance_loc) {
        this.distance_loc = distance_loc;
    }
    
    public Bitmap get_shopLogo(){
    	return shop_logo;
    }
    /**
     * Stores whatever BitmapUtils.loadBitmap returns for the URL. If that throws, the error is
     * logged and the previous bitmap (null on a new item) is kept and returned.
     */
    public Bitmap set_shopLogo(String logourl){
    	try {
    		Log.d(" logo url ",logourl);
    		shop_logo = BitmapUtils.loadBitmap(logourl);
		}catch (Exception e) {
			Log.d("loc exp",""+e);
		}
    	return shop_logo;
    }

}
