/*
 * Callback that receives the MapLayer whose finish event is being reported.
 */
package com.talroren.Interfaces.map_action;

import com.talroren.objects.MapLayer;

public interface OnMapLayerFinishListener
{
    public void onMapLayerFinish(MapLayer oMapLayer);
}
