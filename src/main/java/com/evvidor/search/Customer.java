/*
 * Holds one category name, null until setCat_name stores one.
 */
package com.evvidor.search;

public class Customer {
	
	String cat_name=null;
	

	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
		
	}

	
}
