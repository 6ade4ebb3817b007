/*
 * Decodes the image file with sample argument 2 and rotates it using the file's path. When
 * decoding succeeds, it opens a crop dialog fixed to a 1200 by 450 aspect ratio and stores that
 * dialog in the activity's cropMenu, where the crop listener reaches it later.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

import java.io.File;

class LinphoneActivity$66 implements Runnable {
    final LinphoneActivity activity;
    final File imageFile;
    
    LinphoneActivity$66(final LinphoneActivity activity, final File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }
    
    @Override
    public void run() {
        final Bitmap decodeFileSampled = Utils.decodeFileSampled(this.imageFile.getAbsolutePath(), 2);
        if (decodeFileSampled != null) {
            final Bitmap rotateBitmap = Utils.rotateBitmap(this.imageFile.toString(), decodeFileSampled);
            // The cover crop is prepared and the cover popup is told cropping started before the
            // dialog is built.
            LinphoneActivity.prepareCoverCrop();
            CoverChangingDialogPopup.getInstance().onCropStarted();
            activity.cropMenu = new CropPhotoDialogMenu(LinphoneActivity.getInstance());
            activity.cropMenu.setAspectRatio(1200, 450);
            activity.cropMenu.setOnCropImageCompleteListener(new CropFileListener(this));
            activity.cropMenu.setBitmap(rotateBitmap);
            activity.cropMenu.setButtonTitle(belrotec.com.utils.Utils.getStringResource(R.string.photo), belrotec.com.utils.Utils.getStringResource(R.string.crop), belrotec.com.utils.Utils.getStringResource(R.string.Reset));
            activity.cropMenu.show(activity.rootView);
        }
        // Deletion is attempted even when decoding returned null.
        this.imageFile.delete();
    }
}
