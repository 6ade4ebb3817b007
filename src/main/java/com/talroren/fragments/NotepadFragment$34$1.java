/*
 * Receives the snapshot of a finished map layer. The map layer is closed and removed from the
 * drawing layers. The snapshot is then saved as a full JPEG and a low-quality thumbnail under one
 * timestamp, and placed on the current layer in PICTURE mode.
 */
package com.talroren.fragments;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.objects.MapLayer;
import com.talroren.utils.Utils;

class NotepadFragment$34$1 implements GoogleMap.SnapshotReadyCallback {

    NotepadFragment$34$1(NotepadFragment$34 listener, MapLayer layer) {
        this.listener = listener;
        this.layer = layer;
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        // The browser and document handlers save first and close afterwards. Here the bitmap
        // already exists when this callback runs, so the map is closed first.
        this.layer.close();
        int indexOfLayerWithID = Utils.indexOfLayerByName(this.layer.getLayerID(), this.listener.fragment.notePadView.getListDrawingLayers());
        // Only a negative index, meaning the layer was not found, skips the removal.
        if (indexOfLayerWithID >= 0) {
            this.listener.fragment.notePadView.getListDrawingLayers().remove(indexOfLayerWithID);
        }

        // One millisecond timestamp t names both files, t_origin and t_thumb.
        String timeStamp = "" + System.currentTimeMillis();
        String path = Utils.saveBitmapToAppData(snapshot, timeStamp + "_origin", Bitmap.CompressFormat.JPEG);
        String path_thumb = Utils.saveBitmapLowQuality(snapshot, timeStamp + "_thumb", Bitmap.CompressFormat.JPEG);
        String[] arrPath = new String[]{path, path_thumb};
        this.listener.fragment.notePadView.changeDrawMode(BlackBoardView.DrawMode.PICTURE);
        this.listener.fragment.notePadView.setImagePathToCurrentLayer(arrPath);
    }

    // FIELD
    final NotepadFragment$34 listener;
    final MapLayer layer;
}
