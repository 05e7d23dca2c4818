/*
 * Shows a grid of other apps fetched from a backend, with a rotating header image and a skip
 * button, and separately fetches the ad unit ids that later screens use. Without a network it goes
 * straight to MainActivity and sets nothing else up. Two Volley queues run independently: a GET
 * fills allappsdata and then the grid adapter, while a POST fills the ad id fields and adds a
 * banner. Skip forwards whichever banner and interstitial ids have arrived by the time it is
 * tapped to MainActivity, so they are still empty strings if the POST has not answered yet.
 * onDestroy stops both queues.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity extends AppCompatActivity {

    TextView text_adds;
    private AdView adView1;
    /**
     * Filled from the "native_advanced" key of the ads response; it starts as an empty string
     * until that response is parsed.
     */
    private String ADMOB_AD_UNIT_ID = "";

    /**
     * Banner and interstitial ids start empty and are replaced only when the ads POST succeeds;
     * the skip button forwards their current values, whatever they are at that moment.
     */
    String BANNER_AD_ID = "";
    String INTERSTITIAL_AD_ID = "";
    GridView gvMain;
    ImageView imageView;

    RequestQueue queue;
    RequestQueue MyRequestQueue;
    StringRequest MyStringRequest;

    /**
     * Stays null until the app list GET has parsed; the grid gets its adapter only after this list
     * is built, so item clicks only read it once it has been set.
     */
    ArrayList<appdata> allappsdata;

    Animation rotate;
    Button skipAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        // The return is needed: after finish() the rest of onCreate would still run and build
        // views and request queues for a screen that is closing.
        if (!isNetworkConnected()) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
            return;
        }

        imageView=findViewById(R.id.tv_header_title);
        text_adds = findViewById(R.id.text_adds);
        // The anchor in the HTML becomes a tappable link only because LinkMovementMethod is set on
        // the view next.
        text_adds.setText(Html.fromHtml("Ads By <u><font color='#6098a7'><a href='https://play.google.com/store/apps/dev?id=DEVELOPER_ID'>samplestudio</a></font></u>"));
        text_adds.setMovementMethod(LinkMovementMethod.getInstance());
        gvMain = findViewById(R.id.gvMain);
        skipAds = findViewById(R.id.skip);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(rotate);
        // Skip leaves this screen for good (finish), passing along the ad ids as extras named
        // "banner" and "interstitial".
        skipAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.putExtra("banner", BANNER_AD_ID);
                i.putExtra("interstitial", INTERSTITIAL_AD_ID);
                startActivity(i);
                finish();
            }
        });


        queue = Volley.newRequestQueue(this);

        // The system property "backend", when set, replaces the base of both backend calls.
        String backend = System.getProperty("backend", "https://apps-backend.example/dynew/api/");
        // Both endpoints share the same base, so changing the property moves the app list and the
        // ads calls together.
        String url = backend + "getApplicationList";

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each entry needs "app_name", "app_link" and "app_icon"; any missing
                            // key throws, the catch below only logs it, and the grid never gets an
                            // adapter.
                            JSONArray arr = response.getJSONArray("content");
                            allappsdata = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject app = arr.getJSONObject(i);
                                String appName = app.getString("app_name");
                                // Names are cut to at most 8 characters and always get "..."
                                // appended, e.g. "Battery Saver" becomes "Battery ..." and "Clock"
                                // becomes "Clock...".
                                appdata temp=new appdata(appName.substring(0,Math.min(8, appName.length()))+"...",app.getString("app_link"),app.getString("app_icon"));
                                allappsdata.add(temp);
                            }
                            // The adapter is built from the same list the click listener indexes,
                            // so a grid position maps directly to an allappsdata entry.
                            AppsListAdapter app_list_adpt = new AppsListAdapter(AdsActivity.this,allappsdata);
                            gvMain.setAdapter(app_list_adpt);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    // Network or server errors are ignored, which leaves the grid empty with no
                    // message.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        queue.add(getRequest);
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the app's stored link with ACTION_VIEW, so the system picks the handler
                // for that URI.
                Intent showApp = new Intent(Intent.ACTION_VIEW, Uri.parse(allappsdata.get(i).getApp_link()));
                startActivity(showApp);
            }
        });



        ////Ads////
        MyRequestQueue = Volley.newRequestQueue(this);
        String url1 = backend + "ads";
        // A POST whose form body, built in getParams, carries this app's package name; the
        // response is a JSON string with a "data" object.
        MyStringRequest = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("data");
                    // The ids are read in order; a missing key jumps to the catch, keeping any ids
                    // already read and adding no banner.
                    ADMOB_AD_UNIT_ID = data.getString("native_advanced");
                    INTERSTITIAL_AD_ID = data.getString("interstitial");
                    BANNER_AD_ID = data.getString("banner");

                    // The banner view is created in code and attached to the rel_impression_add1
                    // container, then loaded with a default request.
                    adView1 = new AdView(getApplicationContext());
                    adView1.setAdSize(AdSize.BANNER);
                    adView1.setAdUnitId(BANNER_AD_ID);

                    RelativeLayout layout = findViewById(R.id.rel_impression_add1);
                    layout.addView(adView1);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView1.loadAd(adRequest);


                    // These lookups run after the banner has started loading, so a missing key
                    // here only logs an exception and leaves the ids and banner in place.
                    System.out.println("__CUSTOM >>> "+data.getString("app_name"));
                    System.out.println("__CUSTOM >>> "+data.getString("package_name"));
                    System.out.println("__CUSTOM >>> "+data.getString("banner"));
                    System.out.println("__CUSTOM >>> "+data.getString("interstitial"));
                    System.out.println("__CUSTOM >>> "+data.getString("native_advanced"));
                    System.out.println("__CUSTOM >>> "+data.getString("rewarded_video"));

                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form parameters of the POST body; this is how the backend knows which
                // app is asking for ad ids.
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("package_name", getPackageName());
                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Stops both request queues and their threads. With no network onCreate returns before they
     * exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
            MyRequestQueue.stop();
        }
    }
    /**
     * True when the system reports any active network; whether that network is actually connected
     * is not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

}
