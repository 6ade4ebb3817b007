/*
 * Half-circle layout below the center: x is length·cos and y is length·sin, so angle 0 points
 * right, 90 straight down and 180 left, with y growing downward. The total sweep it reports is
 * 180.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation180B extends ITranslation {

	@Override
	public int getTranslateY(float scanRotation, int length) {
		// Both helpers compute length·sin, so the larger of the two is just that value. intValue
		// truncates it toward zero, so length 100 at 45 degrees gives 70.
		int y = getBottomLeftY(scanRotation, length);
		int y1 = getBottomRightY(scanRotation, length);
		if (y > y1) {
			return y;
		} else {
			return y1;
		}
	}

	@Override
	public int getTranslateX(float scanRotation, int length) {
		int x = getBottomLeftX(scanRotation, length);
		int x1 = getBottomRightX(scanRotation, length);
		if (Math.abs(x) > Math.abs(x1)) {
			return x;
		} else {
			return x1;
		}
	}

	private int getBottomRightX(float scanRotation, int length) {
		int x = Double.valueOf(length * 1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getBottomRightY(float scanRotation, int length) {
		int y = Double.valueOf(length * 1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	private int getBottomLeftY(float scanRotation, int length) {
		int y = Double.valueOf(length * 1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	private int getBottomLeftX(float scanRotation, int length) {
		int x = Double.valueOf(length * 1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// The top edge is left unchecked because y offsets stay at or below the center for angles
		// 0 to 180. Right is strict, while left and bottom may touch the edge.
		if ((centerX + radius) < rect.right && 
			(centerX - radius) >= rect.left&& 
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
