/*
 * Quarter-circle layout above and left of the center: x is -length·cos and y is -length·sin, so
 * angle 0 points left and 90 straight up. The total sweep it reports is 100.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation90TL extends ITranslation {

	@Override
	public int getTranslateY(float scanRotation, int length) {
		int y = getTopLeftY(scanRotation, length);
		return y;
	}

	@Override
	public int getTranslateX(float scanRotation, int length) {
		int x = getTopLeftX(scanRotation, length);
		return x;
	}

	private int getTopLeftX(float scanRotation, int length) {
		int x = Double.valueOf(length * -1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getTopLeftY(float scanRotation, int length) {
		int y = Double.valueOf(length * -1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// Only the left and top edges are checked, both inclusive, since the arc extends only that
		// way.
		if ((centerX - radius) >= rect.left && 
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
