/*
 * Robolectric tests for the shop feed and the three screens its buttons open. openFeed starts
 * NewfeedActivity with shop and city extras, waits for its list adapter and keeps the activity in
 * feed. follow clicks one of the feed's buttons, checks which activity the resulting intent
 * targets and builds that activity from the same intent. Picture loads and backend requests finish
 * after the activities are built, so their results are waited for with until.
 */
package com.evvidor.newfeed;

import static com.veldalix.locusoffers.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvidor.listviewfeed.Shop_Menu;
import com.evvidor.localoffers.Profile;
import com.evvidor.offers.OffersAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.locusoffers.localoffersmenu.LocationDataActivity;
import com.veldalix.locusoffers.R;
import com.veldalix.locusoffers.TestSupport;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewfeedActivityTest {

    /**
     * Set by openFeed and read by follow, so each test calls openFeed first.
     */
    private NewfeedActivity feed;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private ListView openFeed(String shop, String city) throws Exception {
        // A null city is still put as an extra, so getStringExtra on it returns null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewfeedActivity.class)
                .putExtra("shop_name", shop).putExtra("city_name", city);
        feed = Robolectric.buildActivity(NewfeedActivity.class, intent).setup().get();
        ListView list = feed.findViewById(R.id.listView1);
        // The adapter is set only after the feed's request answers.
        until(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the button at buttonId asks for. */
    private <T extends android.app.Activity> T follow(int buttonId, Class<T> type) {
        feed.findViewById(buttonId).performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the very intent that was started, so extras such as shop_name reach the new
        // activity just as they do in the app.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void feedListsTheShopsOffersWithPictures() throws Exception {
        ListView list = openFeed("Hubli Bakers", "hubli");

        assertEquals("Hubli Bakers", ((TextView) feed.findViewById(R.id.ShopName)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // With a null convertView, getView builds a new row through LazyAdapter.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Plum Cake", text(row, R.id.offer));
        assertEquals("Half a kilo of plum cake", text(row, R.id.description));
        assertEquals("250.00", text(row, R.id.cost));
        ImageView picture = row.findViewById(R.id.feedImage);
        ImageView profile = row.findViewById(R.id.profilePic);
        // Both pictures arrive from LazyAdapter's thread-pool downloads, so their drawables are
        // waited for.
        until(() -> picture.getDrawable() != null && profile.getDrawable() != null);
    }

    @Test
    public void onlyAZeroCostShowsEmpty() throws Exception {
        ListAdapter rows = openFeed("Hubli Bakers", "hubli").getAdapter();

        // The row maps are read directly. Only the second row's cost is empty, so the costs on
        // either side must keep their values.
        assertEquals("250.00", ((HashMap<?, ?>) rows.getItem(0)).get("cost"));
        assertEquals("", ((HashMap<?, ?>) rows.getItem(1)).get("cost"));
        assertEquals("10.00", ((HashMap<?, ?>) rows.getItem(2)).get("cost"));
    }

    @Test
    public void feedWithoutCityListsTheShopsOffers() throws Exception {
        // Distance_Activity opens the feed with no city_name: it is sent empty.
        assertEquals(1, openFeed("Pedha House", null).getAdapter().getCount());
    }

    @Test
    public void imageDragsAndPinchesAndTellsTheListener() throws Exception {
        openFeed("Hubli Bakers", "hubli");
        TouchImageView image = feed.findViewById(R.id.image2);
        // Gives the matrix a 100x100 picture to act on.
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        AtomicInteger moves = new AtomicInteger();
        // Counts every onMove call the view makes.
        image.setOnTouchImageViewListener(moves::incrementAndGet);
        float[] values = new float[9];

        long t = SystemClock.uptimeMillis();
        image.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move from (10,10) to (40,30) is not a pinch, so the view translates by (30,20) and
        // calls the listener once.
        image.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        image.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
        // Copies the view's matrix before reading it; getValues fills the nine entries in row
        // order.
        new Matrix(image.getImageMatrix()).getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);
        assertEquals(1, moves.get());

        // fingers spread from 400 px apart to 1200 px: 3x, then zoom stops at 4x
        pinch(image, t + 100, 400, 1200);
        new Matrix(image.getImageMatrix()).getValues(values);
        assertEquals(3f, values[Matrix.MSCALE_X], 0.01f);
        // Asks for 3x again from zoom 3; onScale clamps the factor to 4/3, so the scale ends at 4.
        pinch(image, t + 200, 400, 1200);
        new Matrix(image.getImageMatrix()).getValues(values);
        assertEquals(4f, values[Matrix.MSCALE_X], 0.01f);
        // At least one call from the drag and at least one from each pinch; the detector may
        // report more than one scale step per pinch.
        assertTrue(moves.get() >= 3);
    }

    private static void pinch(View view, long t, float from, float to) {
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        // The first pointer keeps the default id 0.
        ids[1].id = 1;
        // The first finger goes down alone; the arguments after the coordinates are meta state,
        // buttons, x and y precision, device, edge flags, source and flags.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, points(0), 0, 0, 1, 1, 0, 0, 0, 0));
        // The second finger lands 100 px inside the starting span; the shift puts the pointer-down
        // action on pointer index 1.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, points(from - 100), 0, 0, 1, 1, 0, 0, 0, 0));
        // the first move starts the gesture, the second scales
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, ids, points(from), 0, 0, 1, 1, 0, 0, 0, 0));
        // The span grows from `from` to `to`, giving a scale factor of to/from: 1200/400 = 3.
        view.onTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, 2, ids, points(to), 0, 0, 1, 1, 0, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, points(to), 0, 0, 1, 1, 0, 0, 0, 0));
        // Both fingers are lifted, so the next pinch starts a fresh gesture.
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 1, ids, points(0), 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Two fingers on a horizontal line, span apart, about x = 500.
    private static MotionEvent.PointerCoords[] points(float span) {
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        // Example: a span of 400 puts the fingers at x = 300 and x = 700.
        coords[0].x = 500 - span / 2;
        coords[1].x = 500 + span / 2;
        coords[0].y = coords[1].y = 500;
        return coords;
    }

    @Test
    public void mapButtonMarksTheShop() throws Exception {
        openFeed("Green Mart", "hubli");
        LocationDataActivity map = follow(R.id.btn_map, LocationDataActivity.class);
        GoogleMap[] shown = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);

        // The marker appears only after both the map and the shop's position have arrived.
        until(() -> shown[0].getMarkers().size() == 1);
        assertEquals("Green Mart", shown[0].getMarkers().get(0).getTitle());
        assertEquals(15.3647, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(75.124, shown[0].getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void aboutUsShowsTheShopsAddressAndLogo() throws Exception {
        openFeed("Green Mart", "hubli");
        Profile profile = follow(R.id.btn_aboutus, Profile.class);

        // The address is filled only when LoadProfile succeeds, so its text is waited for.
        until(() -> text(profile.getWindow().getDecorView(), R.id.shop_address_sl).length() > 0);
        assertEquals("Station Road, Hubli", text(profile.getWindow().getDecorView(), R.id.shop_address_sl));
        // The logo's drawable comes from the Bitmap that setShoplogo downloaded.
        assertNotNull(((ImageView) profile.findViewById(R.id.shop_logo_sl)).getDrawable());
    }

    @Test
    public void menuButtonListsTheShopsOffers() throws Exception {
        openFeed("Green Mart", "hubli");
        Shop_Menu menu = follow(R.id.btn_menu, Shop_Menu.class);

        // Shop_Menu sets its adapter only when the offers load; a failure would show a toast and
        // this wait would not end.
        until(() -> menu.getListAdapter() != null);
        OffersAdapter offers = (OffersAdapter) menu.getListAdapter();
        assertEquals(2, offers.getCount());
        // Row 1 is the shop's second offer.
        View row = offers.getView(1, null, menu.getListView());
        assertEquals("Evening Veggies", text(row, R.id.offer_shop));
        assertEquals("99.00", text(row, R.id.offer_cost));
    }
}
