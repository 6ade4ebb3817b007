/*
 * Queries MediaStore's external images for file path and id, builds one ImageItem per row, and
 * returns the list with the highest id first.
 */
package com.talroren.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.talroren.objects.ImageItem;

import java.util.ArrayList;

public class DatabaseQueryHelper {
    public static ArrayList<ImageItem> loadLocalImages(Context c){
        ArrayList<ImageItem> imgList = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID};

        // The query is sorted ascending by _ID; inserting each item at index 0 reverses that
        // order.
        Cursor cursor = c.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media._ID);

        // Both columns are in the projection, so their indexes resolve. The DATA index is looked
        // up again on every row.
        int iId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        for (int i=0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            ImageItem img = new ImageItem();
            img.itemId = cursor.getInt(iId);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            img.imagePath = cursor.getString(dataColumnIndex);
            // newest first
            imgList.add(0, img);
        }
        cursor.close();
        return  imgList;
    }
}
