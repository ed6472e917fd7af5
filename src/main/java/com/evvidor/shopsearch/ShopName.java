/*
 * Holds one shop name; the setter stores its second argument.
 */
package com.evvidor.shopsearch;

public class ShopName {
	
String shop_name=null;

public String getCat_name() {
	return shop_name;
}
public void setCat_name(String cat_name,String shop_name) {
	this.shop_name = shop_name;
	
}

}
