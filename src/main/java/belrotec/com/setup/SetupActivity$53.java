/*
 * Runnable that turns an image file into a crop session. It decodes the file through
 * Utils.decodeFileSampled with argument 1 and turns it upright from its EXIF orientation. It then
 * replaces the join-us popup with a square crop menu over the root view, and afterwards deletes
 * the file. From there the listeners $53$1 and $53$2 take over, and both lead back to the join-us
 * popup.
 */
package belrotec.com.setup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

import java.io.File;
import java.io.IOException;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

class SetupActivity$53 implements Runnable {
    final SetupActivity activity;
    final File file;

    SetupActivity$53(SetupActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        Bitmap sampledBitmap = Utils.decodeFileSampled(file.getAbsolutePath(), 1);
        if (sampledBitmap != null) {
            Matrix matrix = new Matrix();
            // The default of 0 means that a missing tag, a value not handled below (such as the
            // mirrored orientations) or an EXIF read error leaves the image unrotated.
            int rotate = 0;

            try {
                ExifInterface exif = new ExifInterface(file.toString());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                // EXIF orientation 6 needs a 90 degree clockwise turn, 3 needs 180 and 8 needs
                // 270; on Android's y-down canvas, postRotate turns clockwise for positive
                // degrees.
                switch (orientation) {
                    case 6: rotate = 90; break;
                    case 3: rotate = 180; break;
                    case 8: rotate = 270; break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            matrix.postRotate(rotate);

            // Example: a 4000 by 3000 bitmap tagged 6 comes out 3000 by 4000, while a rotate of 0
            // keeps the original width and height.
            Bitmap rotatedBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), matrix, true);

            LinphoneActivity.getInstance();
            LinphoneActivity.getDisplayMode();

            activity.cropMenu = new CropPhotoDialogMenu(SetupActivity.getInstance());
            activity.cropMenu.setAspectRatio(1, 1);
            activity.cropMenu.setOnCropImageCompleteListener(new SetupActivity$53$1(this));
            activity.cropMenu.setOnCropImageCancelledListener(new SetupActivity$53$2(this));

            activity.joinUsPopup.dismiss();

            activity.cropMenu.setBitmap(rotatedBitmap);
            activity.cropMenu.setButtonTitle(belrotec.com.utils.Utils.getStringResource(R.string.photo),
                    belrotec.com.utils.Utils.getStringResource(R.string.crop),
                    belrotec.com.utils.Utils.getStringResource(R.string.Reset));
            activity.cropMenu.show(activity.rootView);
        }

        // The file is deleted even when decoding failed, so each run uses up the file it was
        // given.
        file.delete();
    }
}
