/*
 * Quarter-circle layout above and right of the center: x is length·cos and y is -length·sin, so
 * angle 0 points right and 90 straight up. The total sweep it reports is 100.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation90TR extends ITranslation {

	@Override
	public int getTranslateY(float scanRotation, int length) {
		int y = getTopRightY(scanRotation, length);
		return y;
	}

	@Override
	public int getTranslateX(float scanRotation, int length) {
		int x = getTopRightX(scanRotation, length);
		return x;
	}

	private int getTopRightX(float scanRotation, int length) {
		int x = Double.valueOf(length * 1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getTopRightY(float scanRotation, int length) {
		int y = Double.valueOf(length * -1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// Only the right and top edges are checked, both inclusive, since the arc extends only
		// that way.
		if ((centerX + radius) <= rect.right && 
			(centerY - radius) >= rect.top) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getTotalSpacingDegree() {
		return 100;
	}
}
