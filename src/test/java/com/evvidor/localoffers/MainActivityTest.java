/*
 * Robolectric tests of MainActivity's home screen. Both the category grid and the expandable list
 * must start MaintabActivity with the extras it reads. The tests also cover the network fix and
 * provider state, the backend-fed city picker, the options menu, the offline dialog and the
 * drawer. Each test starts from the backend, granted location permissions and an enabled network
 * provider set in setUp, and builds a fresh activity through start.
 */
package com.evvidor.localoffers;

import static com.veldalix.locusoffers.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.evvidor.offers.MaintabActivity;
import com.evvidor.search.SearchViewActivity;
import com.veldalix.locusoffers.R;
import com.veldalix.locusoffers.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives each test a new Application, so these fields belong to one test only.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager =
            (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, because the requests made by the activities under
        // test need it to answer.
        TestSupport.backend();
        shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
        // Enabled here so start finds a provider; networkProviderOffAsksForSettings turns it off
        // again before starting.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private MainActivity start() {
        // setup drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tileTapOpensCategoryScreenForItsHeader() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridview);
        // The grid shows 28 tiles; index 11 is the one whose header is "Food and Groceries".
        assertEquals(28, grid.getAdapter().getCount());

        // getView with a null convertView builds a fresh tile, and performClick runs its click
        // listener as a tap would, without any layout pass.
        grid.getAdapter().getView(11, null, grid).performClick();

        // Robolectric records the intent the activity asked to start but does not start it, so the
        // extras can be read here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaintabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Food and Groceries", started.getStringExtra("ListHeader"));
    }

    @Test
    public void listChildTapOpensCategoryScreenForHeaderAndChild() {
        MainActivity activity = start();
        ExpandableListView list = activity.findViewById(R.id.lvexp);
        // Only an expanded group's children have flat positions; without this, getFlatListPosition
        // would not find child 2.
        list.expandGroup(11);

        // Turns the packed position (group 11, child 2) into the flat index the list would click;
        // no row view is passed.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(11, 2)), 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaintabActivity.class.getName(), started.getComponent().getClassName());
        // The expandable list sends ListHeaderEL, the key MaintabActivity.ListHead_data falls back
        // to when ListHeader is absent.
        assertEquals("Food and Groceries", started.getStringExtra("ListHeaderEL"));
        assertEquals("Bakery", started.getStringExtra("ListChild"));
    }

    @Test
    public void networkFixBecomesStoredPosition() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(15.3647);
        fix.setLongitude(75.124);
        fix.setTime(System.currentTimeMillis());
        // The fix is set before start so the activity finds it as the last known location while it
        // is being created.
        shadowOf(locationManager).simulateLocation(fix);

        start();

        // The tight tolerance checks that the stored coordinates are exactly the fix's, not
        // rounded.
        assertEquals(15.3647, MainActivity.get_latitude(), 1e-9);
        assertEquals(75.124, MainActivity.get_longitude(), 1e-9);
    }

    @Test
    public void networkProviderOffAsksForSettings() {
        // Overrides setUp, so the activity finds the provider off when it starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        start();

        // getLatestAlertDialog returns the last dialog shown in this test, whichever activity
        // showed it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("NETWORK SETTINGS", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void cityChangeListsBackendCitiesAndKeepsThePick() throws Exception {
        MainActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.city_change);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter cities = picker.getListView().getAdapter();
        // The picker fills only after the backend replies, so the count is waited for instead of
        // read at once.
        until(() -> cities.getCount() == 3);
        assertEquals("Hubli", cities.getItem(0));
        assertEquals("Dharwad", cities.getItem(1));
        assertEquals("Bengaluru", cities.getItem(2));

        // Item 1 is "Dharwad", checked above.
        shadowOf(picker).clickOnItem(1);

        assertEquals("Dharwad", MainActivity.get_city());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Selected City is", shadowOf(shown).getTitle().toString());
        assertEquals("Dharwad", shadowOf(shown).getMessage().toString());
        // city_selected is static and outlives this activity, so it is set back for the tests that
        // follow in the same process.
        MainActivity.city_selected = "hubli";
    }

    @Test
    public void menuOpensSearchContactAndShare() {
        MainActivity activity = start();

        // clickMenuItem calls onOptionsItemSelected with that id, just as a tap on the item would.
        shadowOf(activity).clickMenuItem(R.id.action_search1);
        assertEquals(SearchViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_contactus);
        assertEquals(Contactus.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.share_app);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the plain-text send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());

        // Settings reports the item as handled by returning true, but starts nothing.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsDialogAtStartAndOnTileTap() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, InternetCon.isOnline returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = start();
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(atStart.isShowing());
        assertEquals("Check your internet connection", shadowOf(atStart).getMessage().toString());

        GridView grid = activity.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).performClick();

        AlertDialog onTap = ShadowAlertDialog.getLatestAlertDialog();
        // The tap must show a new dialog; if the start dialog were still the latest, assertNotSame
        // would fail.
        assertNotSame(atStart, onTap);
        assertTrue(onTap.isShowing());
        assertEquals("Check your internet connection", shadowOf(onTap).getMessage().toString());
        // While offline the tap must not open the category screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeButtonOpensTheDrawer() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // android.R.id.home is the action bar's home button.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        // Robolectric draws no frames: computeScroll moves the drawer as each frame would.
        until(() -> {
            // Called on every check so the drawer keeps moving until it reports itself open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }
}
