/*
 * Robolectric tests of the screens past the start screen: MainActivity's categories, SubCatList's
 * guides and Main2Activity's guide page, all read from the app's local database. The helpers chain
 * the screens the way the app does, with each tap's started intent building the next screen. That
 * way the category id and the ad ids set in categories() flow down the chain. Ads are checked
 * through the ads stubs, where the banner is an AdView child of rel_impression_add1 and a shown
 * interstitial is a log line under "InterstitialAd".
 */
package com.ixnerix.mobilerepairinginhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its list and ads exist
        // before the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a list row and returns the intent that the screen then sends. */
    private static Intent tap(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // performItemClick calls the list's OnItemClickListener as a tap would.
        // getNextStartedActivity then takes the intent that listener started, or null if none was
        // started.
        shadowOf(list).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The category list as Skip opens it, with the ad ids of the start screen. */
    private static MainActivity categories() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("banner", "b-id").putExtra("interstitial", "i-id"));
    }

    private static Intent categoryIntent() {
        // Row 0 is the first category that getMainCategory returns.
        return tap(categories(), 0);
    }

    private static Intent guideIntent(int position) {
        // Runs the whole chain, so the guide intent carries the category's ids and the b-id and
        // i-id ad ids.
        return tap(start(SubCatList.class, categoryIntent()), position);
    }

    /** Starts SubCatList and Main2Activity with the intents the app sends, and runs the main looper. */
    private static Activity[] innerScreens(boolean network) {
        Intent toSub = categoryIntent();
        Intent toGuide = tap(start(SubCatList.class, toSub), 0);
        // The first SubCatList exists only to produce the guide intent. Idling here and clearing
        // the log drops its ads and log lines, so only the two screens built below are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        // Networking is switched off only after both intents are made, so just the two screens
        // built below see the device offline.
        if (!network) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        Activity[] screens = {start(SubCatList.class, toSub), start(Main2Activity.class, toGuide)};
        shadowOf(Looper.getMainLooper()).idle();
        return screens;
    }

    @Test
    public void categoriesListTheDatabaseAndOpenTheTappedOne() {
        MainActivity main = categories();
        ListView list = main.findViewById(R.id.list);
        // getItem returns the category name, so CustomList2's items are the name strings.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("बैटरी", list.getAdapter().getItem(1));

        Intent next = tap(main, 1);
        assertEquals(SubCatList.class.getName(), next.getComponent().getClassName());
        // The id extra is a String, not an int.
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("बैटरी", next.getStringExtra("title"));
        assertEquals("b-id", next.getStringExtra("banner"));
        assertEquals("i-id", next.getStringExtra("interstitial"));
    }

    @Test
    public void bothListsCloseTheirCursors() {
        // categoryIntent() also builds MainActivity, so the queries of both screens have run
        // before the leaked resources are checked.
        start(SubCatList.class, categoryIntent());
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // ShadowCloseGuard collects reports of resources that were dropped unclosed. A message
            // naming CursorWindow means a Cursor was left open.
            assertFalse(open.getMessage(), String.valueOf(open.getMessage()).contains("CursorWindow"));
        }
    }

    @Test
    public void subCategoriesListTheCategorysGuidesAndOpenTheTappedOne() {
        SubCatList sub = start(SubCatList.class, categoryIntent());
        // The title comes from the title extra, which is the name of category row 0.
        assertEquals("चार्जिंग की समस्या", sub.getSupportActionBar().getTitle());
        assertEquals(2, ((ListView) sub.findViewById(R.id.list)).getAdapter().getCount());

        Intent next = tap(sub, 0);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("चार्जिंग पोर्ट की सफ़ाई", next.getStringExtra("title"));
        // The image extra is a drawable resource name, which Main2Activity turns into
        // R.drawable.charging_port, as the test below checks.
        assertEquals("charging_port", next.getStringExtra("image"));
        assertTrue(next.getStringExtra("detail").startsWith("1. फ़ोन बंद करें।"));
        assertEquals("b-id", next.getStringExtra("banner"));
        assertEquals("i-id", next.getStringExtra("interstitial"));
    }

    @Test
    public void aGuideShowsItsTitleDetailAndImage() {
        Main2Activity guide = start(Main2Activity.class, guideIntent(0));
        assertEquals("चार्जिंग पोर्ट की सफ़ाई", guide.getSupportActionBar().getTitle());
        assertEquals("चार्जिंग पोर्ट की सफ़ाई", ((TextView) guide.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) guide.findViewById(R.id.detail)).getText().toString().contains("टूथपिक"));
        ImageView image = guide.findViewById(R.id.image);
        assertEquals(R.drawable.charging_port, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A guide with an image gets a height of 500 pixels, while one without keeps the layout's
        // WRAP_CONTENT.
        assertEquals(500, image.getLayoutParams().height);
    }

    @Test
    public void aGuideWithNoImageKeepsTheLayoutsImageSize() {
        Main2Activity guide = start(Main2Activity.class, guideIntent(1));
        ImageView image = guide.findViewById(R.id.image);
        assertEquals(null, image.getDrawable());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, image.getLayoutParams().height);
    }

    @Test
    public void theUpArrowGoesBack() {
        SubCatList sub = start(SubCatList.class, categoryIntent());
        assertTrue(sub.onSupportNavigateUp());
        assertTrue(sub.isFinishing());
        Main2Activity guide = start(Main2Activity.class, guideIntent(0));
        assertTrue(guide.onSupportNavigateUp());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void innerScreensShowTheBannerAndTheInterstitialOnceLoaded() {
        for (Activity screen : innerScreens(true)) {
            RelativeLayout banner = screen.findViewById(R.id.rel_impression_add1);
            assertEquals("b-id", ((AdView) banner.getChildAt(0)).getAdUnitId());
        }
        // One entry for each of the two screens. The stub's loadAd posts onAdLoaded to the main
        // looper, so these lines only appear after innerScreens idles it.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals("shown: i-id", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
    }

    @Test
    public void withNoNetworkTheInnerScreensAddNoAdViews() {
        for (Activity screen : innerScreens(false)) {
            // Offline, neither screen adds an AdView, and no interstitial is shown either.
            assertEquals(0, ((RelativeLayout) screen.findViewById(R.id.rel_impression_add1)).getChildCount());
        }
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void aCategoryWithNoRowsGivesAnEmptyList() {
        // Id "99" matches no category, and no title extra is given, yet the screen must still
        // build with an empty adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCatList.class).putExtra("id", "99");
        assertEquals(0, ((ListView) start(SubCatList.class, intent).findViewById(R.id.list)).getAdapter().getCount());
    }
}
