package com.talroren.objects.emotions;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sticker registry: groups map to their emotions by id, ids map to a group name, and group names
 * map to an icon. Subclasses fill it through addGroup and supply decoding and display.
 */
public abstract class EmotionsFactory {

    Map<String, Map<String, Emotion>> emotionsByGroup = null; //map groupname to its emotions
    Map<String, String> groupOfEmotion = null; //map emotion name to its group
    Map<String, Bitmap> groupIcons = null; //map group name to its icon

    /**
     * Set only by init; null until init has run.
     */
    public static EmotionsFactory instance = null; //singleton instance

    public static EmotionsFactory getInstance(){
        return instance == null ? instance : instance;
    }

    public EmotionsFactory() {
        this.emotionsByGroup = new HashMap<>();
        this.groupOfEmotion = new HashMap<>();
        this.groupIcons = new HashMap<>();
    }

    /**
     * Order matters. The StringEmotionFactory constructor reads StoreFactory.getInstance() and
     * loads emotions at once, so the store must exist first. Calling init again replaces both
     * instances.
     */
    public static void init(Picasso picasso){
        StoreFactory.create(picasso);
        instance = new StoringEmotionFactory();
        Log.e("EMOTIONFACTORY", "StoringEmotionFactory");
    }

    /**
     * A fresh copy of the keys, in HashMap order rather than insertion order.
     */
    public List<String> getGroupNames(){
        List<String> names = new ArrayList<>();
        names.addAll(this.emotionsByGroup.keySet());
        return names;
    }

    //Add group of emotions with its icon
    public void addGroup(String groupName, Bitmap groupIcon, List<Emotion> emotions){
        // An existing group name is replaced, icon included. With duplicate ids in the list the
        // later emotion wins. Ids are indexed under each emotion's own group, not groupName, and
        // getEmotion finds them only when the two match.
        Map<String, Emotion> emotionMap = new HashMap<>();
        for (int i=0; i<emotions.size(); i++){
            Emotion emo = emotions.get(i);
            //1st add emotion to group list
            emotionMap.put(emo.getId(), emo);

            //2nd add group for 'type' of emotion
            groupOfEmotion.put(emo.getId(), emo.getGroup());
        }
        this.emotionsByGroup.put(groupName, emotionMap);

        this.groupIcons.put(groupName, groupIcon);
    }

    //get emotion list
    public Map<String, Emotion> getGroupEmotions(String groupName){
        return emotionsByGroup.containsKey(groupName) ? emotionsByGroup.get(groupName) : null;
    }

    //get group icon
    public Bitmap getGroupIcon(String groupName){
        return groupIcons.containsKey(groupName) ? groupIcons.get(groupName) : null;
    }

    //return emotion of given id
    public Emotion getEmotion(String id){
        Emotion emo = null;
        if(groupOfEmotion.containsKey(id)){
            String group = groupOfEmotion.get(id);
            Map<String, Emotion> stinkers = emotionsByGroup.get(group);
                String Id = id;
                emo = stinkers.containsKey(Id) ? stinkers.get(Id) : null;
        }
        return emo;
    }

    //return bitmap of emotion of given id
    public Bitmap getEmotionBitmap(String id){
        Emotion emo = getEmotion(id);
        // Null for an unknown id; otherwise decodes at the current scale rate, reusing the
        // emotion's cache.
        return emo != null ? emo.loadBitmap(this) : null;
    }

    //load all emotions into group. must be realized on concrete class
    protected abstract void loadEmotions();

    protected abstract Bitmap decodeBitmap(String url, float scale);

    protected abstract void showEmotion(ImageView toview, String url, float scale);

    //check if has emotion
    public boolean containsEmotion(String idStr) {
        // True once the id is indexed by addGroup, whichever group it points to.
        return groupOfEmotion.containsKey(idStr);
    }
}
