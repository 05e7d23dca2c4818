/*
 * Detail screen for one item: it shows the title, an optional drawable image and scrollable text,
 * all taken from intent extras. With a network it also adds a banner and loads an interstitial
 * using the ad ids in the extras, and shows the interstitial as soon as it finishes loading. Up
 * navigation in the action bar behaves like Back.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main2Activity extends AppCompatActivity {



    /**
     * The title, detail and image name come from the launching intent, as do the ad ids, which may
     * be null if the caller did not pass them.
     */
    String title, detail, image,BANNER_AD_ID,INTERSTITIAL_AD_ID;

    ImageView display_image;
    TextView display_title, display_detail;
     AdView adView1;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Ads are set up only with a network; without one mInterstitialAd stays null, and
        // showInterstitial is reached only from the listener registered inside this block.
        if (isNetworkConnected())
        {
            Intent i = getIntent();
            BANNER_AD_ID = i.getStringExtra("banner");
            INTERSTITIAL_AD_ID = i.getStringExtra("interstitial");

            adView1 = new AdView(this);
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId(BANNER_AD_ID);

            RelativeLayout layout = findViewById(R.id.rel_impression_add1);
            layout.addView(adView1);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView1.loadAd(adRequest);


            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(INTERSTITIAL_AD_ID);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest1);
            // The listener shows the interstitial immediately on load, so it can appear over the
            // detail text soon after the screen opens.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        detail=intent.getStringExtra("detail");
        image=intent.getStringExtra("image");

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        display_image = findViewById(R.id.image);
        display_title = findViewById(R.id.title);
        display_detail =findViewById(R.id.detail);

        display_title.setText(title);
        // The "image" extra is a drawable resource name looked up at runtime, e.g. "battery"
        // resolves "com.ixnerix.mobilerepairinginhindi:drawable/battery"; getIdentifier returns 0
        // when no such name exists. The height is fixed at 500 pixels before the image is set.
        if(image!=null) {
            display_image.getLayoutParams().height = 500;
            int id = getResources().getIdentifier("com.ixnerix.mobilerepairinginhindi:drawable/" + image, null, null);
            display_image.setImageResource(id);
        }
        display_detail.setText(detail);
        // Lets the TextView scroll long detail text itself without an enclosing ScrollView.
        display_detail.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Checks isLoaded first so show is called only on a loaded ad.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
}
