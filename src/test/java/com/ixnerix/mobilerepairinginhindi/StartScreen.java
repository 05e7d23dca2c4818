/*
 * Runs as a JUnit test only to draw the launcher screen into a PNG, with no assertions of its own.
 * NATIVE graphics mode draws real pixels, and the qualifiers fix the screen at 360 by 640 dp with
 * xhdpi density. The launcher activity is found through the package manager, not named by class.
 * Drawing waits until the grid adapter and the banner exist, and the icons get a fixed pause.
 */
package com.ixnerix.mobilerepairinginhindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * Not a test: the README's start. Starts the backend stand-in, points the app at it, launches the
 * app's launcher activity under Robolectric and saves what it shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // The server is never stopped, so it lives until the JVM exits.
        int port = BackendServer.start(0, new File("stubs/backend/backend.json")).getAddress().getPort();
        System.setProperty("backend", "http://127.0.0.1:" + port + "/");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The screen built is whatever activity the manifest marks as launcher. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        GridView grid = activity.findViewById(R.id.gvMain);
        RelativeLayout banner = activity.findViewById(R.id.rel_impression_add1);
        AdsActivityTest.waitFor(() -> grid.getAdapter() != null && banner.getChildCount() > 0);
        // waitFor covers only the adapter and the banner. Icon requests are queued later, from
        // getView, so they get a fixed second before the final idle delivers their bitmaps.
        Thread.sleep(1000); // for the icons
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // At xhdpi the density is 2, so a decor view filling the 360 by 640 dp screen gives a 720
        // by 1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shows " + grid.getAdapter().getCount()
                + " apps and a banner; picture: target/start.png");
    }
}
