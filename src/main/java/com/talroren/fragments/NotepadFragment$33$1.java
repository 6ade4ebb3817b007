/*
 * YES handler of the close-document prompt. It captures the document layer's web view, and if the
 * shared static document drawing board has strokes, merges them on top. The image is saved twice
 * under one timestamp, as a full JPEG and a low-quality thumbnail. The two paths go to the
 * notepad's current layer in PICTURE mode, and then the document layer is closed and dropped from
 * the drawing layers.
 */
package com.talroren.fragments;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.objects.DocumentLayer;
import com.talroren.utils.Utils;

class NotepadFragment$33$1 implements ICallback {

    NotepadFragment$33$1(NotepadFragment$33 listener, DocumentLayer layer, AlertDialogPopup popup) {
        this.listener = listener;
        this.layer = layer;
        this.popup = popup;
    }

    @Override
    public Object doIt(Object... params) {
        Bitmap imageOrigin = this.layer.captureWebView();
        // The merge is skipped when blackBoardView is null or empty, so the bare capture is kept.
        if (DocumentLayer.blackBoardView != null && !DocumentLayer.blackBoardView.isEmptyBoard()) {
            imageOrigin = Utils.mergeBitmaps(imageOrigin, DocumentLayer.blackBoardView.getBoardImage());
        }

        // One millisecond timestamp t names both files, t_origin and t_thumb, keeping the full
        // image and its thumbnail paired.
        String timeStamp = "" + System.currentTimeMillis();
        String path = Utils.saveBitmapToAppData(imageOrigin, timeStamp + "_origin", Bitmap.CompressFormat.JPEG);
        String path_thumb = Utils.saveBitmapLowQuality(imageOrigin, timeStamp + "_thumb", Bitmap.CompressFormat.JPEG);
        // The array holds the full image path first and the thumbnail path second.
        String[] arrPath = new String[]{path, path_thumb};
        this.listener.fragment.notePadView.changeDrawMode(BlackBoardView.DrawMode.PICTURE);
        this.listener.fragment.notePadView.setImagePathToCurrentLayer(arrPath);
        this.popup.hideDialog();
        this.listener.fragment.notePadView.closeDocument(this.layer.getLayerID());
        // After closeDocument, the layer is also looked up by ID in the drawing layer list. It is
        // removed only for an index in 0 to size-1, so a missing layer leaves the list as is.
        int indexOfLayerWithID = Utils.indexOfLayerByName(this.layer.getLayerID(), this.listener.fragment.notePadView.getListDrawingLayers());
        if (indexOfLayerWithID >= 0 && indexOfLayerWithID < this.listener.fragment.notePadView.getListDrawingLayers().size()) {
            this.listener.fragment.notePadView.getListDrawingLayers().remove(indexOfLayerWithID);
        }

        return null;
    }

    // FIELD
    final NotepadFragment$33 listener;
    final DocumentLayer layer;
    final AlertDialogPopup popup;
}
