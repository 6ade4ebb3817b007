/*
 * Removes the view passed first from root. Text layers have no added flag, so nothing else needs
 * resetting.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

final class NotepadFragment$TextLayerCallbackHolder$2 implements ICallback
{

    @Override
    public Object doIt(Object... aobj)
    {
        View view = (View)aobj[0];
        NotepadFragment.root.removeView(view);
        return null;
    }

    NotepadFragment$TextLayerCallbackHolder$2()
    {
    }
}
