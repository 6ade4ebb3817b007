/*
 * Crop-complete listener that saves the cropped bitmap as two JPEG files and places both paths on
 * the current layer in PICTURE mode. It then dismisses the menus and the crop dialog and detaches
 * itself.
 */
package com.talroren.fragments;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.utils.Utils;

class NotepadFragment$28 implements OnCropImageCompleteListener {
    final NotepadFragment fragment;

    NotepadFragment$28(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onCropImageComplete(Bitmap bitmap) {
        // The current time in milliseconds names both files, with suffixes _origin and _thumb.
        String str = "" + System.currentTimeMillis();
        String[] strArr = new String[]{Utils.saveBitmapToAppData(bitmap, str + "_origin", Bitmap.CompressFormat.JPEG), Utils.saveBitmapLowQuality(bitmap, str + "_thumb", Bitmap.CompressFormat.JPEG)};
        this.fragment.notePadView.changeDrawMode(BlackBoardView.DrawMode.PICTURE);
        // The array order is full file first, then low-quality copy.
        this.fragment.notePadView.setImagePathToCurrentLayer(strArr);
        this.fragment.dismissAllMenu();
        this.fragment.cropPhotoDialogMenu.dismiss();
        this.fragment.cropPhotoDialogMenu.setOnCropImageCompleteListener(null);
    }
}
