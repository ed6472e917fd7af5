/*
 * Exercises MaintabActivity's four tabs (offers, distance, happy hours, shops) against the local
 * Backend server that setUp starts and the static MainActivity fields that setUp resets. A test
 * opens the screen with an Intent, selects a tab through TestSupport.tab, then reads one view id's
 * text from every row through column. Lists whose rows arrive after their adapter are polled with
 * until, and tearDown waits for background tasks so none delivers into the next test.
 */
package com.evvidor.offers;

import static com.veldalix.locusoffers.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvidor.localoffers.MainActivity;
import com.evvidor.newfeed.NewfeedActivity;
import com.veldalix.locusoffers.R;
import com.veldalix.locusoffers.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaintabActivityTest {

    private MaintabActivity activity;

    @Before
    public void setUp() throws Exception {
        // Backend.start creates its server only once per JVM but sets the proxy properties on
        // every call, which also restores the port that failedRequestSaysNoOffers changes.
        TestSupport.backend();
        // These MainActivity fields are static and outlive a test, so setting them here undoes any
        // test that moved the phone or changed the city.
        MainActivity.city_selected = "hubli";
        // the phone stands at Green Mart, Hubli
        MainActivity.latitude = 15.3647;
        MainActivity.longitude = 75.124;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    /** Opens the category screen as a home tile does: a header and no "ListChild". */
    private void openTile(String header) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintabActivity.class);
        activity = Robolectric.buildActivity(MaintabActivity.class, intent.putExtra("ListHeader", header))
                .setup().get();
    }

    private ListView tab(int position, Class<? extends ListFragment> type) throws Exception {
        return TestSupport.tab(activity, position, type);
    }

    /**
     * Inflates each row afresh with getView(i, null, list) and reads the text of view id, in
     * adapter order; a row whose layout lacks id throws rather than failing an assertion.
     */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void fourTabsSwipeWithThePager() {
        openTile("Food and Groceries");
        assertEquals(4, activity.getActionBar().getTabCount());
        assertEquals("Happy hours", activity.getActionBar().getTabAt(2).getText());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);

        // Setting the pager's page must move the action bar's selection with it.
        assertEquals(3, activity.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void offersTabListsTheHeadersOffersWithLogos() throws Exception {
        openTile("Food and Groceries");

        ListView list = tab(0, Offer_fragment.class);

        // One row per offer, so a shop with three offers appears three times; R.id.offer_name
        // holds the shop's name and R.id.offer_shop holds the offer's.
        assertEquals(List.of("Hubli Bakers", "Hubli Bakers", "Hubli Bakers", "Green Mart", "Green Mart", "Fresh Stores"),
                column(list, R.id.offer_name));
        assertEquals("Plum Cake", column(list, R.id.offer_shop).get(0));
        assertEquals("250.00", column(list, R.id.offer_cost).get(0));
        assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.offer_logo)).getDrawable());
    }

    @Test
    public void distanceTabListsShopsWithin100KmOfTheStoredPosition() throws Exception {
        openTile("Food and Groceries");

        ListView list = tab(1, Distance_fragment.class);
        // tab returns as soon as an adapter is set, but this list's rows come in later, so the
        // test also waits for all three.
        until(() -> list.getAdapter().getCount() == 3);

        assertEquals(List.of("Hubli Bakers", "Green Mart", "Fresh Stores"), column(list, R.id.shopname_loc));
        // Rows keep the server's order, not distance order (2.1, 0.0, 6.1 km); Green Mart reads
        // 0.0 km because setUp puts the phone there.
        assertEquals(List.of("2.1 km", "0.0 km", "6.1 km"), column(list, R.id.distance_loc));
    }

    @Test
    public void distanceTabDropsShopsFartherThan100Km() throws Exception {
        // 96.5 km from Fresh Stores, 101.2 and 102.7 km from the other two Hubli shops
        MainActivity.latitude = 15.35;
        MainActivity.longitude = 74.18;
        openTile("Food and Groceries");

        ListView list = tab(1, Distance_fragment.class);
        // Waiting for any row rather than exactly one lets an extra row show up as a failed
        // assertion instead of a 10 s timeout.
        until(() -> list.getAdapter().getCount() > 0);

        assertEquals(List.of("Fresh Stores"), column(list, R.id.shopname_loc));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void distanceTabMeasuresEachShopFromItsOwnPositionInACommaLocale() throws Exception {
        // the phone stands at Pedha House, Dharwad; Hill Pharmacy has no position (0, 0)
        MainActivity.city_selected = "dharwad";
        MainActivity.latitude = 15.4589;
        MainActivity.longitude = 75.0078;
        openTile("Health");

        ListView list = tab(1, Distance_fragment.class);
        until(() -> list.getAdapter().getCount() > 0);

        assertEquals(List.of("Dharwad Clinic"), column(list, R.id.shopname_loc));
        // de-rDE gives a locale with a decimal comma, yet the distance must still read with a
        // point. Hill Pharmacy, at 0, 0, lies thousands of kilometres from Dharwad, past the 100
        // km limit.
        assertEquals(List.of("0.4 km"), column(list, R.id.distance_loc));
    }

    @Test
    public void happyHoursTabListsOffersWithTheirEndTime() throws Exception {
        openTile("Food and Groceries");

        ListView list = tab(2, Happyhrs_fragment.class);

        // Only offers that carry an end time reach this tab, because the Backend's happy_hours.php
        // sends no others.
        assertEquals(List.of("Hubli Bakers", "Green Mart"), column(list, R.id.shop_name_hh));
        assertEquals(List.of("Plum Cake", "Evening Veggies"), column(list, R.id.offername_hh));
        assertEquals(List.of("7:00 PM", "9:00 PM"), column(list, R.id.time_hh));
    }

    @Test
    public void happyHoursTabShowsARowWhoseLogoDidNotLoad() throws Exception {
        MainActivity.city_selected = "dharwad";
        openTile("Health");

        ListView list = tab(2, Happyhrs_fragment.class);

        // Hill Pharmacy's logo is not on the server; its row is still drawn
        assertEquals(List.of("Dharwad Clinic", "Hill Pharmacy"), column(list, R.id.shop_name_hh));
    }

    @Test
    public void shopsTabListsNameAndAddress() throws Exception {
        openTile("Electronics");

        ListView list = tab(3, Shoplist_Fragment.class);

        assertEquals(List.of("Mobile World", "PC Point"), column(list, R.id.shop_name_sl));
        assertEquals(List.of("Lamington Road, Hubli", "Club Road, Hubli"), column(list, R.id.shop_address_sl));
    }

    @Test
    public void listChildKeepsOnlyThatSubCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintabActivity.class)
                .putExtra("ListHeaderEL", "Food and Groceries").putExtra("ListChild", "Marts");
        // Built by hand because this screen is opened with ListHeaderEL and ListChild rather than
        // openTile's ListHeader.
        activity = Robolectric.buildActivity(MaintabActivity.class, intent).setup().get();

        ListView list = tab(3, Shoplist_Fragment.class);

        assertEquals(List.of("Green Mart"), column(list, R.id.shop_name_sl));
    }

    @Test
    public void rowTapOpensThatShopsFeed() throws Exception {
        openTile("Electronics");
        ListView list = tab(0, Offer_fragment.class);

        // The view argument is null, so the click handling must work from the position alone;
        // position 1 is the second row.
        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewfeedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Mobile World", started.getStringExtra("shop_name"));
        // city_name comes from MainActivity.city_selected, which setUp sets to hubli.
        assertEquals("hubli", started.getStringExtra("city_name"));
    }

    @Test
    public void failedRequestSaysNoOffers() throws Exception {
        // setUp has already pointed the proxy at the Backend. Port 1 on loopback replaces that
        // port, so the app's request does not reach the Backend, and the next setUp restores the
        // port.
        System.setProperty("http.proxyPort", "1");
        openTile("Electronics");

        until(() -> "No Offers Available at this time..".equals(ShadowToast.getTextOfLatestToast()));
    }
}
