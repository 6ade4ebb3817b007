/*
 * Half-circle layout left of the center: x is -length·sin and y is length·cos, so angle 0 points
 * down, 90 left and 180 up. The total sweep it reports is 180, and this is the layout the factory
 * falls back to.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation180L extends ITranslation {

	@Override
	public int getTranslateX(float scanRotation, int length) {
		// Both helpers yield -length·sin, so the abs comparison returns that value either way.
		// Length 100 at 90 degrees gives -100.
		int x = getTopLeftX(scanRotation, length);
		int x1 = getBottomLeftX(scanRotation, length);
		if (Math.abs(x) > Math.abs(x1)) {
			return x;
		} else {
			return x1;
		}
	}

	@Override
	public int getTranslateY(float scanRotation, int length) {
		int y = getTopLeftY(scanRotation, length);
		int y1 = getBottomLeftY(scanRotation, length);
		if (y > y1) {
			return y;
		} else {
			return y1;
		}
	}

	private int getTopLeftX(float scanRotation, int length) {
		int x = Double.valueOf(length * -1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return x;
	}
	
	private int getBottomLeftY(float scanRotation, int length) {
		int y = Double.valueOf(length * 1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return y;
	}
	
	private int getBottomLeftX(float scanRotation, int length) {
		int x = Double.valueOf(length * -1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getTopLeftY(float scanRotation, int length) {
		int y = Double.valueOf(length * 1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// The right edge is left unchecked because the arc stays at or left of the center. Left is
		// strict, while top and bottom may touch the edge.
		if ((centerX - radius) > rect.left && 
			(centerY - radius) >= rect.top && 
			(centerY + radius) <= rect.bottom) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getTotalSpacingDegree() {
		return 180;
	}

}
