/*
 * Callback that passes the fragment's switch-camera button to Utils.bringToFrontAndRun, with null
 * as the action argument.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

class NotepadFragment$35 implements ICallback {

    NotepadFragment$35(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        Utils.bringToFrontAndRun(this.fragment.btnSwitchCamera, null);
        return null;
    }

    // FIELD
    final NotepadFragment fragment;
}
