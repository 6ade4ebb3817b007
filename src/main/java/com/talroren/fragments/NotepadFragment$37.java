/*
 * Callback that links two pan-and-zoom helpers. It begins a gesture on the first helper only when
 * none has started, then has the second helper apply its layouts.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;
import com.talroren.utils.PanAndZoomUtils;

class NotepadFragment$37 implements ICallback {

    NotepadFragment$37(NotepadFragment fragment, PanAndZoomUtils panAndZoom, PanAndZoomUtils secondPanAndZoom) {
        this.fragment = fragment;
        this.panAndZoom = panAndZoom;
        this.secondPanAndZoom = secondPanAndZoom;
    }

    @Override
    public Object doIt(Object... params) {
        // Skipping beginGesture when a gesture has started keeps the gesture in progress from
        // being reset by repeated calls.
        if (!this.panAndZoom.isStarted()) {
            this.panAndZoom.beginGesture(true);
        }

        this.secondPanAndZoom.applyLayouts();
        return null;
    }

    // FIELD
    final NotepadFragment fragment;
    final PanAndZoomUtils panAndZoom;
    final PanAndZoomUtils secondPanAndZoom;
}
