/*
 * Decides how a browser layer closes. When the layer's isWelcomeHidden() is false, the layer
 * closes at once. Otherwise a vertical popup asks whether to save the web page as an image. YES
 * saves and then closes, NO closes without saving, and CANCEL keeps the browser open. Each button
 * runs a callback built here that shares this popup and, for YES and NO, the layer.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.browser_action.OnCloseBrowserListener;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.objects.BrowserLayer;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$32 implements OnCloseBrowserListener {

    NotepadFragment$32(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseBrowser(final BrowserLayer layer) {
        if (!layer.isWelcomeHidden()) {
            this.fragment.notePadView.closeBrowser(layer.getLayerID());
        } else {
            AlertDialogPopup popup = new AlertDialogPopup(this.fragment.getActivity(), AlertDialogPopup.VERTICAL);
            popup.setTitle(Utils.getStringById(R.string.message));
            popup.setMessage(this.fragment.getResource().getString(R.string.save_web_image));
            // The YES callback gets both the layer and the popup, so it can capture the page, hide
            // the dialog and close the layer in one step.
            popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new NotepadFragment$32$1(this, layer, popup));
            popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CANCEL, new NotepadFragment$32$2(this, popup));
            popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new NotepadFragment$32$3(this, popup, layer));
            // The buttons are displayed in the order YES, NO, CANCEL, whatever order they were
            // registered in.
            popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.YES, AlertDialogPopup.BUTTON_TYPE.NO, AlertDialogPopup.BUTTON_TYPE.CANCEL);
            popup.showDialog();
        }

    }

    final NotepadFragment fragment;
}
