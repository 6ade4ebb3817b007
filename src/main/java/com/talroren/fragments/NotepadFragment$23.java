/*
 * Callback that switches the notepad view to shape drawing, using the first argument as the shape
 * type.
 */
package com.talroren.fragments;

import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;

class NotepadFragment$23 implements ICallback {
    final NotepadFragment fragment;

    NotepadFragment$23(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public Object doIt(Object... objects) {
        // The first argument must be an Integer, or the cast throws ClassCastException.
        int intValue = ((Integer) objects[0]).intValue();
        // Keep the eraser width so it survives the switch to shape mode
        float strokeWidth = this.fragment.notePadView.isEraseMode ? this.fragment.notePadView.getStrokeWidth() : 0.0f;
        // The saved stroke width and color are restored before the mode change. In erase mode, the
        // width captured above is written back afterward.
        this.fragment.notePadView.setShapeStrokeWidth(this.fragment.notePadView.getSavedStrokeWidth());
        this.fragment.notePadView.setColor(this.fragment.notePadView.getSavedColor());
        this.fragment.notePadView.changeDrawMode(BlackBoardView.DrawMode.SHAPE);
        this.fragment.notePadView.setShapeType(intValue);
        if (this.fragment.notePadView.isEraseMode) {
            this.fragment.notePadView.setStrokeWidth(strokeWidth);
        }
        return null;
    }
}
