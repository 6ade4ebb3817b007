/*
 * Keeps one lazily created registry of notepad backgrounds keyed by name. It is seeded with a
 * default grid drawable chosen by device type. It turns every entry into ImageItem previews loaded
 * through the shared StoreFactory, so StoreFactory.create must have run first; otherwise each
 * entry fails inside buildImageItems and is left out. Adding a background under an existing name
 * replaces the earlier one.
 */
package com.talroren.objects.emotions;

import android.graphics.Bitmap;

import com.talroren.objects.ImageItem;
import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoreNotepadBackgroundFactory {

    private static StoreNotepadBackgroundFactory instance; //singleton instance

    /**
     * This is a HashMap, so the order of items from buildImageItems is not defined.
     */
    Map<String, NotepadBackground> backgrounds = new HashMap<>(); //map background name to its background

    private StoreFactory getStoreFactory() {
        return StoreFactory.getInstance();
    }

    private StoreNotepadBackgroundFactory(){
        //default background
        String bgPhotoId;
        // The thumbnail and the full image share the same resource-id string.
        if (ScreenUtils.isTablet())
            bgPhotoId = StoreFactory.idToString(R.drawable.a_bg_grid_01);
        else
            bgPhotoId = StoreFactory.idToString(R.drawable.a_bg_grid_01_phone);
        addBackground("default_background", bgPhotoId, bgPhotoId);
    }

    public static StoreNotepadBackgroundFactory getInstance(){
        if(instance == null) instance = new StoreNotepadBackgroundFactory();
        return instance;
    }

    //Add background to list
    private static final int ITEM_ID_OFFSET = 100000;
    public void addBackground(String name, String thumbnail, String background){
        NotepadBackground storer = new NotepadBackground(name, thumbnail, background);
        backgrounds.put(name, storer);
    }

    /**
     * Item ids are uniqueItemId plus ITEM_ID_OFFSET, so the first item gets 100000 and the next
     * gets 100001.
     */
    public ArrayList<ImageItem> buildImageItems(){
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        int desiredThumbnailSize;
        long uniqueItemId = 0;

        // The thumbnail side is 12% of the screen width on tablets and 18% on phones. For example,
        // a phone width of 1080 gives (int) 194.4 = 194.
        if (ScreenUtils.isTablet()) {
            desiredThumbnailSize = (int) (0.12f * ScreenUtils.screenWidth);
        }
        else {
            desiredThumbnailSize = (int) (0.18f * ScreenUtils.screenWidth);
        }

        for (String key : backgrounds.keySet()) {
            NotepadBackground background = backgrounds.get(key);
            try {
                // Each background is loaded twice: previewBitmap at full screen size and bitmap as
                // the square thumbnail. A failed load leaves a null bitmap rather than throwing.
                Bitmap bitmap = getStoreFactory().loadBitmap(background.getImagePath(), new ImageSize((int) ScreenUtils.screenWidth, (int) ScreenUtils.screenHeight));
                ImageItem previewItem = new ImageItem();
                previewItem.previewBitmap = bitmap;
                previewItem.itemId = uniqueItemId + ITEM_ID_OFFSET;
                ++uniqueItemId;
                previewItem.imagePath = "";
                previewItem.bitmap = getStoreFactory().loadBitmap(background.getImagePath(), new ImageSize(desiredThumbnailSize, desiredThumbnailSize));
                previewItem.isSelected = false;
                imageItems.add(previewItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imageItems;
    }

    public static class NotepadBackground {
        private String name;
        private String imagePath;
        private String thumbnailPath;

        public NotepadBackground(String name, String thumbPath, String imagePath) {
            this.name = name;
            this.imagePath = imagePath;
            this.thumbnailPath = thumbPath;
        }

        String getImagePath() {
            return imagePath;
        }
    }
}
