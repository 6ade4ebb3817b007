/*
 * Runnable that loads the image at imagePath and opens a square crop menu over the activity's root
 * view in place of the join-us popup. The image is decoded through Utils.decodeFileSampled with
 * argument 2 and then rotated by Utils.rotateBitmap. The menu's complete and cancel listeners,
 * $52$1 and $52$2, both bring the join-us popup back.
 */
package belrotec.com.setup;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

import belrotec.com.R;

class SetupActivity$52 implements Runnable {
    final SetupActivity activity;
    final String imagePath;

    SetupActivity$52(SetupActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        Bitmap sampledBitmap = Utils.decodeFileSampled(imagePath, 2);
        Bitmap rotatedBitmap = Utils.rotateBitmap(imagePath, sampledBitmap);

        // If decoding or rotation gives null, the method stops here, so no crop menu appears and
        // the join-us popup stays open.
        if (rotatedBitmap == null) {
            return;
        }

        activity.cropMenu = new CropPhotoDialogMenu(SetupActivity.getInstance());
        // A 1:1 ratio keeps the crop square, which suits the 250 by 250 scaling and the circular
        // preview in $52$1.
        activity.cropMenu.setAspectRatio(1, 1);
        activity.cropMenu.setOnCropImageCompleteListener(new SetupActivity$52$1(this));
        activity.cropMenu.setOnCropImageCancelledListener(new SetupActivity$52$2(this));

        activity.joinUsPopup.dismiss();

        activity.cropMenu.setBitmap(rotatedBitmap);
        activity.cropMenu.setButtonTitle(belrotec.com.utils.Utils.getStringResource(R.string.photo),
                belrotec.com.utils.Utils.getStringResource(R.string.crop),
                belrotec.com.utils.Utils.getStringResource(R.string.Reset));
        activity.cropMenu.show(activity.rootView);
    }
}
