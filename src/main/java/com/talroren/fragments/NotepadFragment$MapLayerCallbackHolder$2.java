/*
 * Removes the view passed first from root and clears isMapAdded. The next show call then adds and
 * positions the view again.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

final class NotepadFragment$MapLayerCallbackHolder$2 implements ICallback
{

    @Override
    public Object doIt(Object... aobj)
    {
        View view = (View)aobj[0];
        NotepadFragment.root.removeView(view);
        NotepadFragment.isMapAdded = false;
        return null;
    }

    NotepadFragment$MapLayerCallbackHolder$2()
    {
    }
}
