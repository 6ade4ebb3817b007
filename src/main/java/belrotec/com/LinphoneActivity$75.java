package belrotec.com;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talroren.extras.ICallback;

/**
 * Shows a loaded bitmap in the captured ImageView.
 */
class LinphoneActivity$75 implements ICallback {
    final LinphoneActivity activity;
    final ImageView val$imageView;
    
    LinphoneActivity$75(final LinphoneActivity activity, final ImageView val$imageView) {
        this.activity = activity;
        this.val$imageView = val$imageView;
    }
    
    @Override
    public Object doIt(Object... objects) {
        // objects[0] must be a Bitmap, or the cast throws.
        this.val$imageView.setImageBitmap((Bitmap)objects[0]);
        return null;
    }
}
