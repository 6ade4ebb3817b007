package facebook.entities;

import android.graphics.Bitmap;

/** Stand-in for the bundled simple-Facebook wrapper's Photo: a bitmap with a description. */
public class Photo {
    final Bitmap bitmap;
    String description;

    public Photo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void addDescription(String description) {
        this.description = description;
    }
}
