/*
 * Hides the view passed first without removing it from root. isDocumentAdded stays set, so a later
 * show reuses the view.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

final class NotepadFragment$DocumentCallbackHolder$2 implements ICallback
{

    @Override
    public Object doIt(Object... aobj)
    {
        ((View)aobj[0]).setVisibility(View.GONE);
        return null;
    }

    NotepadFragment$DocumentCallbackHolder$2()
    {
    }
}
