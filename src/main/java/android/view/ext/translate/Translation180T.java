/*
 * Half-circle layout above the center: x is -length·cos and y is -length·sin, so angle 0 points
 * left, 90 up and 180 right. The total sweep it reports is 180.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation180T extends ITranslation {

	@Override
	public int getTranslateY(float scanRotation, int length) {
		int y = getTopLeftY(scanRotation, length);
		int y1 = getTopRightY(scanRotation, length);
		if (y > y1) {
			return y;
		} else {
			return y1;
		}
	}


	@Override
	public int getTranslateX(float scanRotation, int length) {
		// Both helpers yield -length·cos, so the abs comparison returns that value. Length 100 at
		// 180 degrees gives 100, to the right.
		int x = getTopLeftX(scanRotation, length);
		int x1 = getTopRightX(scanRotation, length);
		if (Math.abs(x) > Math.abs(x1)) {
			return x;
		} else {
			return x1;
		}
	}

	private int getTopLeftX(float scanRotation, int length) {
		int x = Double.valueOf(length * -1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getTopLeftY(float scanRotation, int length) {
		int y = Double.valueOf(length * -1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	private int getTopRightX(float scanRotation, int length) {
		int x = Double.valueOf(length * -1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getTopRightY(float scanRotation, int length) {
		int y = Double.valueOf(length * -1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// The bottom edge is left unchecked because y offsets stay at or above the center. Right
		// is strict, while left and top may touch the edge.
		if ((centerX + radius) < rect.right && 
			(centerX - radius) >= rect.left&& 
			(centerY - radius) >= rect.top) {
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
