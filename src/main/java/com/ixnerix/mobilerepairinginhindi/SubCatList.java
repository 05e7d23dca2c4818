/*
 * Lists the sub-items of one category, read from MyDatabase using the "id" extra, with the "title"
 * extra as the action bar title. Tapping a row opens Main2Activity with that row's title, image
 * name and detail text, and passes the ad ids on. With a network it also adds a banner and loads
 * an interstitial from the ad ids in the extras, showing the interstitial as soon as it loads.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SubCatList extends AppCompatActivity {

    /**
     * These three arrays run in parallel: the same index holds the name, detail and image name of
     * one sub-item, matching the list position.
     */
    String[] name_list;
    String[] detail_list;
    String[] image_list;
    ListView list;
    MyDatabase myDatabase;
    private ArrayList<Poses> posesArrayList;

    AdView adView1;
    /**
     * Read only when there is a network; otherwise they stay null and are still forwarded to
     * Main2Activity.
     */
    String BANNER_AD_ID,INTERSTITIAL_AD_ID;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat_list);
        Intent i=getIntent();
        String id=i.getStringExtra("id");
        String title=i.getStringExtra("title");

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Without a network mInterstitialAd stays null, and showInterstitial is reached only from
        // the listener set up here.
        if (isNetworkConnected())
        {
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
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }

        Log.e(" category filter", "" + id);
        myDatabase = new MyDatabase(this);
        // An unknown or missing category id gives an empty list, so the ListView shows no rows.
        posesArrayList = myDatabase.getSubCategory(id);

        Log.e(" category filter",""+posesArrayList.size());

        // The arrays are sized to the result, and the loop copies each field, so row j in the list
        // and index j in every array describe the same sub-item.
        name_list = new String[posesArrayList.size()];
        image_list = new String[posesArrayList.size()];
        detail_list = new String[posesArrayList.size()];
        for (int j = 0; j < posesArrayList.size(); j++) {
            Log.e(" category filter",""+posesArrayList.get(j).image);
            name_list[j] = posesArrayList.get(j).name;
            detail_list[j] = posesArrayList.get(j).detail;
            image_list[j] = posesArrayList.get(j).image;
        }
        // CustomList2 shows only the names; the image and detail arrays are read here on click by
        // position.
        CustomList2 adapter = new CustomList2(this, name_list, image_list);
        list = findViewById(R.id.list);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent i = new Intent(getApplicationContext(), Main2Activity.class);

                // The extras use the keys Main2Activity reads: "title", "image" and "detail", plus
                // the ad ids under "banner" and "interstitial".
                i.putExtra("title",name_list[position]);

                i.putExtra("image",image_list[position]);
                i.putExtra("detail",detail_list[position]);
                i.putExtra("banner", BANNER_AD_ID);
                i.putExtra("interstitial",INTERSTITIAL_AD_ID);

                startActivity(i);

            }
        });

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
    /**
     * True when the system reports an active network; its connection state is not checked.
     */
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
