/*
 * Quarter-circle layout below and right of the center: x is length·cos and y is length·sin, so
 * angle 0 points right and 90 straight down. The total sweep it reports is 100.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation90BR extends ITranslation {

	@Override
	public int getTranslateY(float scanRotation, int length) {
		int y = getBottomRightY(scanRotation, length);
		return y;
	}

	@Override
	public int getTranslateX(float scanRotation, int length) {
		int x = getBottomRightX(scanRotation, length);
		return x;
	}

	private int getBottomRightY(float scanRotation, int length) {
		int y = Double.valueOf(length * 1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	private int getBottomRightX(float scanRotation, int length) {
		int x = Double.valueOf(length * 1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// Only the right and bottom edges are checked, both inclusive, since the arc extends only
		// that way.
		if ((centerX + radius) <= rect.right && 
			(centerY + radius) <= rect.bottom) {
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
