package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.utils.Utils;

/**
 * Handles a finished crop from the cropper opened by LinphoneActivity$67.
 */
class LinphoneActivity$67$1 implements OnCropImageCompleteListener {
    final LinphoneActivity$67 this$1;
    
    LinphoneActivity$67$1(final LinphoneActivity$67 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void onCropImageComplete(Bitmap bmp) {
        // Always writes to the same file name, so every crop saves to one path.
        String result = Utils.saveBitmapToAppData(bmp, "belrotec_temp_img.jpeg", Bitmap.CompressFormat.JPEG);
        this.this$1.this$0.getChatFragment().showNotice(result);
        this.this$1.this$0.cropMenu.dismiss();
        // Cleared after dismiss, so the dismissed cropper no longer calls back here.
        this.this$1.this$0.cropMenu.setOnCropImageCompleteListener(null);
    }
}
