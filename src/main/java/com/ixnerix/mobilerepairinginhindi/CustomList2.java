/*
 * Adapts an array of names to a list, building a single_row view for each position and putting the
 * name at that position into its subtxt text view.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList2 extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] name_list;
    AssetManager asset;

    public CustomList2(Activity context, String[] name_list, String[] image_list) {
        super(context, R.layout.single_row, name_list);
        this.context = context;
        this.name_list = name_list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated for every position, and the name array passed in the constructor
        // supplies its text by index.
        View rowView = inflater.inflate(R.layout.single_row, null, true);

        TextView txtTitle = rowView.findViewById(R.id.subtxt);
        txtTitle.setText(name_list[position]);

        return rowView;
    }

}
