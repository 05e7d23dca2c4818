/*
 * Reads the main categories from MyDatabase once, in onCreate. It copies their names and images
 * into two arrays for CustomList2. A tap starts SubCatList with the tapped category's id and name,
 * plus the banner and interstitial ids copied unchanged from this screen's own intent.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the categories of the local database, and opens SubCatList for a tapped row with the ad
 * ids this screen was started with.
 */
public class MainActivity extends AppCompatActivity {

    String[] name_list;
    String[] image_list;
    ListView list;
    MyDatabase myDatabase;
    private ArrayList<Poses> posesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myDatabase = new MyDatabase(this);
        posesArrayList = myDatabase.getMainCategory();

        // Both arrays share indexes with posesArrayList, so a list position picks the same
        // category in all three, which the click handler relies on.
        name_list = new String[posesArrayList.size()];
        image_list = new String[posesArrayList.size()];
        for (int j = 0; j < posesArrayList.size(); j++) {
            name_list[j] = posesArrayList.get(j).name;
            image_list[j] = posesArrayList.get(j).image;
        }
        CustomList2 adapter = new CustomList2(this, name_list, image_list);
        list = findViewById(R.id.list);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(getApplicationContext(), SubCatList.class);
                i.putExtra("id", posesArrayList.get(position).id);
                i.putExtra("title", name_list[position]);
                // When the starting intent has no such extra, getStringExtra gives null and that
                // null is passed on as is.
                i.putExtra("banner", getIntent().getStringExtra("banner"));
                i.putExtra("interstitial", getIntent().getStringExtra("interstitial"));
                startActivity(i);
            }
        });
    }
}
