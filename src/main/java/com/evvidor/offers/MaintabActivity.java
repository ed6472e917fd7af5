/*
 * Hosts the category screen: a ViewPager fed by TabPagerAdapter, plus one action bar tab per TABS
 * entry. The tabs and pager are kept in step both ways, since selecting a tab moves the pager and
 * swiping a page selects its tab. The pager's fragments get their inputs by calling the public
 * *_data methods, which read the launching intent's extras and MainActivity's city.
 */
package com.evvidor.offers;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.veldalix.locusoffers.R;
import com.evvidor.localoffers.MainActivity;

/**
 * The category screen: TabPagerAdapter's four lists under four action bar tabs. The fragments
 * read the chosen category, search and city through the *_data methods below.
 */
public class MaintabActivity extends FragmentActivity implements ActionBar.TabListener {

	/**
	 * Tab positions are passed straight to the pager and back, so this order must match
	 * TabPagerAdapter's page order.
	 */
	private static final String[] TABS = { "Offers", "Distance", "Happy hours", "Shops" };

	private ViewPager viewPager;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (String tab : TABS) {
			actionBar.addTab(actionBar.newTab().setText(tab).setTabListener(this));
		}
		// A swipe selects the matching tab.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	// A grid tile sends "ListHeader", the expandable list "ListHeaderEL".
	public String ListHead_data() {
		String head = getIntent().getStringExtra("ListHeader");
		// Example: a grid tap sends ListHeader "Food and Groceries", which is returned; the
		// expandable list sends ListHeaderEL together with ListChild. Null when neither is
		// present.
		return head != null ? head : getIntent().getStringExtra("ListHeaderEL");
	}

	public String ListChild_data() {
		// Null when the screen was opened from a grid tile, which sends no child.
		return getIntent().getStringExtra("ListChild");
	}

	public String search_data() {
		return getIntent().getStringExtra("search");
	}

	public String city_nameData() {
		// Read at every call rather than stored, so this always reflects the city MainActivity
		// holds at that moment.
		return MainActivity.get_city();
	}
}
