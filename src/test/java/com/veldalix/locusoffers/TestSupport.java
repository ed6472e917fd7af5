/*
 * Helpers shared by the Robolectric tests. They start the local Backend, poll the main looper
 * until a condition holds, drain the AsyncTask pool between tests, and select a tab and wait for
 * its list; settle and tab are both built on until.
 */
package com.veldalix.locusoffers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.Backend;

/** Shared by the tests: the backend stand-in, and waiting for the app's background requests. */
public final class TestSupport {

    public static void backend() throws Exception {
        Backend.start();
    }

    /** Runs the main looper, as the phone would, until the condition holds; fails after 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            // Each round advances the main looper's clock by 50 ms and runs whatever falls due, so
            // results posted by background threads are delivered before the condition is read; the
            // 20 ms real sleep gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }

    /** Lets the app's background tasks end and deliver their results, so none reaches the next test. */
    public static void settle() throws InterruptedException {
        // An active count of 0 means no task is still running; the idle that follows then runs any
        // results those tasks posted to the main thread.
        until(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the category screen's tab at position and waits for its list to get an adapter. */
    public static ListView tab(FragmentActivity activity, int position, Class<? extends ListFragment> type)
            throws InterruptedException {
        activity.getActionBar().setSelectedNavigationItem(position);
        // A one-element array, because the lambda can only capture effectively final locals; if
        // several fragments match, the last one with a view wins.
        ListView[] list = new ListView[1];
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = ((ListFragment) f).getListView();
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }
}
