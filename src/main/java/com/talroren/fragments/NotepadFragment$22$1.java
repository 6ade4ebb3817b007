/*
 * Item listener from the background dialog that sets the board background to the chosen item's
 * preview bitmap through setBoardBackground.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.objects.ImageItem;

class NotepadFragment$22$1 implements OnImageItemSelectedListener {
    final NotepadFragment$22 outer;

    NotepadFragment$22$1(NotepadFragment$22 outer) {
        this.outer = outer;
    }

    @Override
    public void onImageItemSelected(ImageItem imageItem) {
        this.outer.fragment.setBoardBackground(imageItem.previewBitmap);
    }
}
