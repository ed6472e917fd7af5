/*
 * Runs Distance_Activity for one category under a German locale against the local Backend. It
 * checks that only shops within 5 km are listed, with their distance text, and that tapping a row
 * opens that shop's feed.
 */
package com.ixrabex.distance;

import static com.veldalix.locusoffers.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvidor.newfeed.NewfeedActivity;
import com.veldalix.locusoffers.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class Distance_ActivityTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void listsTheCategorysShopsWithin5KmAndOpensTheirFeed() throws Exception {
        TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Distance_Activity.class)
                .putExtra("name", "Food and Groceries");
        Distance_Activity activity = Robolectric.buildActivity(Distance_Activity.class, intent).setup().get();
        ListView list = activity.getListView();

        // measured from 15.3617, 75.0847 in a locale with a decimal comma: Hubli Bakers (5.8 km),
        // Pedha House in Dharwad and Brigade Bakery in Bengaluru are dropped
        until(() -> list.getAdapter().getCount() > 0);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Green Mart", ((location) rows.getItem(0)).getShopname_loc());
        // Green Mart at 4.2 km is kept and Hubli Bakers at 5.8 km is dropped, so the cut-off lies
        // between them; the distance text keeps its decimal point despite the comma locale.
        assertEquals("4.2 km", ((location) rows.getItem(0)).getDistance_loc());
        assertEquals("Fresh Stores", ((location) rows.getItem(1)).getShopname_loc());

        // Unlike the tab tests, this one passes a real row view, and position 1 must open the
        // second row's shop.
        list.performItemClick(rows.getView(1, null, list), 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewfeedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Fresh Stores", started.getStringExtra("shop_name"));
    }
}
