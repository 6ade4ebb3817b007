/*
 * Drives a dialog for choosing a background image. Its check boxes and ViewPager are kept in step,
 * and the choose button decodes the current page's image and hands it to LinphoneActivity as the
 * cover bitmap. The context, the list of image resource ids, the bitmap cache and the single
 * instance are static and shared. closePopup recycles the cached bitmaps and clears the instance,
 * dialog and context, so it must come after any use of them.
 */
package belrotec.com.zbackup_code;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.List;
import java.util.Map;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

public class MessageBgChangingPopup implements View.OnClickListener {

    static MessageBgChangingPopup instance = null;

    static Context context = null;
    static List<Integer> backgroundResIds;
    static Map<Integer, Bitmap>  bitmapCache;

    // Views below are bound by MessageBgChangingPopup$$ViewInjector
    List<CheckBox> checkBoxes;
    Button cancelButton;
    Button chooseButton;
    ViewPager viewPager;

    Dialog dialog;

    /**
     * Recycles each cached bitmap and nulls its entry before clearing the map. Replacing a value
     * during keySet iteration is not a structural change, so the loop does not throw.
     */
    private void recycleBitmaps() {
        if (bitmapCache != null) {
            for (int bgId : bitmapCache.keySet()) {
                if (bitmapCache.get(bgId) != null) {
                    bitmapCache.get(bgId).recycle();
                    bitmapCache.put(bgId, null);
                }
            }
            bitmapCache.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // A value of -1 means no check box was tapped, so clicks on the buttons skip the pager
        // sync below.
        int checkBoxIndex = -1;
        // Each background check box selects the page with its index in checkBoxes
        switch (v.getId()) {
            case R.id.bgCheckBox0:
                checkBoxIndex = 0;
                break;
            case R.id.bgCheckBox1:
                checkBoxIndex = 1;
                break;
            case R.id.bgCheckBox2:
                checkBoxIndex = 2;
                break;
            case R.id.bgCheckBox3:
                checkBoxIndex = 3;
                break;
            case R.id.bgCheckBox4:
                checkBoxIndex = 4;
                break;
            case R.id.bgCheckBox5:
                checkBoxIndex = 5;
                break;
            case R.id.bgCheckBox6:
                checkBoxIndex = 6;
                break;
            case R.id.bgCheckBox7:
                checkBoxIndex = 7;
                break;
            case R.id.bgCheckBox8:
                checkBoxIndex = 8;
                break;
            case R.id.bgCheckBox9:
                checkBoxIndex = 9;
                break;
            case R.id.bgCheckBox10:
                checkBoxIndex = 10;
                break;
            case R.id.bgCheckBox11:
                checkBoxIndex = 11;
                break;
            case R.id.bgCheckBox12:
                checkBoxIndex = 12;
                break;
            case R.id.bgCheckBox13:
                checkBoxIndex = 13;
                break;
            case R.id.bgCheckBox14:
                checkBoxIndex = 14;
                break;
            case R.id.bgCheckBox15:
                checkBoxIndex = 15;
                break;
            case R.id.bgCheckBox16:
                checkBoxIndex = 16;
                break;
            case R.id.bgCheckBox17:
                checkBoxIndex = 17;
                break;
            case R.id.bgCheckBox18:
                checkBoxIndex = 18;
                break;
            case R.id.bgCheckBox19:
                checkBoxIndex = 19;
                break;
            case R.id.bgCheckBox20:
                checkBoxIndex = 20;
                break;
            case R.id.btnCancel:
                closePopup();
                break;
            case R.id.btnChoose:
                // The pager's current page indexes backgroundResIds, so page 3 decodes the fourth
                // resource. Decoding creates a fresh bitmap, so recycling the cache in closePopup
                // does not affect it. This step needs the static context, which closePopup clears
                // only afterwards.
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(),backgroundResIds.get(viewPager.getCurrentItem())  );
                LinphoneActivity.getInstance().setCoverBitmap(bm);
                closePopup();
                break;
        }
        // For example, tapping bgCheckBox3 gives index 3. Only checkBoxes.get(3) ends up checked,
        // and the pager scrolls smoothly to page 3.
        if (checkBoxIndex != -1) {
            selectItem(checkBoxIndex);
            viewPager.setCurrentItem(checkBoxIndex, true);
        }
    }

    public void uncheckAll() {
        for (CheckBox cb : checkBoxes) {
            cb.setChecked(false);
        }
    }

    public void selectItem(int checkBoxIndex) {
        // An out-of-range index is ignored, and the current checks stay as they are.
        if (checkBoxIndex < checkBoxes.size() && checkBoxIndex >=0) {
            uncheckAll();
            checkBoxes.get(checkBoxIndex).setChecked(true);
        }
    }
    /**
     * Call this once per shown dialog, because dialog is null afterwards and a second call would
     * fail.
     */
    public void closePopup(){
        this.recycleBitmaps();

        dialog.dismiss();
        dialog = null;
        instance = null;
        context = null;
    }
}
