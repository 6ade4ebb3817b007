/*
 * Saves the cropped bitmap as a JPEG named belrotec_temp_img.jpeg in app data and shows the
 * returned string as a chat notice. It then dismisses the activity's crop dialog and clears that
 * dialog's listener.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.utils.Utils;

class LinphoneActivity$67$1 implements OnCropImageCompleteListener {
    final LinphoneActivity$67 parent;
    
    LinphoneActivity$67$1(final LinphoneActivity$67 parent) {
        this.parent = parent;
    }
    
    @Override
    public void onCropImageComplete(Bitmap bmp) {
        String result = Utils.saveBitmapToAppData(bmp, "belrotec_temp_img.jpeg", Bitmap.CompressFormat.JPEG);
        // Whatever string saveBitmapToAppData returns is shown as is.
        this.parent.activity.getChatFragment().showNotice(result);
        this.parent.activity.cropMenu.dismiss();
        this.parent.activity.cropMenu.setOnCropImageCompleteListener(null);
    }
}
