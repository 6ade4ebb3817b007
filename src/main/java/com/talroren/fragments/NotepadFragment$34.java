/*
 * When a map layer reports it is finished, asks the layer for a snapshot. Turning the map into a
 * picture happens in the callback built here.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.map_action.OnMapLayerFinishListener;
import com.talroren.objects.MapLayer;

class NotepadFragment$34 implements OnMapLayerFinishListener {

    NotepadFragment$34(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLayerFinish(final MapLayer layer) {
        layer.snapshot(new NotepadFragment$34$1(this, layer));
    }

    final NotepadFragment fragment;
}
