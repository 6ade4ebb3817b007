/*
 * Callback for picking no background: it passes null to setBoardBackground, ignoring its
 * arguments, and returns null.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;

class NotepadFragment$22$2 implements ICallback {
    final NotepadFragment$22 outer;

    NotepadFragment$22$2(NotepadFragment$22 outer) {
        this.outer = outer;
    }

    @Override
    public Object doIt(Object... objects) {
        this.outer.fragment.setBoardBackground(null);
        return null;
    }
}
