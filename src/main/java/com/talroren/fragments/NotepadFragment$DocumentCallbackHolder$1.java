/*
 * Shows a document view on the root layout. It expects the view followed by left margin, top
 * margin, width and height as Integers. The view is added with those values once; later calls only
 * make it visible.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

final class NotepadFragment$DocumentCallbackHolder$1 implements ICallback
{

    @Override
    public Object doIt(Object... aobj)
    {
        View view = (View)aobj[0];
        // The shared isDocumentAdded flag keeps the view from being added to root twice. The
        // removing callback resets it, and while it is set the position arguments are never read.
        if (!NotepadFragment.isDocumentAdded)
        {
            int i = ((Integer)aobj[1]).intValue();
            int j = ((Integer)aobj[2]).intValue();
            int k = ((Integer)aobj[3]).intValue();
            int l = ((Integer)aobj[4]).intValue();
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
            layoutparams.leftMargin = i;
            layoutparams.topMargin = j;
            layoutparams.width = k;
            layoutparams.height = l;
            layoutparams.addRule(9);
            layoutparams.addRule(10);
            view.setLayoutParams(layoutparams);
            NotepadFragment.root.addView(view);
            NotepadFragment.isDocumentAdded = true;
        }
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
        }
        return null;
    }

    NotepadFragment$DocumentCallbackHolder$1()
    {
    }
}
