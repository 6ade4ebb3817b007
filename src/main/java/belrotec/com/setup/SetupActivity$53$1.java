/*
 * Crop-complete listener for the crop menu opened by $53. It saves the cropped bitmap as a JPEG in
 * app data, puts the saved path in the activity's accountId and closes the crop menu. It then
 * shows a circular preview and reopens the join-us popup for the current device type.
 */
package belrotec.com.setup;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;

import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

class SetupActivity$53$1 implements OnCropImageCompleteListener {
    final SetupActivity$53 parent;

    SetupActivity$53$1(SetupActivity$53 parent) {
        this.parent = parent;
    }

    @Override
    public void onCropImageComplete(Bitmap resultBitmap) {
        // The time-based name is MD5-hashed, so crops made in different milliseconds are written
        // to different files.
        String randomFileName = System.currentTimeMillis() + "app_temp_img.jpeg";
        String imageFileName = Utils.md5(randomFileName) + ".jpg";
        String imagePath = com.talroren.utils.Utils.saveBitmapToAppData(resultBitmap, imageFileName, Bitmap.CompressFormat.JPEG);
        parent.activity.accountId = imagePath;

        parent.activity.cropMenu.dismiss();
        parent.activity.cropMenu.setOnCropImageCompleteListener(null);

        // Unlike $52$1, nothing scales the image to 250 by 250 first, so the saved file and the
        // preview keep the cropped size.
        Bitmap bitmap = BitmapUtils.makeCircular(resultBitmap);
        parent.activity.closeImage.setImageBitmap(bitmap);

        if (ScreenUtils.isTablet()) {
            parent.activity.showJoinUsPopup();
        } else {
            parent.activity.showJoinUsPhonePopup();
        }
    }
}
