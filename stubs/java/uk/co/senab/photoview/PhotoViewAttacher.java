package uk.co.senab.photoview;

import android.view.View;

/** Stand-in for PhotoView's PhotoViewAttacher: only its tap listener type is used. */
public final class PhotoViewAttacher {
    private PhotoViewAttacher() {
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
