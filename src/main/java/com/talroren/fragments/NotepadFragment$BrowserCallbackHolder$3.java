/*
 * Removes the view passed first from root and clears isBrowserAdded. The next show call then adds
 * and positions the view again.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

final class NotepadFragment$BrowserCallbackHolder$3 implements ICallback
{

    @Override
    public Object doIt(Object... aobj)
    {
        View view = (View)aobj[0];
        NotepadFragment.root.removeView(view);
        NotepadFragment.isBrowserAdded = false;
        return null;
    }

    NotepadFragment$BrowserCallbackHolder$3()
    {
    }
}
