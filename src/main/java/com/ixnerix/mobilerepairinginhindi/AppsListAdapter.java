/*
 * Binds a list of appdata entries to grid cells. Each getView call inflates a cell, sets its name
 * text and adds an ImageRequest for the icon URL to the Volley queue borrowed from the
 * AdsActivity. The request's listener puts the bitmap into that cell's ImageView. Items are the
 * appdata objects and item ids are their positions.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;

/**
 * Grid adapter of the start screen: one cell per app with its name and its icon, which is fetched
 * from app_icon on the start screen's request queue.
 */
public class AppsListAdapter extends BaseAdapter {

    private final Activity context;
    private final ArrayList<appdata> allappsdata;
    private final RequestQueue queue;

    public AppsListAdapter(AdsActivity context, ArrayList<appdata> allappsdata) {
        this.context = context;
        this.allappsdata = allappsdata;
        // The queue is read once, here, so AdsActivity must have set its queue field before
        // building this adapter, or getView fails on queue.add.
        queue = context.queue;
    }

    @Override
    public int getCount() {
        return allappsdata.size();
    }

    @Override
    public Object getItem(int position) {
        return allappsdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The recycled view argument is not used, so every call inflates a new cell and queues a
        // new icon download.
        View cellView = inflater.inflate(R.layout.apps_list_item, parent, false);

        TextView txtName = cellView.findViewById(R.id.app_name);
        txtName.setText(allappsdata.get(position).getApp_name());

        final ImageView imgIcon = cellView.findViewById(R.id.app_icon);
        // Max width and height of 0 make Volley decode the bitmap at full size. With a null error
        // listener, a failed download leaves the icon as the layout sets it.
        queue.add(new ImageRequest(allappsdata.get(position).getApp_icon(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Volley delivers responses on the main thread, so the captured ImageView can be
                // set directly.
                imgIcon.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));

        return cellView;
    }
}
