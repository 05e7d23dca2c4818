/*
 * Robolectric tests of AdsActivity against BackendServer, which runs on a loopback port started
 * once for the whole class. Each test sets the "backend" system property to a base URL before
 * building the activity. Tests that expect answers then idle the main looper through waitFor until
 * Volley's callbacks have run. The cases are no network, a reachable backend with its app grid,
 * banner and Skip button, and an unreachable port where nothing loads.
 */
package com.ixnerix.mobilerepairinginhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    private static HttpServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which startAgainstStandIn reads back from the
        // server's address.
        backend = BackendServer.start(0, new File("stubs/backend/backend.json"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop(0);
    }

    /** Runs the main looper until the condition holds; Volley answers on it from its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 25 ms between tries, so about 5 seconds. The last check
        // asserts, so a condition that never holds fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static AdsActivity start(String base) {
        // The property is global to the JVM, so each start overwrites the base URL left by the
        // test before.
        System.setProperty("backend", base);
        return Robolectric.buildActivity(AdsActivity.class).setup().get();
    }

    private static AdsActivity startAgainstStandIn() {
        return start("http://127.0.0.1:" + backend.getAddress().getPort() + "/");
    }

    @Test
    public void withNoNetworkItOpensTheCategoryListAndFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Port 1 gives a base URL where any request that did go out would fail instead of reaching
        // BackendServer.
        AdsActivity activity = start("http://127.0.0.1:1/");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheBackendsAppsAndOpensTheTappedOnesLink() throws Exception {
        AdsActivity activity = startAgainstStandIn();
        GridView grid = activity.findViewById(R.id.gvMain);
        waitFor(() -> grid.getAdapter() != null);
        // The count of 3, the name and the link below come from stubs/backend/backend.json.
        assertEquals(3, grid.getAdapter().getCount());

        // populateItems lays the adapter's cells out as children, which getChildAt needs.
        shadowOf(grid).populateItems();
        TextView name = grid.getChildAt(1).findViewById(R.id.app_name);
        // The adapter sets getApp_name() unchanged, so this shortened text is what that getter
        // returns.
        assertEquals("Simple C...", name.getText().toString());
        ImageView icon = grid.getChildAt(1).findViewById(R.id.app_icon);
        // The bitmap only appears after the icon request to BackendServer's icons/ path has been
        // answered and delivered.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);

        shadowOf(grid).performItemClick(1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/details?id=com.example.calculator", view.getDataString());
    }

    @Test
    public void showsTheBannerAndSkipHandsOnTheAdIds() throws Exception {
        AdsActivity activity = startAgainstStandIn();
        RelativeLayout banner = activity.findViewById(R.id.rel_impression_add1);
        // The AdView is added only after the ads answer has arrived, and its unit id comes from
        // the backend data for this package.
        waitFor(() -> banner.getChildCount() == 1);
        assertEquals("stub-banner-repair", ((AdView) banner.getChildAt(0)).getAdUnitId());

        activity.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("stub-banner-repair", next.getStringExtra("banner"));
        assertEquals("stub-interstitial-repair", next.getStringExtra("interstitial"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheBackendUnreachableTheGridStaysEmptyAndSkipHandsOnEmptyIds() throws Exception {
        AdsActivity activity = start("http://127.0.0.1:1/");
        // Nothing should ever arrive, so there is nothing to wait for. The test gives requests a
        // fixed 500 ms, idles once, and checks that no adapter was set.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.gvMain)).getAdapter());

        activity.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Without an ads answer, Skip passes empty strings, not null.
        assertEquals("", next.getStringExtra("banner"));
        assertEquals("", next.getStringExtra("interstitial"));
    }
}
