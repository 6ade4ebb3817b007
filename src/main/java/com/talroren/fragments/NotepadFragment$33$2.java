/*
 * CANCEL handler of the close-document prompt. It only hides the dialog, so the document layer
 * stays open and nothing is saved.
 */
package com.talroren.fragments;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

class NotepadFragment$33$2 implements ICallback {

    NotepadFragment$33$2(NotepadFragment$33 listener, AlertDialogPopup popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public Object doIt(Object... params) {
        this.popup.hideDialog();
        return null;
    }

    // FIELD
    final NotepadFragment$33 listener;
    final AlertDialogPopup popup;
}
