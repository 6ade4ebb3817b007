package com.talroren.Interfaces.map_action;

/**
 * A map pan or zoom: four corner points, the offset and the horizontal span.
 */
public interface OnResponseMapSpanScrollDataListener
{
    public void OnResponseMapSpanScrollData(String action, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float offset, float spanX);
}
