/*
 * A concrete EmotionsFactory that registers a fixed "hi" sticker group during construction and
 * decodes and shows stickers through the shared StoreFactory. StoreFactory.create must run before
 * construction, as EmotionsFactory.init does. The constructor reads StoreFactory.getInstance once
 * and loads the group icon through it right away. Decoded stickers are squares sized at 150 times
 * the requested scale.
 */
package com.talroren.objects.emotions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talroren.whiteboard_view_library.R;

import java.util.ArrayList;
import java.util.List;

public class StoringEmotionFactory extends EmotionsFactory{

    private StoreFactory storeFactory = null;

    public StoringEmotionFactory(){
        super();
        //load
        this.storeFactory = StoreFactory.getInstance();
        loadEmotions();
    }

    @Override
    protected void loadEmotions() {
        loadHiEmotions();
    }

    @Override
    protected Bitmap decodeBitmap(String url, float scale) {
        // Loads the image at its source size and then rescales it. For example, scale 1.5 gives
        // 225 by 225, and the (int) cast truncates, so 1.33 gives 199.
        Bitmap bitmap = storeFactory.loadBitmap(url);
        // The null passes back to Emotion.loadBitmap, which will try to decode again on its next
        // call.
        if(bitmap == null) return null;
        int w = (int) (150 * scale), h = (int) (150 * scale);
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    //load the "hi" sticker group, its icon from drawable
    private void loadHiEmotions(){
        // The icon source is a numeric resource-id string, so StoreFactory loads it as a drawable.
        Bitmap groupIcon = storeFactory.loadBitmap(StoreFactory.idToString(R.drawable.hi_icon));
        List<Emotion> listEmotions = new ArrayList<>();

        // The index follows list position, 0 to 22 across the 23 stickers. Ids must stay distinct,
        // because addGroup keys both maps by id and a repeat would replace the earlier sticker.
        // Each sticker's group string must equal the name passed to addGroup, because getEmotion
        // finds the sticker map through the emotion's own group.
        Emotion hi = new Emotion("hi_hi", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/hi.png", 0);
        listEmotions.add(hi);
        hi = new Emotion("hi_yes", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/yes.png", 1);
        listEmotions.add(hi);
        hi = new Emotion("hi_no", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/no.png", 2);
        listEmotions.add(hi);
        hi = new Emotion("hi_ok", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/ok.png", 3);
        listEmotions.add(hi);
        hi = new Emotion("hi_omg", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/omg.png", 4);
        listEmotions.add(hi);
        hi = new Emotion("hi_gudmorning", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/gudmorning.png", 5);
        listEmotions.add(hi);
        hi = new Emotion("hi_gud9", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/gud9.png", 6);
        listEmotions.add(hi);
        hi = new Emotion("hi_niceday", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/niceday.png", 7);
        listEmotions.add(hi);
        hi = new Emotion("hi_bye", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/bye.png", 8);
        listEmotions.add(hi);
        hi = new Emotion("hi_oh", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/oh.png", 9);
        listEmotions.add(hi);
        hi = new Emotion("hi_ahhh", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/ahhh.png", 10);
        listEmotions.add(hi);
        hi = new Emotion("hi_tksu", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/tksu.png", 11);
        listEmotions.add(hi);
        hi = new Emotion("hi_kiss", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/kiss.png", 12);
        listEmotions.add(hi);
        hi = new Emotion("hi_heart", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/heart.png", 13);
        listEmotions.add(hi);
        hi = new Emotion("hi_lol", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/lol.png", 14);
        listEmotions.add(hi);
        hi = new Emotion("hi_imissu", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/imissu.png", 15);
        listEmotions.add(hi);
        hi = new Emotion("hi_imbusy", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/imbusy.png", 16);
        listEmotions.add(hi);
        hi = new Emotion("hi_justdoit", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/justdoit.png", 17);
        listEmotions.add(hi);
        hi = new Emotion("hi_surprise", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/surprise.png", 18);
        listEmotions.add(hi);
        hi = new Emotion("hi_party", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/party.png", 19);
        listEmotions.add(hi);
        hi = new Emotion("hi_happybirthday", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/happybirthday.png", 20);
        listEmotions.add(hi);
        hi = new Emotion("hi_cake", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/cake.png", 21);
        listEmotions.add(hi);
        hi = new Emotion("hi_iloveV", "hi", "https://s1.sticker-host.example:8443/data/stickers/hi/ilovev.png", 22);
        listEmotions.add(hi);

        // addGroup stores the stickers in a HashMap, so list order is kept only in each sticker's
        // index.
        addGroup("hi", groupIcon, listEmotions);
    }

    @Override
    protected void showEmotion(ImageView toview, String url, float scale) {
        // The scale comes from Emotion.showIn, which passes the scale of its last decode.
        storeFactory.showImage(toview, url, scale);
    }
}
