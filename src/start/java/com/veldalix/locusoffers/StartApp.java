/*
 * Runs as a JUnit test under Robolectric only to launch the app and capture its first screen. It
 * starts Backend, grants both location permissions, enables the network provider and feeds it a
 * fix. It then builds whichever activity the launch intent names, runs pending main-looper work,
 * and draws the window into a bitmap written out as a PNG.
 */
package com.veldalix.locusoffers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.Backend;

/**
 * Starts the app in Robolectric, its host here: the backend stand-in runs, the phone has a network
 * location fix in Hubli, and the manifest's launcher activity opens. The screen is saved as
 * target/start.png. Run by the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so its location reads are allowed from the start.
        shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(15.3647);
        fix.setLongitude(75.1240);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation records the fix as the provider's last known location, which is what
        // AppLocationService.getLocation returns.
        shadowOf(locationManager).simulateLocation(fix);

        // The activity is taken from the package's launch intent rather than named here, so it
        // follows whatever the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs queued main-thread work, such as posted callbacks and finished task results, before
        // the snapshot is taken.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The Config qualifiers fix the window at 360x640 dp at xhdpi, which is 2x density, so the
        // bitmap is 720x1280 px. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen saved as target/start.png");
    }
}
