/*
 * Photo-picked listener. It decodes the file at the item's path with a sample argument of 2,
 * rotates it through Utils.rotateBitmap and opens the crop dialog on the result.
 */
package com.talroren.fragments;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.objects.ImageItem;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$25 implements OnImageItemSelectedListener {
    final NotepadFragment fragment;

    NotepadFragment$25(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onImageItemSelected(ImageItem imageItem) {
        Bitmap rotateBitmap = Utils.rotateBitmap(imageItem.imagePath, Utils.decodeFileSampled(imageItem.imagePath, 2));
        // A null bitmap leaves the crop dialog closed and the menus as they were.
        if (rotateBitmap != null) {
            // The cropper is initialised before its dialog receives the bitmap and button titles.
            this.fragment.InitCropper();
            this.fragment.cropPhotoDialogMenu.setBitmap(rotateBitmap);
            this.fragment.cropPhotoDialogMenu.setButtonTitle(Utils.getStringById(R.string.photo), Utils.getStringById(R.string.crop), Utils.getStringById(R.string.Reset));
            this.fragment.dismissAllMenu();
            this.fragment.cropPhotoDialogMenu.show(this.fragment.view);
            System.gc();
        }
    }
}
