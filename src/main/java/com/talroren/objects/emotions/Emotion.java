/*
 * Holds one sticker's id, group, image location and list position, and caches its decoded bitmap
 * together with the scale it was decoded at. Decoding and display are handed to the
 * EmotionsFactory passed into each call.
 */
package com.talroren.objects.emotions;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.talroren.fragments.NotepadFragment;

public class Emotion {

    private String id;
    private String group;
    private String url;
    private Bitmap cachedBitmap;
    private float scale = 1.0f;
    private int index = 0;

    /**
     * Reuses the cache only while NotepadFragment.scaleRate still equals the stored scale. For
     * example, if it was cached at 1.0 and the rate is now 1.5, it decodes again at 1.5 and
     * replaces the cache. A null decode is stored as is, so the next call decodes again.
     */
    public Bitmap loadBitmap(EmotionsFactory storer){
        float rate = NotepadFragment.scaleRate;
        if(cachedBitmap != null && scale == rate){
            Log.e("STICKER", "" + getUrl());
        }else{
            scale = rate;
            cachedBitmap = storer.decodeBitmap(getUrl(), scale);
        }
        return cachedBitmap;
    }

    public void showIn(ImageView imageView, EmotionsFactory storer){
        // Uses the scale of the last loadBitmap call, or 1.0 if there was none, not the current
        // rate.
        storer.showEmotion(imageView, getUrl(), scale);
    }

    public Emotion(String id, String group, String url, int index){
        setId(id);
        setGroup(group);
        setUrl(url);
        this.cachedBitmap = null; //cache of bitmap to avoid loading it every time
        this.setIndex(index);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getIndex() {
        return index;
    }

    private void setIndex(int index) {
        this.index = index;
    }
}
