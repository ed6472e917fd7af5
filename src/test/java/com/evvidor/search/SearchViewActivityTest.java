/*
 * Drives the two search screens: typed text brings a list of suggestions from the local Backend,
 * and picking one starts MaintabActivity with the pick in its search extra. Suggestions arrive in
 * the background, so the tests poll with until, and tearDown waits for running tasks before the
 * next test.
 */
package com.evvidor.search;

import static com.veldalix.locusoffers.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.evvidor.localoffers.MainActivity;
import com.evvidor.offers.MaintabActivity;
import com.evvidor.offers.Offer;
import com.evvidor.offers.Offer_fragment;
import com.evvidor.shopsearch.ShopSearchActivity;
import com.veldalix.locusoffers.R;
import com.veldalix.locusoffers.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchViewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        MainActivity.city_selected = "hubli";
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    @Test
    public void pickedSubCategoryOpensTabsThatListItsRows() throws Exception {
        SearchViewActivity search = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        ListView results = search.findViewById(R.id.cat_name);

        ((SearchView) search.findViewById(R.id.search)).setQuery("bak", false);
        until(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);

        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(MaintabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bakery", started.getStringExtra("search"));
        // Feeds the started Intent into a new MaintabActivity, so the search extra alone must fill
        // its offers tab.
        MaintabActivity tabs = Robolectric.buildActivity(MaintabActivity.class, started).setup().get();
        ListView offers = TestSupport.tab(tabs, 0, Offer_fragment.class);
        assertEquals(3, offers.getAdapter().getCount());
        assertEquals("Hubli Bakers", ((Offer) offers.getAdapter().getItem(0)).getShopname());
    }

    @Test
    public void oneLetterSendsNothing() {
        SearchViewActivity search = Robolectric.buildActivity(SearchViewActivity.class).setup().get();

        ((SearchView) search.findViewById(R.id.search)).setQuery("b", false);

        // A null task shows that no request was created; no wait is needed, since nothing was
        // started in the background.
        assertNull(search.task);
        assertNull(((ListView) search.findViewById(R.id.cat_name)).getAdapter());
    }

    @Test
    public void pickedShopOpensTabsForThatShop() throws Exception {
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ListView results = search.findViewById(R.id.shop_name);

        ((SearchView) search.findViewById(R.id.search)).setQuery("green m", false);
        until(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);

        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(MaintabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Green Mart", started.getStringExtra("search"));
    }
}
