/*
 * Holds one store entry as it is deserialized by Gson from the item list JSON: a numeric type, a
 * name, a thumbnail, a nested data JSON string, a link, and a price. getTitle parses data with the
 * sticker or background detail model, chosen by the type code. The fragment uses this to decide
 * which rows to show and what to label them.
 */
package belrotec.com.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;

public class ItemStoreModel implements Serializable {
    /**
     * A raw code that is mapped to TYPE through fromCode; the no-argument constructor sets it to
     * 0, which maps to UNKNOWN.
     */
    private int type;
    private String name;
    private String thumb;
    private String data;
    private String link;
    private float price;


    public enum TYPE {
        UNKNOWN(-1), STICKER(1), BACKGROUND(3);

        int code;

        private TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans the constants in declaration order and returns the first one with a matching code.
         * Any other value, such as 0 or 2, gives UNKNOWN.
         */
        public static TYPE fromCode(int code) {
            for (TYPE type : TYPE.values()) {
                if (type.getCode() == code)
                    return type;
            }

            return UNKNOWN;

        }
    }

    public ItemStoreModel() {
        type = 0;
        name = "";
        thumb = "";
        data = "";
        link = "";
        price = 0;
    }

    public ItemStoreModel(int type, String name, String thumb, String data,
                          String link, float price) {
        this.type = type;
        this.name = name;
        this.thumb = thumb;
        this.data = data;
        this.link = link;
        this.price = price;
    }


    public int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getData() {
        return data;
    }

    void setData(String data) {
        this.data = data;
    }

    public String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }

    public float getPrice() {
        return price;
    }

    void setPrice(float price) {
        this.price = price;
    }

    /**
     * Uses Gson to map each array element's JSON keys onto the fields of the same names, and
     * returns the result as an ArrayList.
     */
    public static List<ItemStoreModel> parse(String jsonString) {

        Type listType = new TypeToken<ArrayList<ItemStoreModel>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonString, listType);
    }

    /**
     * Returns "" when data is the "" literal or when the detail parse yields null. Only the
     * STICKER code reads sticker detail; every other code, UNKNOWN included, is parsed as
     * background detail.
     */
    public String getTitle() {
        String title = "";
        if (data == "")
            return title;
        if (TYPE.fromCode(type) == TYPE.STICKER) {
            StickerDetailStoreModel stickerDetailStoreModel = StickerDetailStoreModel
                    .parse(data);
            if (stickerDetailStoreModel == null)
                return title;
            title = stickerDetailStoreModel.getTitle();
        } else {
            NpBackgroundDetailStoreModel bkSticker = NpBackgroundDetailStoreModel
                    .parse(data);
            if (bkSticker == null)
                return title;
            title = bkSticker.getTitle();
        }
        return title;

    }

    /**
     * Returns the boolean from the app database manager's removeStoreItem for this item. The list
     * adapter calls it once per row it builds.
     */
    public boolean isDownloaded() {
        return App.getBelrotecDatabaseManager().removeStoreItem(this);
    }

}
