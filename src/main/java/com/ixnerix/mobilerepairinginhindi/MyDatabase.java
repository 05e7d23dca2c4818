/*
 * Reads a prepackaged SQLite database named "1.sqlite", which SQLiteAssetHelper opens from the
 * app's assets, and maps rows into Poses objects. getMainCategory reads every row of tbl_category,
 * and getSubCategory reads the rows of tbl_sub_category that belong to one category_id. Each
 * method returns a new list, which is empty when no rows match, and closes its cursor before
 * returning.
 */
package com.ixnerix.mobilerepairinginhindi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {


    private static final String DATABASE_NAME = "1.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String POSES_TABLE = "poses";
    private static final String ID = "category_id";
    private static final String NAME = "category_name";
    private static final String IMAGE = "image";
    private static final String COLOR = "color";
    private static final String DESCRIPTION = "description";
    private static final String BENEFITS = "benefits";


    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Returns every category with id, name, image and color set; the other Poses fields stay null.
     */
    public ArrayList<Poses> getMainCategory() {
        SQLiteDatabase db = getWritableDatabase();

        String[] sqlSelect = {ID, NAME, IMAGE, COLOR};

        Cursor cursor = db.query("tbl_category", sqlSelect, null,
                null, null, null, null);
        ArrayList<Poses> categories = new ArrayList<Poses>();
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                Poses category = new Poses();
                // Columns are looked up by name, so each of these four must exist in tbl_category.
                category.id = cursor.getString(cursor.getColumnIndex(ID));
                category.name = cursor.getString(cursor.getColumnIndex(NAME));
                category.image = cursor.getString(cursor.getColumnIndex(IMAGE));
                category.color = cursor.getString(cursor.getColumnIndex(COLOR));
                categories.add(category);
            }
        }
        cursor.close();

        return categories;
    }

    /**
     * Returns the sub-items of one category via a bound parameter, mapping column sub_category to
     * name, content to detail and image_name to image; id and color stay null.
     */
    public ArrayList<Poses> getSubCategory(String id) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT * from tbl_sub_category where category_id=?";

        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});
        ArrayList<Poses> subCategories = new ArrayList<Poses>();
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                Poses subCategory = new Poses();
                subCategory.name = cursor.getString(cursor.getColumnIndex("sub_category"));
                subCategory.detail = cursor.getString(cursor.getColumnIndex("content"));
                subCategory.image = cursor.getString(cursor.getColumnIndex("image_name"));
                subCategories.add(subCategory);
            }
        }
        cursor.close();

        return subCategories;
    }

}
