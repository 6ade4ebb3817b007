/*
 * Sets the first callback argument, cast to Bitmap, on the stored ImageView.
 */
package belrotec.com;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talroren.extras.ICallback;

class LinphoneActivity$75 implements ICallback {
    final LinphoneActivity activity;
    final ImageView imageView;
    
    LinphoneActivity$75(final LinphoneActivity activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    
    @Override
    public Object doIt(Object... objects) {
        // A first argument that is not a Bitmap throws ClassCastException, while null is passed
        // straight to setImageBitmap.
        this.imageView.setImageBitmap((Bitmap)objects[0]);
        return null;
    }
}
