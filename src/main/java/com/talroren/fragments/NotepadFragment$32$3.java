/*
 * NO handler of the close-browser prompt. It hides the dialog and closes the browser layer without
 * saving any image of it.
 */
package com.talroren.fragments;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.objects.BrowserLayer;
import com.talroren.utils.Utils;

class NotepadFragment$32$3 implements ICallback {

    NotepadFragment$32$3(NotepadFragment$32 listener, AlertDialogPopup popup, BrowserLayer layer) {
        this.listener = listener;
        this.popup = popup;
        this.layer = layer;
    }

    @Override
    public Object doIt(Object... params) {
        this.popup.hideDialog();
        this.listener.fragment.notePadView.closeBrowser(this.layer.getLayerID());
        // After closeBrowser, the layer is also looked up by ID in the drawing layer list. It is
        // removed only when the index lies in 0 to size-1, so a negative result from a missing
        // layer changes nothing.
        int indexOfLayerWithID = Utils.indexOfLayerByName(this.layer.getLayerID(), this.listener.fragment.notePadView.getListDrawingLayers());
        if (indexOfLayerWithID >= 0 && indexOfLayerWithID < this.listener.fragment.notePadView.getListDrawingLayers().size()) {
            this.listener.fragment.notePadView.getListDrawingLayers().remove(indexOfLayerWithID);
        }

        return null;
    }

    // FIELD
    final NotepadFragment$32 listener;
    final AlertDialogPopup popup;
    final BrowserLayer layer;
}
