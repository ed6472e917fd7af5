/*
 * Supplies the fragment for each of four tab positions in a view pager: 0 offers, 1
 * Distance_fragment, 2 happy hours, 3 shop list.
 */
package com.evvidor.offers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
	public TabPagerAdapter(FragmentManager fm) {

		super(fm);

	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		// Any position outside 0 to 3 yields null; the fixed count of 4 keeps the pager from
		// asking for one.
		switch (i) {
			case 0:
				fragment = new Offer_fragment();
				break;
			case 1:
				fragment = new Distance_fragment();
				break;
			case 2:
				fragment = new Happyhrs_fragment();
				break;
			case 3:
				fragment = new Shoplist_Fragment();
				break;
			default:
				break;
		}
		return fragment;

	}

	@Override
	public int getCount() {
		// get item count - equal to number of tabs
		return 4;
	}

}
