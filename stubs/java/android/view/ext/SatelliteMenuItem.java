package android.view.ext;

import android.widget.ImageView;

/** Stand-in for the satellite-menu library's SatelliteMenuItem: an id and the image it shows. */
public class SatelliteMenuItem {
    /** Side of an item's view in pixels. */
    public static int DEFAULT_SIZE = 60;

    final int id;
    final int imgResourceId;
    ImageView view;

    public SatelliteMenuItem(int id, int imgResourceId) {
        this.id = id;
        this.imgResourceId = imgResourceId;
    }

    public static void setDefaultSize(int size) {
        DEFAULT_SIZE = size;
    }

    public int getId() {
        return id;
    }
}
