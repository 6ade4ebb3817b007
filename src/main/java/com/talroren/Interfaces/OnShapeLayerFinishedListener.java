/*
 * Callback with two methods, one for a ShapeLayer that is finished and one for one that is saved.
 */
package com.talroren.Interfaces;

import com.talroren.objects.ShapeLayer;

public interface OnShapeLayerFinishedListener {

	void onShapeLayerFinished(ShapeLayer shapeLayer);

	void onShapeLayerSaved(ShapeLayer shapeLayer);

}
