/*
 * YES handler of the close-browser prompt. It captures the browser layer's web view, and if the
 * shared static browser drawing board has strokes, merges them on top. The image is saved twice
 * under one timestamp, as a full JPEG and a low-quality thumbnail. The two paths go to the
 * notepad's current layer in PICTURE mode, and then the browser layer is closed and dropped from
 * the drawing layers.
 */
package com.talroren.fragments;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.objects.BrowserLayer;
import com.talroren.utils.Utils;

class NotepadFragment$32$1 implements ICallback {

    NotepadFragment$32$1(NotepadFragment$32 listener, BrowserLayer layer, AlertDialogPopup popup) {
        this.listener = listener;
        this.layer = layer;
        this.popup = popup;
    }

    @Override
    public Object doIt(Object... params) {
        Bitmap imageOrigin = this.layer.captureWebView();
        // The merge is skipped when no drawing board exists or the board is empty, so the plain
        // capture is saved.
        if (BrowserLayer.drawBoard != null && !BrowserLayer.drawBoard.isEmptyBoard()) {
            imageOrigin = Utils.mergeBitmaps(imageOrigin, BrowserLayer.drawBoard.getBoardImage());
        }

        // One millisecond timestamp t names both files, t_origin and t_thumb, so the full image
        // and its thumbnail stay paired.
        String timeStamp = "" + System.currentTimeMillis();
        String path = Utils.saveBitmapToAppData(imageOrigin, timeStamp + "_origin", Bitmap.CompressFormat.JPEG);
        String path_thumb = Utils.saveBitmapLowQuality(imageOrigin, timeStamp + "_thumb", Bitmap.CompressFormat.JPEG);
        // The array holds the full image path first and the thumbnail path second.
        String[] arrPath = new String[]{path, path_thumb};
        this.listener.fragment.notePadView.changeDrawMode(BlackBoardView.DrawMode.PICTURE);
        this.listener.fragment.notePadView.setImagePathToCurrentLayer(arrPath);
        this.popup.hideDialog();
        this.listener.fragment.notePadView.closeBrowser(this.layer.getLayerID());
        // After closeBrowser, the layer is also looked up by ID in the drawing layer list. It is
        // removed only when the index lies in 0 to size-1, so a missing layer leaves the list
        // untouched.
        int indexOfLayerWithID = Utils.indexOfLayerByName(this.layer.getLayerID(), this.listener.fragment.notePadView.getListDrawingLayers());
        if (indexOfLayerWithID >= 0 && indexOfLayerWithID < this.listener.fragment.notePadView.getListDrawingLayers().size()) {
            this.listener.fragment.notePadView.getListDrawingLayers().remove(indexOfLayerWithID);
        }

        return null;
    }

    // FIELD
    final NotepadFragment$32 listener;
    final BrowserLayer layer;
    final AlertDialogPopup popup;
}
