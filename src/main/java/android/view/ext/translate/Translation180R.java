/*
 * Half-circle layout right of the center: x is length·sin and y is -length·cos, so angle 0 points
 * up, 90 right and 180 down. The total sweep it reports is 180.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public class Translation180R extends ITranslation {

	@Override
	public int getTranslateY(float scanRotation, int length) {
		// Both helpers yield -length·cos, so the comparison returns that value. Length 100 at 0
		// degrees gives -100, straight up.
		int y = getTopRightY(scanRotation, length);
		int y1 = getBottomRightY(scanRotation, length);
		if (y > y1) {
			return y;
		} else {
			return y1;
		}
	}


	@Override
	public int getTranslateX(float scanRotation, int length) {
		int x = getTopRightX(scanRotation, length);
		int x1 = getBottomRightX(scanRotation, length);
		if (Math.abs(x) > Math.abs(x1)) {
			return x;
		} else {
			return x1;
		}
	}

	private int getTopRightX(float scanRotation, int length) {
		int x = Double.valueOf(length * 1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getTopRightY(float scanRotation, int length) {
		int y = Double.valueOf(length * -1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	private int getBottomRightX(float scanRotation, int length) {
		int x = Double.valueOf(length * 1 * Math.sin(Math.toRadians(scanRotation))).intValue();
		return x;
	}

	private int getBottomRightY(float scanRotation, int length) {
		int y = Double.valueOf(length * -1 * Math.cos(Math.toRadians(scanRotation))).intValue();
		return y;
	}

	@Override
	public boolean isBelongTranslation(Rect rect, int centerX, int centerY,
			int radius) {
		// The left edge is left unchecked because x offsets stay at or right of the center. Right
		// is strict, while top and bottom may touch the edge.
		if ((centerX + radius) < rect.right && 
			(centerY - radius) >= rect.top&& 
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
