/*
 * Decodes the image at currentImagePath with sample argument 1 and rotates it using the same path.
 * When a rotated bitmap comes back, it opens a 9:20 crop dialog over the window's root view. The
 * completion listener reads cropMenu back from the activity, so the dialog is stored there before
 * it is shown.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

class LinphoneActivity$67 implements Runnable {
    final LinphoneActivity activity;
    final String currentImagePath;
    
    LinphoneActivity$67(final LinphoneActivity activity, final String currentImagePath) {
        this.activity = activity;
        this.currentImagePath = currentImagePath;
    }
    
    @Override
    public void run() {
        final Bitmap decodeFileSampled = Utils.decodeFileSampled(this.currentImagePath, 1);
        final Bitmap rotateBitmap = Utils.rotateBitmap(this.currentImagePath, decodeFileSampled);
        // A null rotated bitmap skips the dialog entirely, and nothing else is done in that case.
        if (rotateBitmap != null) {
            (this.activity.cropMenu = new CropPhotoDialogMenu(LinphoneActivity.getInstance())).setAspectRatio(9, 20);
            this.activity.cropMenu.setOnCropImageCompleteListener(new LinphoneActivity$67$1(this));
            this.activity.cropMenu.setBitmap(rotateBitmap);
            this.activity.cropMenu.setButtonTitle(belrotec.com.utils.Utils.getStringResource(R.string.photo), belrotec.com.utils.Utils.getStringResource(R.string.crop), belrotec.com.utils.Utils.getStringResource(R.string.Reset));
            this.activity.cropMenu.show(this.activity.getWindow().getDecorView().getRootView());
        }
    }
}
