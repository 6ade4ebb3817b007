/*
 * Wraps one Picasso instance to fetch images from a string source. A string that parses as an int
 * is loaded as a drawable resource id, and anything else is loaded as a URI string. create must
 * run before getInstance returns non-null, and each create replaces the shared instance. Both
 * loadBitmap overloads block on Picasso's get and return null on IOException, while showImage
 * loads into a view with memory caching turned off.
 */
package com.talroren.objects.emotions;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class StoreFactory {

    private Picasso picasso; //picasso instance

    private static StoreFactory instance = null;

    public StoreFactory(Picasso picasso) {
        this.picasso = picasso;
    }

    //get picasso instance
    private Picasso getPicasso(){
        return this.picasso;
    }

    public static StoreFactory create(Picasso picasso){
        instance = new StoreFactory(picasso);
        return instance;
    }

    public static StoreFactory getInstance(){
        return instance;
    }
    /**
     * this method is used to load bitmap from url or drawable resource id
     * @param uri image source
     * @param size size to resize the image to
     * @return loaded bitmap
     */
    public Bitmap loadBitmap(String uri, ImageSize size){
        Bitmap bmp = null;
        // The parse failure picks the branch: "42" loads resource 42, while a path with letters
        // throws NumberFormatException and is loaded as a URI.
        try {
            //a numeric uri is a drawable resource id
            try {
                int idString = Integer.parseInt(uri);
                Log.d("APP-LOADIMAGE", "uri-int: " + uri);
                // Resizes to the exact width and height given, without keeping the aspect ratio.
                bmp = getPicasso().load(idString).resize(size.getWidth(), size.getHeight()).get();
            } catch (NumberFormatException e) {
                bmp = getPicasso().load(uri).resize(size.getWidth(), size.getHeight()).get();
            }
        } catch (IOException e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    public Bitmap loadBitmap(String uri){
        Log.d("APP-LOADIMAGE", "uri: " + uri);
        Bitmap bmp = null;
        try {
            //a numeric uri is a drawable resource id
            try {
                int idString = Integer.parseInt(uri);
                Log.d("APP-LOADIMAGE", "uri-int: " + uri);
                bmp = getPicasso().load(idString).get();
            } catch (NumberFormatException e) {
                bmp = getPicasso().load(uri).get();
            }
        } catch (IOException e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    public void showImage(ImageView img, String uri, float scale){

        // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it, so every
        // show fetches the image again instead of reusing a bitmap in memory.
        MemoryPolicy disableCache = MemoryPolicy.NO_CACHE;
        MemoryPolicy disableStore = MemoryPolicy.NO_STORE;

        try {
            int idString = Integer.parseInt(uri);
            Log.d("APP-LOADIMAGE", "uri-int: " + uri);
            getPicasso().load(idString).
                    memoryPolicy(disableCache, disableStore)
                    .into(img);
        } catch (NumberFormatException e) {
            getPicasso().load(uri).
                    memoryPolicy(disableCache, disableStore).
                    into(img);
        }
    }

    /**
     * Produces the numeric string that the loaders above parse back into a resource id.
     */
    public static String idToString(int id){
        return "" + id;
    }
}
