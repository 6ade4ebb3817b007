/*
 * Crop-complete listener for the crop menu opened by $52. It scales the cropped image to 250 by
 * 250 and saves it as a JPEG in app data, then stores the returned path in the activity's
 * accountId. It then closes the crop menu, shows a circular preview and reopens the join-us popup
 * for the current device type.
 */
package belrotec.com.setup;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;

import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

class SetupActivity$52$1 implements OnCropImageCompleteListener {
    final SetupActivity$52 parent;

    SetupActivity$52$1(SetupActivity$52 parent) {
        this.parent = parent;
    }

    @Override
    public void onCropImageComplete(Bitmap resultBitmap) {
        Bitmap bitmap = Bitmap.createScaledBitmap(resultBitmap, 250, 250, true);

        // The current time in milliseconds is part of the name, and the name is MD5-hashed, so
        // crops made in different milliseconds get different hex file names ending in .jpg.
        String randomFileName = System.currentTimeMillis() + "app_temp_img.jpeg";
        String imageFileName = Utils.md5(randomFileName) + ".jpg";
        String imagePath = com.talroren.utils.Utils.saveBitmapToAppData(bitmap, imageFileName, Bitmap.CompressFormat.JPEG);
        parent.activity.accountId = imagePath;

        parent.activity.cropMenu.dismiss();
        // The complete listener is cleared after dismissing, so the crop menu no longer holds this
        // callback.
        parent.activity.cropMenu.setOnCropImageCompleteListener(null);

        bitmap = BitmapUtils.makeCircular(bitmap);
        parent.activity.closeImage.setImageBitmap(bitmap);

        if (ScreenUtils.isTablet()) {
            parent.activity.showJoinUsPopup();
        } else {
            parent.activity.showJoinUsPhonePopup();
        }
    }
}
